// Stand-in for ExoPlayer's AspectRatioFrameLayout (video library, not served): the resize mode PlayerView is given.
package com.google.android.exoplayer2.ui;

public final class AspectRatioFrameLayout {
    public static final int RESIZE_MODE_FILL = 3;

    private AspectRatioFrameLayout() {
    }
}
