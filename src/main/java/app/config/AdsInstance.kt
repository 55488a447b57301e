/*
 * Routes ad and in-app review requests to one of two ad providers, which init picks once, and
 * gates each request with a per-key call counter. Each counter starts from that key's value in the
 * "adconfig" shared preferences (default 1), then lives in an in-memory map, and a request fires
 * only when the count is a multiple of the interval. Pending callbacks sit in companion fields,
 * and the AdEventListener events from the provider invoke or clear them. init must run first,
 * because context is lateinit and the show paths back out while no provider exists.
 */
package app.config

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import rallevex.ads.AdEventListener
import rallevex.ads.AdsManager
import rallevex.ads.BaseAds
import rallevex.ads.PangleAds
import com.google.android.play.core.ktx.launchReview
import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory

class AdsInstance : AdEventListener {

    override fun onAdError(msg: String) {}

    /**
     * Fires the pending interstitial callback once and drops it, so a later onAdFinished has
     * nothing left to clear.
     */
    override fun onAdClicked() {
        interstitialCallback?.invoke()
        interstitialCallback = null
    }

    override fun onAdClosed() {
        rewardCallback = null
    }

    override fun onAdFinished() {
        interstitialCallback = null
    }

    /**
     * Reads the counter without advancing it and caches the stored value. For example, a count of
     * 6 with interval 3 gives true, and interval 0 always gives false.
     */
    fun shouldShowInterstitial(key: String, interval: Int): Boolean {
        if (!isProviderReady()) return false
        return (interstitialCounts[key] ?: context.getSharedPreferences("adconfig", Context.MODE_PRIVATE).getInt(key, 1)).also {
            interstitialCounts[key] = it
        }.let {
            interval != 0 && it % interval == 0
        }
    }

    fun isProviderReady()  =  adProvider != null

    suspend fun showComment(activity: Activity) {
        runCatching {
            val reviewInfo: ReviewInfo = commentManager.requestReview()
            commentManager.launchReview(activity, reviewInfo)
        }.exceptionOrNull()?.printStackTrace()
    }

    fun showBanner(
        activity: Activity,
        key: String,
        interval: Int,
        callback: (View) -> Unit
    ) {
        if (!isProviderReady() || interval == 0) return
        // Banners keep their own counter map, so banner calls never shift interstitial or review
        // timing. With a stored 1 and interval 2, the first call only advances the count to 2, and
        // the second call loads the banner.
        var count = bannerCounts[key]
            ?: context.getSharedPreferences("adconfig", Context.MODE_PRIVATE).getInt(key, 1)
        AdsLog.log("load BannerAd $key $count")
        // The increment stays in memory and is not written back to preferences, so it restarts
        // from the stored value in a new process.
        bannerCounts[key] = count + 1
        if (interval != 0 && count % interval == 0) {
            adProvider!!.loadBanner(activity, key, callback)
        }
    }

    suspend fun tryLoadCommentOrInterstitialAds(
        activity: Activity,
        key: String = "",
        interval: Int = 0,
        commentKey: String = "",
        commentInterval: Int = 0,
        commentTime: Long = 1000,
        timeout: Int = 0,
        callback: (() -> Unit)? = null
    ) {
        if (!isProviderReady()) {
            callback?.invoke()
            return
        }
        // The review prompt is tried first. The interstitial runs only when the review key is
        // empty, the review interval is 0, or no prompt was shown; a shown prompt invokes the
        // callback at once.
        if (TextUtils.isEmpty(commentKey) || commentInterval == 0 || !tryLoadComment(
                activity,
                commentKey,
                commentInterval,
                commentTime
            )
        ) {
            showInterstitial(activity, key, interval, timeout, callback)
        }else {
            callback?.invoke()
        }
    }

    suspend fun tryLoadCommentOrRewardAds(
        activity: Activity,
        key: String,
        commentKey: String,
        commentInterval: Int,
        commentTime: Long,
        timeout: Int,
        callback: ((Boolean, Boolean) -> Unit)
    ) {
        if (TextUtils.isEmpty(commentKey) || commentInterval == 0) {
            showRewardAd(activity, key, timeout, callback)
            return
        }
        // A shown review prompt counts as the reward; otherwise the reward ad is tried.
        if (!tryLoadComment(
            activity,
            commentKey,
            commentInterval,
            commentTime
        )) {
            showRewardAd(activity, key, timeout, callback)
            return
        }
        callback(true, true)
    }

    // The review prompt shows only after commentTime has passed and on every interval-th call for the key
    suspend fun tryLoadComment(
        activity: Activity,
        key: String,
        interval: Int,
        commentTime: Long
    ): Boolean {
        if (!isProviderReady()) return false
        // "commenttime" holds the millisecond timestamp of the last prompt and reads as 0 before
        // any prompt, so the first check passes as soon as the clock exceeds commentTime.
        val time = context.getSharedPreferences("adconfig", Context.MODE_PRIVATE).getLong("commenttime",0)
        val period = System.currentTimeMillis()
        Log.d("Example-ADS", "try load Comment ${key} ${period} $time")
        if (period > time + commentTime) {
            Log.d("Example-ADS", "try load Comment ${key} 1")
            // This counter shares interstitialCounts with showInterstitial, so calls with the same
            // key through either method advance one count.
            val count = interstitialCounts[key]
                ?: context.getSharedPreferences("adconfig", Context.MODE_PRIVATE).getInt(key, 1)
            interstitialCounts[key] = count + 1
            Log.d("Example-ADS", "load Comment $key")
            if (interval != 0 && count % interval == 0) {
                // Saves the prompt time and the next count so that the cooldown and position
                // survive a restart. For example, count 4 with interval 2 shows the prompt and
                // stores 5.
                val editor = context.getSharedPreferences("adconfig", Context.MODE_PRIVATE).edit()
                editor.putLong("commenttime",period)
                editor.putInt(key,count + 1)
                editor.apply()
                // showComment catches any failure and prints it, so true is returned even if the
                // review flow did not appear.
                showComment(activity)
                Log.d("Example-ADS", "try load Comment ${key} 2")
                return true
            }
        }
        return false
    }

