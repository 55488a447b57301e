// Stand-in for ExoPlayer's Player (video library, not served): what PlayerView needs of a player.
package com.google.android.exoplayer2;

import android.view.Surface;

public interface Player {
    int REPEAT_MODE_ALL = 2;

    void setVideoSurface(Surface surface);
}
