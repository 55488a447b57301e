/*
 * Loads and shows Google Mobile Ads banners, interstitials and rewarded ads for the app. init
 * keeps the application context, starts the SDK and preloads one interstitial and one rewarded ad.
 * The load callbacks store each result in interstitialAd or rewardedAd and clear the loading flags
 * that stop a second request from starting. The show methods either display the cached ad or start
 * a load. The full-screen callbacks then drop or reload the ad and report to the listener and to
 * the caller's saved callback. init must run before anything reads the lateinit
 * applicationContext.
 */
package rallevex.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.rallevex.ledbanner.R

import app.config.AdsLog
import app.config.ConfigStore

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * The two callbacks below each keep their own reference to listener, taken at construction.
 */
class AdsManager(
    listener: AdEventListener?
) : BaseAds(listener) {

    /**
     * One instance serves every rewarded load and writes back into rewardedAd and rewardLoading.
     */
    private val rewardLoadCallback = RewardedLoadCallback()
    private val interstitialLoadCallback = InterstitialLoadCallback(listener)

    /**
     * Assigned only in init; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var applicationContext: Context

    /**
     * Non-null means a loaded interstitial not yet shown; InterstitialContentCallback clears it
     * once the ad shows or fails to show.
     */
    var interstitialAd: InterstitialAd? = null
    var rewardedAd: RewardedAd? = null

    /**
     * Each flag is set just before a load request and reset by that load's callback on success or
     * failure.
     */
    private var rewardLoading: Boolean = false
    private var interstitialLoading: Boolean = false

    private var pendingRewardActivity: Activity? = null
    /**
     * Remembered when showInterstitial finds no cached ad, so showInterstitialIfReady can show the
     * ad on this activity later.
     */
    private var pendingInterstitialActivity: Activity? = null

    /**
     * Shared by every rewarded ad once it loads.
     */
    private val fullScreenAdCallback = FullScreenCallback(listener)

    /**
     * Returns the banner wrapped in a padded vertical LinearLayout, through result and
     * synchronously, before the ad has loaded; the wrapper replaces any earlier entry for the same
     * key in banners.
     */
    override fun requestBanner(activity: Activity, key: String, result: (view: View) -> Unit) {
        // A AdView must be a child of a ViewGroup.

        val adView = AdView(activity).apply {
            // Set the ad size and ad unit ID for the AdView.
            setAdSize(AdSize.BANNER)
            // In debug builds the configured bannerId is not used.
            val realId = if (ConfigStore.isDebug()) {
                ""
            } else ConfigStore.getConfig().adModData.bannerId
            setAdUnitId(realId!!)
            id = View.generateViewId()
        }

        val adRequest = AdRequest.Builder().build()

        // Start loading the ad in the background.
        adView.loadAd(adRequest)
        // Only load failures are handled. The error text is simple name, code and message joined
        // by commas; a null error gives AdsManager,null, because a missing message becomes empty.
        adView.adListener = object : AdListener() {

            override fun onAdFailedToLoad(adError: LoadAdError?) {
                // Code to be executed when an ad request fails.
                Log.e(logTag, "${adError?.message} ${adError?.code}")
                adListener?.onAdError("${this@AdsManager.javaClass.simpleName},${adError?.code},${adError?.message ?: ""}")
            }
        }

        val adViewContainer = LinearLayout(activity).apply {
            setId(View.generateViewId())
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            isClickable = false
            orientation = LinearLayout.VERTICAL
            // getDimension returns pixels as a float and toInt truncates, so 12.75 px becomes 12.
            val padding = activity.resources.getDimension(R.dimen.ad_mod_view_padding_v).toInt()
            AdsLog.log("padding $padding")
            setPadding(0, padding, 0, padding)
            addView(adView)
        }
        banners[key] = adViewContainer

        // The caller gets the same container that hideBanner later detaches by key.
        result.invoke(banners[key]!!)
    }

    /**
     * Saves result first, so it runs on dismissal, on a failed show or through
     * showInterstitialIfReady. With no cached ad, only a load starts; showing then waits for
     * showInterstitialIfReady.
     */
    override fun showInterstitial(activity: Activity, result: (() -> Unit)?) {
        dismissCallback = result
        if (interstitialAd == null) {
            pendingInterstitialActivity = activity
            loadInterstitial(applicationContext)
        } else {
            // showInterstitialIfReady does nothing while canShow is false.
            canShow = false
            interstitialAd?.show(activity)
        }
    }

    /**
     * With a cached ad, result is kept and called by FullScreenCallback with (rewarded, true).
     * With none, a load starts and result is called at once with (true, false).
     */
    override fun showRewardVideo(activity: Activity, result: ((Boolean, Boolean) -> Unit)?) {
        val ad = rewardedAd
        rewardCallback = result
        if (ad != null) {
            // Reset before showing so a reward from an earlier ad cannot carry over into this one.
            rewardReady = false
            rewarded = false
            ad.show(activity) { item ->
                // Handle the reward.
                val rewardAmount = item.amount
                val rewardType = item.type
                // Read by FullScreenCallback when the ad closes, so the caller learns whether the
                // reward was earned.
                rewarded = true
                AdsLog.log("User earned the reward, $rewardType $rewardAmount ")
            }
        } else {
            AdsLog.log("reward ad not load, skip")
            pendingRewardActivity = activity
            loadRewarded(activity)
            rewardCallback?.invoke(true, false)
        }
    }

    /**
     * Detaches the container but keeps it in banners, so the same view can be attached again.
     */
    override fun hideBanner(key: String, anim: Boolean) {
        AdsLog.log("remove banner $key")

        banners[key]?.let { adViewContainer ->
            if( adViewContainer.parent != null ){
                val parent = adViewContainer.parent as ViewGroup
                parent.removeView(adViewContainer)
            }
            // Replaces the LinearLayout params from requestBanner with plain params of the same
            // height, so a new parent of any type can take the view.
            adViewContainer.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                adViewContainer.layoutParams.height
            )
        }
    }

    /**
     * If both a cached ad and a remembered activity exist, the ad is shown. Otherwise the flow
     * ends at once the same way a dismissal does: dismissCallback runs once and onAdFinished is
     * reported.
     */
    override fun showInterstitialIfReady() {
        if( canShow ){
            if (interstitialAd != null && pendingInterstitialActivity != null) {
                interstitialAd!!.show(pendingInterstitialActivity!!)
            } else {
                dismissCallback?.invoke()
                dismissCallback = null
                adListener?.onAdFinished()
            }
        }
    }

    override fun showRewardVideoIfReady() {
    }

    //////////////////////////////////////////////////////////////////

    fun init(context: Context) {

        // Later reloads from callbacks use this context, so they hold no activity.
        applicationContext = context.applicationContext

        // The init status is only logged, and loads start without waiting for it.
        MobileAds.initialize(context, ::logInitResult)

        loadInterstitial(context)

        loadRewarded(applicationContext)
    }

    /**
     * Because runCatching is inline, the return leaves this function. If building the request or
     * calling load throws, the flag is reset so a later call can try again.
     */
    fun loadInterstitial(context: Context) {
        runCatching {
            if (interstitialLoading) {
                return
            }
            val adRequest = AdRequest.Builder().build()

            interstitialLoading = true

            val realId = if (ConfigStore.isDebug()) {
                ""
            } else ConfigStore.getConfig().adModData.interstitialId

            InterstitialAd.load(
                context, realId!!, adRequest, interstitialLoadCallback
            )
        }.exceptionOrNull()?.let {
            interstitialLoading = false
            it.printStackTrace()
        }
    }

    /**
     * Skips when the configured id is null or empty or when a load is already running.
     */
    fun loadRewarded(context: Context) {
        val start = System.currentTimeMillis()
        runCatching {
            val rewardId = if (ConfigStore.isDebug()) {
                ConfigStore.getConfig().adModData.rewordId?:""
                ""
            } else {
                ConfigStore.getConfig().adModData.rewordId
            }

            AdsLog.log("reward id: $rewardId")
            if (rewardId.isNullOrEmpty()) {
                return
            }
            if (rewardLoading) {
                return
            }

            rewardLoading = true

            val adRequest = AdRequest.Builder().build()
            RewardedAd.load(
                context,
                rewardId,
                adRequest,
                rewardLoadCallback
            )
        }.exceptionOrNull()?.printStackTrace()

        // An early return skips this log. The time covers only issuing the request, because the ad
        // arrives later through rewardLoadCallback.
        val used = System.currentTimeMillis() - start
        AdsLog.log("reward ad load time: $used")
    }

    //////////////////////////////////////////////////////////////////

    companion object {
        /**
         * Passed to MobileAds.initialize as its completion listener.
         */
        private fun logInitResult(initializationStatus: InitializationStatus) {
            AdsLog.log("AdMod init finish $initializationStatus")
        }
    }

    //////////////////////////////////////////////////////////////////

    inner class RewardedLoadCallback : RewardedAdLoadCallback() {

        /**
         * Clears state so the next loadRewarded can retry; the listener is not told.
         */
        override fun onAdFailedToLoad(adError: LoadAdError) {
            AdsLog.log(adError.message)
            rewardedAd = null
            rewardLoading = false
        }

        /**
         * The shared callback is attached before the flag is cleared, so the stored ad always has
         * it.
         */
        override fun onAdLoaded(ad: RewardedAd) {
            rewardedAd = ad
            AdsLog.log("reward Ad was loaded.")
            rewardedAd?.run {
                fullScreenContentCallback = fullScreenAdCallback
            }
            rewardLoading = false
        }
    }

    inner class InterstitialLoadCallback(private val listener: AdEventListener?) : InterstitialAdLoadCallback() {

        override fun onAdLoaded(ad: InterstitialAd) {

            interstitialLoading = false

            AdsLog.log("InterstitialAd loaded")
            // Each interstitial gets a new callback bound to this manager and listener.
            ad.fullScreenContentCallback = InterstitialContentCallback(this@AdsManager, listener)
            interstitialAd = ad
        }

        /**
         * No retry here; the next load starts on showInterstitial without an ad or after a
         * dismissal.
         */
        override fun onAdFailedToLoad(adError: LoadAdError) {
            interstitialLoading = false
            Log.d(logTag, adError.message)
            // Handle the error
            val msg = "InterstitialAd fail to load ${adError.message}"
            AdsLog.log(msg)
            interstitialAd = null
        }
    }

    /**
     * Attached only to rewarded ads, so it reads and resets rewarded-ad state.
     */
    inner class FullScreenCallback(private val listener: AdEventListener?) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            // Called when fullscreen content is dismissed.
            AdsLog.log("Ad was dismissed.")
            // Don't forget to set the ad reference to null so you
            // don't show the ad a second time.
            rewardedAd = null
            // Reloads at once so the next showRewardVideo finds an ad.
            loadRewarded(applicationContext)
            listener?.onAdClosed()
            // The second flag true marks that the ad ended; the saved callback runs only once.
            rewardCallback?.invoke(rewarded, true)
            rewardCallback = null
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            // Called when fullscreen content failed to show.
            AdsLog.log("Ad failed to show. ${adError.message}")
            // Reported like a dismissal, but rewardedAd stays cached and no reload starts.
            listener?.onAdClosed()
            rewardCallback?.invoke(rewarded, true)
            rewardCallback = null
        }

        override fun onAdShowedFullScreenContent() {
            // Called when fullscreen content is shown.
            AdsLog.log("Ad was shown.")
        }
    }
}
