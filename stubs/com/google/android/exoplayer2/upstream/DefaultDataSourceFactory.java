// Stand-in for ExoPlayer's DefaultDataSourceFactory (video library, not served): MediaPlayer reads the files itself.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory {
    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
