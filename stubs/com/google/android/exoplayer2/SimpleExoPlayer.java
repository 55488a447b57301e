// Stand-in for ExoPlayer's SimpleExoPlayer (video library, not served): plays the prepared file through android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

public class SimpleExoPlayer implements Player {
    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private int repeatMode; // 0: off
    private boolean playWhenReady;
    private boolean loading;
    private boolean prepared;
    private float volume = 1f;
    private Surface surface;
    private boolean released;

    private SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext();
        mediaPlayer.setOnPreparedListener(mp -> {
            loading = false;
            prepared = true;
            if (playWhenReady) mp.start();
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            Log.w("SimpleExoPlayer", "playback error " + what + "/" + extra);
            // Errors are only logged before the reset; no listener hears of them, whereas
            // ExoPlayer reports them through its player listeners.
            stop(true);
            return true;
        });
    }

    public void prepare(ProgressiveMediaSource mediaSource) {
        stop(true);
        Uri uri = mediaSource.uri;
        try {
            // A uri without a scheme is a file path.
            if (uri.getScheme() == null) mediaPlayer.setDataSource(uri.getPath());
            else mediaPlayer.setDataSource(context, uri);
            mediaPlayer.setLooping(repeatMode != 0);
            mediaPlayer.setVolume(volume, volume);
            mediaPlayer.setSurface(surface);
            loading = true;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.w("SimpleExoPlayer", "cannot play " + uri, e);
            stop(true);
        }
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        mediaPlayer.setLooping(repeatMode != 0);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (!prepared) return;
        if (playWhenReady) mediaPlayer.start();
        else if (mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public boolean isLoading() {
        return loading;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public void setVideoSurface(Surface surface) {
        this.surface = surface;
        if (!released) mediaPlayer.setSurface(surface);
    }

    /** Both forms drop the media: the next play needs prepare. */
    public void stop(boolean reset) {
        loading = false;
        prepared = false;
        mediaPlayer.reset();
    }

    public void release() {
        released = true;
        loading = false;
        prepared = false;
        mediaPlayer.release();
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call makes a new player, whereas ExoPlayer's Builder throws if build is called
         * twice.
         */
        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context);
        }
    }
}
