// Stand-in for Play Core's ReviewManagerFactory (store service, not rebuilt): makes the review manager.
package com.google.android.play.core.review;

import android.content.Context;

public final class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
