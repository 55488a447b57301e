package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.setting.viewmodel.SettingViewModel;

/**
 * Base binding for a layout with seven buttons, eleven icons, a divider and two texts, tied to a
 * SettingViewModel.
 */
public abstract class KeypadBinding extends ViewDataBinding {

    public final View divider;
    public final AppCompatButton firstButton;
    public final AppCompatImageView icon1;
    public final AppCompatImageView icon10;
    public final AppCompatImageView icon11;
    public final AppCompatImageView icon2;
    public final AppCompatImageView icon3;
    public final AppCompatImageView icon4;
    public final AppCompatImageView icon5;
    public final AppCompatImageView icon6;
    public final AppCompatImageView icon7;
    public final AppCompatImageView icon8;
    public final AppCompatImageView icon9;
    public final AppCompatButton secondButton;
    public final AppCompatButton seventhButton;
    public final AppCompatButton sixthButton;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;
    public final ConstraintLayout rootLayout;
    public final AppCompatButton thirdButton;
    public final AppCompatButton fourthButton;
    public final AppCompatButton fifthButton;
    /**
     * Starts null; nothing in this class assigns it.
     */
    public SettingViewModel mViewModel;

    /**
     * Subclasses must pass views in parameter order: firstButton to seventhButton, rootLayout,
     * icon1 to icon11, divider, titleText, subtitleText. This differs from field order. Same-typed
     * arguments swapped by mistake still compile but bind the wrong view.
     */
    public KeypadBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatButton firstButton
        , AppCompatButton secondButton
        , AppCompatButton thirdButton
        , AppCompatButton fourthButton
        , AppCompatButton fifthButton
        , AppCompatButton sixthButton
        , AppCompatButton seventhButton
        , ConstraintLayout rootLayout
        , AppCompatImageView icon1
        , AppCompatImageView icon2
        , AppCompatImageView icon3
        , AppCompatImageView icon4
        , AppCompatImageView icon5
        , AppCompatImageView icon6
        , AppCompatImageView icon7
        , AppCompatImageView icon8
        , AppCompatImageView icon9
        , AppCompatImageView icon10
        , AppCompatImageView icon11
        , View divider
        , AppCompatTextView titleText
        , AppCompatTextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.firstButton = firstButton;
        this.icon1 = icon1;
        this.icon10 = icon10;
        this.icon11 = icon11;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.icon5 = icon5;
        this.icon6 = icon6;
        this.icon7 = icon7;
        this.icon8 = icon8;
        this.icon9 = icon9;
        this.secondButton = secondButton;
        this.seventhButton = seventhButton;
        this.sixthButton = sixthButton;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
    }

    /**
     * Declared here so callers can bind a model through this type without knowing the concrete
     * subclass.
     */
    public abstract void setViewModel(SettingViewModel viewModel);


}
