package rallevex.ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

import app.config.AdsLog

class InterstitialContentCallback(
    private val manager: AdsManager,
    private val listener: AdEventListener?
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        AdsLog.log("InterstitialAd was dismissed")

        manager.dismissCallback?.invoke()
        manager.dismissCallback = null

        listener?.onAdFinished()
        manager.loadInterstitial(manager.applicationContext)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Called when fullscreen content failed to show.
        AdsLog.log("InterstitialAd failed to show")
        manager.interstitialAd = null
        manager.dismissCallback?.invoke()
        manager.dismissCallback = null
        listener?.onAdFinished()
    }

    override fun onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        // Make sure to set your reference to null so you don't
        // show it a second time.
        AdsLog.log("InterstitialAd showed")
        manager.interstitialAd = null
    }
}
