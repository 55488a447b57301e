// Stand-in for ExoPlayer's PlayerView (video library, not served): shows the player's video on a TextureView that fills the view.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout implements TextureView.SurfaceTextureListener {
    private Player player;
    private Surface surface;
    /** The texture always fills the view, which is RESIZE_MODE_FILL, the one mode the callers set. */
    private int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL;

    /**
     * Only a bare TextureView is added, with no playback controls, shutter or subtitles, unlike
     * ExoPlayer's PlayerView.
     */
    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        if (this.player == player) return;
        if (this.player != null) this.player.setVideoSurface(null);
        this.player = player;
        if (player != null && surface != null) player.setVideoSurface(surface);
    }

    public int getResizeMode() {
        return resizeMode;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) player.setVideoSurface(surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) player.setVideoSurface(null);
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
