/*
 * Implements the ad contract on the openadsdk SDK. init configures TTAdSdk, creates the TTAdNative
 * loader, reads slot IDs from ConfigStore and preloads an interstitial and, when a reward ID is
 * configured, a reward video. Loaded ads arrive through the listener objects, which store them in
 * interstitialAd and rewardAd. The show methods use those fields, and the dismiss or close
 * callbacks clear state, fire the stored one-shot callbacks and request the next ad. Banners are
 * tracked per key in bannerAds, and hideBanner destroys and detaches them. init must run before
 * any load or show.
 */
package rallevex.ads

import app.config.ConfigStore
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

class PangleAds(listener: AdEventListener?) : BaseAds(listener) {
    lateinit var loader: TTAdNative
    lateinit var bannerID: String
    lateinit var interstitialID: String
    lateinit var rewardID: String
    lateinit var rewardName: String

    /**
     * Holds the latest loaded interstitial; interstitialLoadListener replaces it, and it is set to
     * null on a load or render failure.
     */
    var interstitialAd: TTNativeExpressAd? = null
    /**
     * Activity remembered by showInterstitial, so showInterstitialIfReady can show later without
     * being passed one; cleared on dismiss.
     */
    var interstitialActivity: Activity? = null

    var rewardAd: TTRewardVideoAd? = null
    var rewardActivity: Activity? = null

    /**
     * Key of the most recent banner request; requesting the same key again first hides the banner
     * held for it.
     */
    var currentBannerKey = ""
    /**
     * hideBanner leaves a key mapped to null rather than removing it, and the render callback
     * checks for that null to drop late results.
     */
    val bannerAds = HashMap<String, TTNativeExpressAd?>()

    /**
     * The lazy slots read bannerID, interstitialID, rewardID and rewardName on first access, so
     * init must have assigned them or the lateinit access throws.
     */
    val bannerSlot by lazy {
        AdSlot.Builder()
                .setCodeId(bannerID)
                .setAdCount(1)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(360f, 50f)
                .setImageAcceptedSize(640, 100)
                .setDownloadType(1)
                .build()
    }

    val interstitialSlot by lazy {
        AdSlot.Builder()
                .setCodeId(interstitialID)
                .setAdCount(1)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(360f, 640f)
                .setImageAcceptedSize(1080, 1920)
                .setDownloadType(1)
                .build()
    }

    val rewardSlot by lazy {
        AdSlot.Builder()
                .setCodeId(rewardID)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(360f, 640f)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName(rewardName)
                .setRewardAmount(1)
                .setOrientation(1)
                .setDownloadType(1)
                .build()
    }

    val interstitialLoadListener = object : TTAdNative.NativeExpressAdListener {
        override fun onError(code: Int, message: String?) {
            interstitialAd?.destroy()
            interstitialAd = null
            Log.e(logTag, "插屏加载失败 $code $message")
        }

        override fun onNativeExpressAdLoad(list: List<TTNativeExpressAd>?) {
            // A null or empty list leaves interstitialAd null; otherwise the first ad gets the
            // interaction listener and is rendered before it can be shown.
            interstitialAd = list?.firstOrNull()
            interstitialAd?.setExpressInteractionListener(interstitialInteractionListener)
            interstitialAd?.render()
        }
    }

    val interstitialInteractionListener = object : TTNativeExpressAd.AdInteractionListener {
        override fun onAdClicked(view: View?, type: Int) {
        }

        override fun onAdShow(view: View?, type: Int) {
            // The ad appeared, so the timeoutRunnable posted by the show methods is cancelled.
            mainHandler.removeCallbacks(timeoutRunnable)
        }

        override fun onRenderFail(view: View?, message: String?, code: Int) {
            interstitialAd?.destroy()
            interstitialAd = null
            Log.e(logTag, "插屏渲染失败 $message $code")
        }

        override fun onRenderSuccess(view: View?, width: Float, height: Float) {
        }

        override fun onAdDismiss() {
            // Preloads the next interstitial, then clears the activity, fires and clears the
            // one-shot dismissCallback, and notifies the listener given to the constructor.
            loadInterstitial()

            interstitialActivity = null
            dismissCallback?.invoke()
            dismissCallback = null
            listener?.onAdFinished()
        }
    }

    /**
     * Created lazily on the first reward load; both listeners hold this instance so they can
     * update rewardAd, rewardActivity, rewarded and rewardCallback.
     */
    val rewardLoadListener by lazy { RewardLoadListener(this) }

    val rewardInteractionListener by lazy { RewardInteractionListener(this, listener) }

    override fun requestBanner(activity: Activity, key: String, callback: (View) -> Unit) {
        // Requesting the same key again destroys and detaches the banner currently held for it.
        if (key == currentBannerKey) hideBanner(key, true)
        currentBannerKey = key
        loader.loadBannerExpressAd(bannerSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {
                Log.e(logTag, "banner加载失败 $code $message")
                adListener?.onAdError("${this@PangleAds.javaClass.simpleName}:$code ${message ?: "未知原因"}")
            }

            override fun onNativeExpressAdLoad(list: List<TTNativeExpressAd>?) {
                list?.firstOrNull()?.let { ad ->
                    hideBanner(key, true)
                    // The hideBanner call just above clears any earlier ad for this key, so at
                    // most one ad per key stays stored.
                    bannerAds[key] = ad
                    ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                        override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                            view?.let {
                                // The view gets an ID if it has none. If the key was hidden while
                                // rendering, bannerAds[key] is null and the view is not delivered.
                                if (it.id == View.NO_ID) it.id = View.generateViewId()
                                if (bannerAds[key] == null) return@onRenderSuccess
                                callback(it)
                            }
                        }

                        override fun onAdClicked(view: View?, type: Int) {
                        }

                        override fun onAdShow(view: View?, type: Int) {
                        }

                        override fun onRenderFail(view: View?, message: String?, code: Int) {
                            Log.e(logTag, "banner渲染失败 $message $code")
                            adListener?.onAdError("${this@PangleAds.javaClass.simpleName}:${message ?: "未知原因"}")
                        }

                    })
                    ad.render()
                    // The express view is captured so that choosing a dislike option hides it with
                    // GONE; the ad itself stays in bannerAds until hideBanner runs.
                    val view = ad.expressAdView
                    ad.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
                        override fun onShow() {
                        }

                        override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                            view.visibility = View.GONE
                        }

