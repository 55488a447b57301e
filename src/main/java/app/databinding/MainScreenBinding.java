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

/**
 * Base binding for the main screen layout. Each view field is final and set once, in the
 * constructor.
 */
public abstract class MainScreenBinding extends ViewDataBinding {

    public final AppCompatImageView colorButton;
    public final View divider;
    public final Guideline guideEnd;
    public final Guideline guideStart;
    public final AppCompatEditText input;
    public final MarqueeTextView marqueeView;
    public final PlayerView playerView;
    public final AppCompatImageView prevButton;
    public final ConstraintLayout root;
    public final AppCompatImageView saveButton;
    public final AppCompatImageView settingsButton;
    public final AppCompatImageView toggleButton;
    /**
     * Starts null. Generated code must check it before use.
     */
    public MainViewModel mViewModel;

    /**
     * Parameter order differs from field order. There are six image views and two guidelines of
     * the same types, so a swapped argument still compiles but binds the wrong view.
     */
    public MainScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout root
        , AppCompatEditText input
        , Guideline guideStart
        , Guideline guideEnd
        , AppCompatImageView prevButton
        , AppCompatImageView toggleButton
        , AppCompatImageView saveButton
        , AppCompatImageView settingsButton
        , AppCompatImageView colorButton
        , MarqueeTextView marqueeView
        , View divider
        , PlayerView playerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.colorButton = colorButton;
        this.divider = divider;
        this.guideEnd = guideEnd;
        this.guideStart = guideStart;
        this.input = input;
        this.marqueeView = marqueeView;
        this.playerView = playerView;
        this.prevButton = prevButton;
        this.root = root;
        this.saveButton = saveButton;
        this.settingsButton = settingsButton;
        this.toggleButton = toggleButton;
    }

    /**
     * Implementations must mark bindings pending so the views refresh from the new model.
     */
    public abstract void setViewModel(MainViewModel viewModel);


}