    fun showInterstitial(
        activity: Activity,
        key: String,
        interval: Int = 1,
        timeout: Int = 0,
        callback: (() -> Unit)? = null) {
        if (!isProviderReady()) {
            callback?.invoke()
            return
        }
        val count = interstitialCounts[key]
            ?: context.getSharedPreferences("adconfig", Context.MODE_PRIVATE).getInt(key, 1)
        interstitialCounts[key] = count + 1
        Log.d("Example-ADS", "load InterstitialAd ${key}")
        // With interval 3 and a start of 1, calls that see counts 3, 6 and 9 show an ad. Every
        // other call invokes the callback immediately so the caller continues.
        if (interval != 0 && count % interval == 0) {
            adProvider!!.dismissCallback = callback
            adProvider!!.canShow = true
            adProvider!!.showInterstitial(activity,callback)
            // After timeout milliseconds the provider is asked to show the interstitial if it has
            // become ready. A timeout of 0 still defers this to a later main-loop pass.
            handler.postDelayed(interstitialTimeoutTask, timeout.toLong())
            // Kept so that onAdClicked or onAdFinished can fire or drop it.
            interstitialCallback = callback
        }
        else {
            callback?.invoke()
        }
    }

    fun showRewardAd(
        activity: Activity,
        key: String,
        timeout: Int,
        callback: ((Boolean, Boolean) -> Unit)) {
        if (!isProviderReady()) {
            callback(false,false)
            return
        }
        Log.d("Example-ADS", "load RewardAd ${key}")
        // The reward counter defaults to 2 and is never advanced or checked against an interval,
        // so every call requests the reward video.
        var count = interstitialCounts[key] ?: 2
        interstitialCounts[key] = count
            adProvider?.rewardCallback = callback
            adProvider?.rewarded = false
            adProvider?.rewardReady = true
            adProvider?.showRewardVideo(activity,callback)
            rewardCallback = callback
        // Same delayed retry as interstitials, this time through the provider's show-if-ready call
        // for reward video.
        handler.postDelayed(rewardTimeoutTask, timeout.toLong())
    }

    /**
     * Reports opened-but-not-yet-rewarded as (true, false) and clears the callback so it fires at
     * most once. onAdClosed also clears it without a call.
     */
    override fun onAdOpened() {
        rewardCallback?.invoke(true,false)
        rewardCallback = null
    }

    companion object {
        lateinit var context: Application
        var adProvider: BaseAds? = null
        var interstitialCallback: (() -> Unit)? = null
        var rewardCallback: ((Boolean, Boolean) -> Unit)? = null

        @JvmField
        val instance = AdsInstance()
        /**
         * Process-wide counters that are lost on restart, except where tryLoadComment writes a
         * value back.
         */
        val interstitialCounts = HashMap<String, Int>()
        val bannerCounts = HashMap<String, Int>()
        const val MODE_DEFAULT = 1
        const val MODE_CN = 3
        var adType = -1

        /**
         * Lazy, so it is built from the context that init stores before first use.
         */
        private val commentManager by lazy { ReviewManagerFactory.create(context) }

        private val interstitialTimeoutTask = Runnable {
            adProvider?.showInterstitialIfReady()
        }

        private val commentCompleted = MutableLiveData<Boolean>()

        @JvmField
        val commentCompletedLive: LiveData<Boolean> = commentCompleted
        val viewTransitionEvent = MutableLiveData<Pair<String, View>>()
        val viewTransitionEventLive: LiveData<Pair<String, View>> = viewTransitionEvent

        /**
         * Tied to the main looper so the timeout tasks run on the UI thread.
         */
        private val handler by lazy {
            Handler(Looper.getMainLooper())
        }

        private val rewardTimeoutTask = Runnable {
            adProvider?.showRewardVideoIfReady()
        }

    }

    fun init(context: Context, type: Int) {
        // Throws ClassCastException unless an Application instance is passed.
        Companion.context = context as Application
        adType = type
        // Type 1 selects AdsManager, type 3 selects PangleAds, and any other value decides by
        // device country and then overwrites adType with the mode it resolved to.
        adProvider = if (type == MODE_DEFAULT) {
            AdsManager(this).apply { init(context) }
        } else if (type == MODE_CN) {
            PangleAds(this).apply { init(context) }
        } else {
            // Pick the provider by the device's country
            val country = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                context.resources.configuration.locales[0].country
            else context.resources.configuration.locale.country).uppercase()
            if (country.uppercase() == "CN") {
                adType = MODE_CN
                PangleAds(this).apply {
                    init(context)
                }
            } else {
                adType = MODE_DEFAULT
                AdsManager(this).apply { init(context) }
            }
        }
    }

}
