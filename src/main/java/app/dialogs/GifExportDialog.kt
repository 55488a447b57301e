/*
 * Bottom sheet for GIF export, with only its cancel button wired here. When shown, the sheet
 * expands fully and the page starts in PageTracker. Any drag snaps it back to expanded, and
 * outside touches do not close it. On dismissal the page end goes to analytics, unless
 * PageTracker.previousPage already equals the page name, and pageStarted is set.
 */
package app.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.R
import app.ads.PageTracker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.umeng.analytics.MobclickAgent

/**
 * GIF导出弹窗
 *
 * 显示时展开，拖动时保持展开状态
 */
class GifExportDialog : BottomSheetDialogFragment() {

    /**
     * Optional: onCancelClick checks isInitialized first, so leaving it unset skips the call
     * instead of throwing.
     */
    lateinit var cancel: () -> Unit

    private fun onCancelClick(view: View) { // 取消按钮点击事件
        if (::cancel.isInitialized) {
            cancel()
        }
        dismiss()
    }

    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        // Assumes the dialog is the BottomSheetDialog that BottomSheetDialogFragment creates;
        // design_bottom_sheet is the Material sheet container id, and the !! below throws if it is
        // not found.
        val bottomSheet = (dialogInterface as BottomSheetDialog)
            .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        // Expands the sheet first; the callback then keeps it expanded.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // 拖动时恢复为展开状态
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            // No action on slide; only state changes matter here.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_gif_export, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val cancelButton = view.findViewById<View>(R.id.btn_cancel)
        cancelButton.setOnClickListener(::onCancelClick)

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val pageName = "gif导出页"
        // Same rule as the danmaku settings popup: skip the page end when the tracker's previous
        // page is already this one.
        if (PageTracker.previousPage != pageName) {
            MobclickAgent.onPageEnd(pageName)
            PageTracker.pageStarted = true
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
        // Runs once the window is showing, because the sheet view has to exist before its behavior
        // can be found.
        dialog.setOnShowListener {
            expandBottomSheet(it)
            PageTracker.startPage("gif导出页")
        }
        return dialog
    }
}
