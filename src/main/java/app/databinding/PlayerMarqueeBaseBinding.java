/*
 * Base class for the player marquee layout's binding: it holds the background, marquee text and
 * player views, and the Template that a subclass binds to them.
 */
package app.databinding;

import android.view.View;

import app.template.data.Template;

public abstract class PlayerMarqueeBaseBinding extends androidx.databinding.ViewDataBinding {

    public final View backgroundView;

    public final com.rallevex.ledbanner.marquee.MarqueeTextView marqueeText;

    public final com.google.android.exoplayer2.ui.PlayerView playerView;

    /**
     * Left null until set; getViewModel returns it as stored.
     */
    public Template mViewModel;

    public PlayerMarqueeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View backgroundView, com.rallevex.ledbanner.marquee.MarqueeTextView marqueeText,
        com.google.android.exoplayer2.ui.PlayerView playerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundView = backgroundView;
        this.marqueeText = marqueeText;
        this.playerView = playerView;
    }

    public Template getViewModel() {
        return mViewModel;
    }

    /**
     * A subclass stores the template here and schedules a rebind.
     */
    public abstract void setViewModel(Template viewModel);
}