                        override fun onCancel() {
                        }

                    })
                }
            }
        })
    }

    /**
     * Shows the loaded interstitial, clears canShow and posts timeoutRunnable for 1000 ms, which
     * onAdShow cancels. If showing throws, dismissCallback is cleared and the given callback runs
     * at once. With no ad loaded nothing is shown, but the activity is still stored for
     * showInterstitialIfReady.
     */
    override fun showInterstitial(activity: Activity, callback: (() -> Unit)?) {
        interstitialAd?.let {
            try {
                it.showInteractionExpressAd(activity)
                canShow = false
                mainHandler.postDelayed(timeoutRunnable, 1000)
            } catch (e: Exception) {
                dismissCallback = null
                adListener?.onAdFinished()
                callback?.invoke()
            }
        }
        interstitialActivity = activity
    }

    /**
     * Clears rewardReady before showing the loaded reward ad. A thrown exception clears
     * rewardActivity and rewardCallback and calls onAdOpened. The activity is stored afterwards in
     * every case, so showRewardVideoIfReady can retry with it.
     */
    override fun showRewardVideo(activity: Activity, callback: ((Boolean, Boolean) -> Unit)?) {
        rewardAd?.let {
            try {
                rewardReady = false
                it.showRewardVideoAd(activity)
            } catch (e: Exception) {
                rewardActivity = null
                rewardCallback = null
                adListener?.onAdOpened()
            }
        }
        rewardActivity = activity
    }

    /**
     * Detaches the listener before destroy so no render result reaches the old callback, removes
     * the view from its parent and shrinks its layout params to 0 by 0; the key stays mapped to
     * null.
     */
    override fun hideBanner(key: String, animated: Boolean) {
        bannerAds[key]?.apply {
            setExpressInteractionListener(null)
            destroy()
            expressAdView?.let {
                if (it.parent != null) (it.parent as ViewGroup).removeView(it)
                it.layoutParams = ViewGroup.LayoutParams(0, 0)
            }
        }
        bannerAds[key] = null
    }

    /**
     * Runs only when rewardReady is true. rewardActivity must already have been stored by
     * showRewardVideo; if it is null, the !! throws inside the try and takes the same cleanup path
     * as a missing ad.
     */
    override fun showRewardVideoIfReady() {
        if (rewardReady) {
            if (rewardAd != null) {
                try {
                    rewardAd!!.showRewardVideoAd(rewardActivity!!)
                } catch (e: Exception) {
                    rewardActivity = null
                    rewardCallback = null
                    adListener?.onAdOpened()
                }
            } else {
                rewardActivity = null
                rewardCallback = null
                adListener?.onAdOpened()
            }
        }
    }

    /**
     * Runs only when canShow is true. A missing activity makes the !! throw inside the try, which
     * fires dismissCallback and onAdFinished. With no ad loaded it does the same cleanup and also
     * requests a new interstitial.
     */
    override fun showInterstitialIfReady() {
        if (canShow) {
            if (interstitialAd != null) {
                try {
                    interstitialAd!!.showInteractionExpressAd(interstitialActivity!!)
                    mainHandler.postDelayed(timeoutRunnable, 1000)
                } catch (e: Exception) {
                    dismissCallback?.invoke()
                    dismissCallback = null
                    adListener?.onAdFinished()
                }
            } else {
                interstitialActivity = null
                dismissCallback?.invoke()
                dismissCallback = null
                adListener?.onAdFinished()

                loadInterstitial()
            }
        }
    }

    /**
     * Detaches and destroys the current interstitial before requesting a replacement; the result
     * reaches interstitialLoadListener, which overwrites interstitialAd.
     */
    fun loadInterstitial() {
        interstitialAd?.setExpressInteractionListener(null)
        interstitialAd?.destroy()
        loader.loadInteractionExpressAd(interstitialSlot, interstitialLoadListener)
    }

    /**
     * The loaded ad is stored by RewardLoadListener, which also attaches the interaction listener.
     */
    fun loadRewardVideo() {
        loader.loadRewardVideoAd(rewardSlot, rewardLoadListener)
    }

    fun init(context: Context) {
        val data = ConfigStore.data.csjData
        TTAdSdk.init(context,
                TTAdConfig.Builder()
                        .appId(data.appId)
                        .appName(data.appName)
                        .titleBarTheme(-1)
                        .allowShowNotify(false)
                        .directDownloadNetworkType(4)
                        .debug(true)
                        .supportMultiProcess(false)
                        .build())

        loader = TTAdSdk.getAdManager().createAdNative(context)
        // bannerId and interstitialId are required, and init throws if either is null.
        bannerID = data.bannerId!!
        interstitialID = data.interstitialId!!
        // Reward IDs are optional: missing values become empty strings, and an empty rewardID
        // skips the reward preload below.
        rewardID = data.rewordId ?: ""
        rewardName = data.rewordName ?: ""

        loadInterstitial()
        if (!TextUtils.isEmpty(rewardID)) loadRewardVideo()
    }
}
