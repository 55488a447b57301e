/*
 * Declares twelve public view fields and a view model field for a concrete ViewDataBinding
 * subclass to fill. The constructor passes the binding component, root and observed-field count up
 * to ViewDataBinding, then stores each view argument in its final field. It reads no data and
 * attaches no listeners. Setting the model is left to the abstract setViewModel, which
 * MainScreenBindingImpl implements by also marking its bindings dirty.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.rallevex.ledbanner.marquee.MarqueeTextView;
import com.rallevex.ledbanner.ui.activity.main.MainViewModel;

public abstract class MainScreenBinding extends ViewDataBinding {

    public final AppCompatImageView ivTemplate;
    public final View marqueeBackground;
    public final Guideline guidelineTop;
    public final Guideline guideline;
    public final AppCompatEditText etInput;
    public final MarqueeTextView marquee;
    public final PlayerView playerView;
    public final AppCompatImageView ivClear;
    public final ConstraintLayout clContainer;
    public final AppCompatImageView ivExport;
    public final AppCompatImageView ivSetting;
    public final AppCompatImageView ivLock;
    /**
     * Public and not final. MainScreenBindingImpl's setViewModel assigns it, and its
     * executeBindings and handleCallback copy it into a local before use.
     */
    public MainViewModel mViewModel;

    /**
     * Parameters arrive in a different order from the field declarations. Same-typed views, such
     * as the five image views or the two guidelines, would still compile if swapped but would bind
     * the wrong view, so callers must follow the parameter order.
     */
    public MainScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout clContainer
        , AppCompatEditText etInput
        , Guideline guideline
        , Guideline guidelineTop
        , AppCompatImageView ivClear
        , AppCompatImageView ivLock
        , AppCompatImageView ivExport
        , AppCompatImageView ivSetting
        , AppCompatImageView ivTemplate
        , MarqueeTextView marquee
        , View marqueeBackground
        , PlayerView playerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivTemplate = ivTemplate;
        this.marqueeBackground = marqueeBackground;
        this.guidelineTop = guidelineTop;
        this.guideline = guideline;
        this.etInput = etInput;
        this.marquee = marquee;
        this.playerView = playerView;
        this.ivClear = ivClear;
        this.clContainer = clContainer;
        this.ivExport = ivExport;
        this.ivSetting = ivSetting;
        this.ivLock = ivLock;
    }

    public abstract void setViewModel(MainViewModel viewModel);


}
