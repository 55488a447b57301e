// Stand-in for Play Core's ReviewManager (store service, not rebuilt): the review flow lives in the ktx calls (ReviewManagerKtx.kt).
package com.google.android.play.core.review;

public final class ReviewManager {
}
