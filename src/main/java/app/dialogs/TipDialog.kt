/*
 * A short tip dialog, made through newInstance, that closes itself one second after it appears and
 * then runs an optional dismiss callback. An empty tip selects the plain dialog_tip layout. Any
 * other tip selects dialog_tip_hasicon, filled with the icon and text. newInstance writes the
 * settings straight into private fields instead of fragment arguments.
 */
package app.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import app.R

/**
 * 提示
 */
class TipDialog : DialogFragment() {
    private var tip: String = ""
    private var iconRes: Int = R.drawable.ic_tip
    private var onDismissCallback: (() -> Unit)? = null

    /**
     * CountDownTimer(1000, 1000) calls onFinish once, about 1000 ms after start; onTick does
     * nothing.
     */
    private fun onShowDismissTimer(targetDialog: Dialog, dialogInterface: DialogInterface) {
        // 显示一秒后自动关闭
        object : CountDownTimer(1000, 1000) {
            override fun onFinish() {
                // runCatching swallows any exception dismiss throws, for example when the dialog
                // has already gone.
                runCatching { targetDialog.dismiss() }
            }

            override fun onTick(millisUntilFinished: Long) {
            }
        }.start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The default tip is "", so a dialog made without a tip gets the layout without icon or
        // text.
        return if (TextUtils.isEmpty(tip)) {
            inflater.inflate(R.layout.dialog_tip, container, false)
        } else {
            val root = inflater.inflate(R.layout.dialog_tip_hasicon, container, false)
            root.findViewById<AppCompatImageView>(R.id.iv_icon).apply {
                setImageResource(iconRes)
            }
            root.findViewById<AppCompatTextView>(R.id.tv_tip).apply {
                text = tip
            }
            root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after super.onDismiss on every dismissal, whether from the timer or otherwise.
        onDismissCallback?.invoke()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The one-second count starts when the dialog is shown, not when it is created.
        dialog.setOnShowListener { onShowDismissTimer(dialog, it) }
        return dialog
    }


    companion object {
        fun newInstance(
            tip: String = "",
            reserved: Int = 0, // 当前未使用
            iconRes: Int = R.drawable.ic_tip,
            onDismissCallback: (() -> Unit)? = null
        ): TipDialog {
            // Each argument overwrites the field default on the new instance.
            return TipDialog().also {
                it.tip = tip
                it.iconRes = iconRes
                it.onDismissCallback = onDismissCallback
            }
        }
    }
}
