/*
 * Shows an agreement prompt built from five string resources, with the service agreement and
 * privacy policy parts turned into clickable links. Each link click passes a URL string resource
 * to the matching handler in callbacks. Each button click calls onAgree or onRefuse and then
 * dismisses the dialog. Any handler left null is skipped through safe calls. onCreate sets the
 * frameless style, onCreateView inflates the binding, onViewCreated builds the text and wires the
 * clicks, and onCreateDialog stops outside touches from closing the dialog.
 */
package app.dialogs

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.R
import app.databinding.ButtonBarBaseBinding

/**
 * 用户隐私协议弹窗.
 */
class AgreementDialog : DialogFragment() {
    /**
     * Assigned in onCreateView and read in onViewCreated; touching it before onCreateView runs
     * throws.
     */
    private lateinit var binding: ButtonBarBaseBinding
    var callbacks: AgreementCallbacks? = null
    /**
     * Agreeing and refusing both dismiss the dialog.
     */
    private fun onAgreeClick(view: View) {
        callbacks?.onAgree?.invoke()
        dismiss()
    }

    private fun onRefuseClick(view: View) {
        // 点击不同意
        callbacks?.onRefuse?.invoke()
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, and onCreate comes before
        // onCreateDialog.
        setStyle(STYLE_NO_FRAME, R.style.AgreementDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_privary_agreement, container, false)
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val contentBefore = requireContext().getString(R.string.agreement_content_before)
        val serviceAgreement = requireContext().getString(R.string.agreement_service_agreement)
        val contentAnd = requireContext().getString(R.string.agreement_content_and)
        val privacyPolicy = requireContext().getString(R.string.agreement_privacy_policy)
        val contentAfter = requireContext().getString(R.string.agreement_content_after)
        // The append order must match the span offsets below, which are sums of these segment
        // lengths taken in the same order.
        val text = StringBuilder()
            .append(contentBefore)
            .append(serviceAgreement)
            .append(contentAnd)
            .append(privacyPolicy)
            .append(contentAfter)
            .toString()
        val builder = SpannableStringBuilder(text)

        // Covers exactly the serviceAgreement segment; for example, with segment lengths 5, 4, 1
        // and 4, this span is [5, 9) and the privacy span is [10, 14).
        val agreementUserClickSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The URL is read from resources only when the link is clicked.
                callbacks?.onUserAgreementClick?.invoke(getString(R.string.user_agreement_url))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Replaces the default link colour and underline that super.updateDrawState
                // applies.
                ds.color = Color.parseColor("#0066ff")
                ds.isUnderlineText = false // false 去下划线 true 有下划线
                ds.clearShadowLayer()
            }
        }

        val privacyClickSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                callbacks?.onPrivacyClick?.invoke(getString(R.string.privacy_policy_url))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#0066ff")
                ds.isUnderlineText = false // false 去下划线 true 有下划线
                ds.clearShadowLayer()
            }
        }

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps any text inserted at either edge outside the link.
        builder.setSpan(
            agreementUserClickSpan,
            contentBefore.length,
            contentBefore.length + serviceAgreement.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            privacyClickSpan,
            contentBefore.length + serviceAgreement.length + contentAnd.length,
            contentBefore.length + serviceAgreement.length + contentAnd.length + privacyPolicy.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.titleText.text = builder
        // Without a LinkMovementMethod, the TextView does not deliver touches to the
        // ClickableSpans.
        binding.titleText.movementMethod = LinkMovementMethod()
        // The left button agrees and the right button refuses.
        binding.leftButton.setOnClickListener(::onAgreeClick)
        binding.rightButton.setOnClickListener(::onRefuseClick)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        // Only outside touches are blocked; a back press can still cancel the dialog, and neither
        // onAgree nor onRefuse runs then.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
