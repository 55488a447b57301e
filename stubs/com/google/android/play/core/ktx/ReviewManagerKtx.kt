// Stand-in for Play Core's review ktx calls (store service, not rebuilt; Kotlin, as extensions must be): completes without showing anything.
package com.google.android.play.core.ktx

import android.app.Activity
import android.util.Log
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

suspend fun ReviewManager.requestReview(): ReviewInfo = ReviewInfo()

suspend fun ReviewManager.launchReview(activity: Activity, reviewInfo: ReviewInfo) {
    Log.d("ReviewManager", "review flow done, nothing shown")
}
