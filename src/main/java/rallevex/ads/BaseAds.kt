/*
 * Holds the shared state and contract for an ad provider: subclasses implement banner requests,
 * interstitial and reward-video display, and this base keeps the callbacks, ready flags, a
 * main-thread handler and a keyed banner-view cache. loadBanner reuses a cached view for a key and
 * otherwise calls requestBanner.
 */
package rallevex.ads

import app.config.ConfigStore
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

private const val TAG = "sample-ads"

abstract class BaseAds(var adListener: AdEventListener?) {
    val logTag = "Sample-ADS-${javaClass.simpleName}"

    /**
     * Lazy, so the Handler bound to the main looper is created only on first use.
     */
    val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    var dismissCallback: (() -> Unit)? = null
    var rewardCallback: ((Boolean, Boolean) -> Unit)? = null

    var rewarded: Boolean = false

    var canShow: Boolean = false
    var rewardReady: Boolean = false
    val banners = HashMap<String, View>()

    /**
     * Posted with a delay after an ad is shown and removed once the ad reports it appeared; if it
     * runs, it reports a click to the listener.
     */
    var timeoutRunnable = Runnable {
        //广告显示超时
        adListener?.onAdClicked()
    }

    abstract fun requestBanner(activity: Activity, key: String, callback: (View) -> Unit)
    abstract fun showInterstitial(activity: Activity, callback: (() -> Unit)?)
    abstract fun showRewardVideo(activity: Activity, callback: ((Boolean, Boolean) -> Unit)?)
    abstract fun hideBanner(key: String, animated: Boolean)

    //没有缓存的banner时请求新的广告，否则将缓存的View从父视图移除后复用
    open fun loadBanner(activity: Activity, key: String, callback: (View) -> Unit) {
        val banner: View
        banners[key].let {
            if (it == null) {
                ConfigStore.data.debugLog("load banner $key", TAG)
                requestBanner(activity, key, callback)
            } else {
                banner = it
                // A View can have only one parent, so a cached banner is detached before the
                // callback receives it.
                ConfigStore.data.debugLog("remove banner from parent view on load banner $key", TAG)
                (banner.parent)?.let { p ->
                    (p as ViewGroup).removeView(banner)
                }
                callback(banner)
            }
        }
    }

    abstract fun showInterstitialIfReady()

    abstract fun showRewardVideoIfReady()
}
