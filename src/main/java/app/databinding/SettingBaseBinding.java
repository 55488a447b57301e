/*
 * Declares twenty-two public final view fields and a view model field for a concrete
 * ViewDataBinding subclass to fill. The constructor passes the binding component, root and
 * observed-field count up to ViewDataBinding, then copies each view argument into its field. It
 * reads no data and attaches no listeners. Binding the model is left to the abstract setViewModel,
 * which any concrete subclass must implement.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.setting.viewmodel.SettingViewModel;

/**
 * Abstract: a concrete subclass supplies the view instances and implements setViewModel.
 */
public abstract class SettingBaseBinding extends ViewDataBinding {

    public final View divider;
    public final AppCompatButton rateButton;
    public final AppCompatImageView wechatIcon;
    public final AppCompatImageView userAgreementIcon;
    public final AppCompatImageView userAgreementArrow;
    public final AppCompatImageView privacyPolicyIcon;
    public final AppCompatImageView shareIcon;
    public final AppCompatImageView qqIcon;
    public final AppCompatImageView qqArrow;
    public final AppCompatImageView wechatArrow;
    public final AppCompatImageView feedbackIcon;
    public final AppCompatImageView rateIcon;
    public final AppCompatImageView shareArrow;
    public final AppCompatButton backButton;
    public final AppCompatButton userAgreementButton;
    public final AppCompatButton privacyPolicyButton;
    public final AppCompatTextView titleText;
    public final AppCompatTextView feedbackText;
    public final ConstraintLayout rootLayout;
    public final AppCompatButton wechatButton;
    public final AppCompatButton shareButton;
    public final AppCompatButton qqButton;
    /**
     * Not final, unlike the view fields. Nothing in this class assigns it, so it starts as null.
     */
    public SettingViewModel mViewModel;

    /**
     * Subclasses must pass views in parameter order: rateButton to userAgreementButton, rootLayout,
     * wechatIcon to userAgreementArrow, divider, feedbackText, titleText. This differs from field order. Same-typed
     * arguments swapped by mistake still compile but bind the wrong view.
     */
    public SettingBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatButton rateButton
        , AppCompatButton backButton
        , AppCompatButton wechatButton
        , AppCompatButton shareButton
        , AppCompatButton qqButton
        , AppCompatButton privacyPolicyButton
        , AppCompatButton userAgreementButton
        , ConstraintLayout rootLayout
        , AppCompatImageView wechatIcon
        , AppCompatImageView privacyPolicyIcon
        , AppCompatImageView shareIcon
        , AppCompatImageView qqIcon
        , AppCompatImageView qqArrow
        , AppCompatImageView wechatArrow
        , AppCompatImageView feedbackIcon
        , AppCompatImageView rateIcon
        , AppCompatImageView shareArrow
        , AppCompatImageView userAgreementIcon
        , AppCompatImageView userAgreementArrow
        , View divider
        , AppCompatTextView feedbackText
        , AppCompatTextView titleText) {
        // The field count tells ViewDataBinding how many observable slots to reserve. The views
        // are stored only after super returns, so every view field is still null while the
        // superclass constructor runs.
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.rateButton = rateButton;
        this.wechatIcon = wechatIcon;
        this.userAgreementIcon = userAgreementIcon;
        this.userAgreementArrow = userAgreementArrow;
        this.privacyPolicyIcon = privacyPolicyIcon;
        this.shareIcon = shareIcon;
        this.qqIcon = qqIcon;
        this.qqArrow = qqArrow;
        this.wechatArrow = wechatArrow;
        this.feedbackIcon = feedbackIcon;
        this.rateIcon = rateIcon;
        this.shareArrow = shareArrow;
        this.backButton = backButton;
        this.userAgreementButton = userAgreementButton;
        this.privacyPolicyButton = privacyPolicyButton;
        this.titleText = titleText;
        this.feedbackText = feedbackText;
        this.rootLayout = rootLayout;
        this.wechatButton = wechatButton;
        this.shareButton = shareButton;
        this.qqButton = qqButton;
    }

    /**
     * Abstract with no default body, so mViewModel is set only if an implementation of this method
     * assigns it.
     */
    public abstract void setViewModel(SettingViewModel viewModel);


}
