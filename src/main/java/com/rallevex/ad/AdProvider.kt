/*
 * Loads banner, interstitial and splash ads behind a shared readiness gate, while subclasses do
 * the SDK-specific creation and loading. Each load first rejects a blank unit id from
 * configMetaData, then waits in awaitSdkReady for a subclass to set sdkReady. Interstitial and
 * splash loads return an ad held in interstitialAd or splashAd and clear the field, so each ad
 * goes out once.
 */
package com.rallevex.ad

import android.content.Context
import ads.AdLoadParams
import ads.AdLoader
import ads.AdResult
import ads.BannerAd
import ads.InterstitialAd
import ads.SplashAd
import debug.DebugFlags
import java.util.HashMap
import java.util.HashSet
import kotlinx.coroutines.delay
import logging.Logger

abstract class AdProvider constructor(
    protected val mContext: Context,
    protected val configMetaData: ConfigMetaData,
) {
    /**
     * Returns null at once when no banner id is set, or when the SDK is not ready within timeout;
     * otherwise the subclass banner gets attach and detach hooks.
     */
    suspend fun loadBanner(timeout: Int, block: AdLoader): BannerAd? {
        if (configMetaData.bannerId.isBlank()) {
            if (DebugFlags.enabled) Logger("loadBanner: No bannerId configured!")
            return null
        }
        if (awaitSdkReady(timeout).not()) return null
        val banner = createBanner()
        banner?.apply {
            // attachedBanners holds the banner only while it is attached.
            onAttached = { attachedBanners.add(this) }
            onDetached = { attachedBanners.remove(this) }
        }
        return banner
    }

    suspend fun loadInterstitial(timeout: Int, block: AdLoadParams): Pair<InterstitialAd?, AdResult> {
        if (configMetaData.interstitialId.isBlank()) return Pair(null, AdResult.NotId)
        if (awaitSdkReady(timeout).not()) return Pair(null, AdResult.SdkReady)
        // A previously loaded interstitial is handed out immediately, and the field is cleared so
        // it is not returned twice.
        interstitialAd?.apply {
            interstitialAd = null
            return Pair(this, AdResult.LoadSucceed)
        }
        if (DebugFlags.enabled) Logger("loadInterstitialAd")
        loadInterstitialAd(block)
        // loadInterstitialAd does not set interstitialAd itself, so this waits up to timeout ms
        // for the field to be filled; if it stays null, the result is Timeout.
        pollUntil(timeout.toLong()) { sdkReady && interstitialAd != null }
        return if (interstitialAd != null) {
            val ad = interstitialAd!!
            interstitialAd = null
            Pair(ad, AdResult.LoadSucceed)
        } else {
            Pair(null, AdResult.Timeout)
        }
    }

    suspend fun loadSplash(timeout: Int, block: AdLoadParams): Pair<SplashAd?, AdResult> {
        if (configMetaData.splashId.isBlank()) {
            if (DebugFlags.enabled) Logger("showSplash: No splashId configured!")
            return Pair(null, AdResult.NotId)
        }
        if (awaitSdkReady(timeout).not()) return Pair(null, AdResult.SdkReady)
        splashAd?.apply {
            splashAd = null
            return Pair(this, AdResult.LoadSucceed)
        }
        if (DebugFlags.enabled) Logger("loadSplashAd")
        // The result is stored and then cleared below, so splashAd is null after this call either
        // way.
        splashAd = loadSplashAd(timeout, block)
        return if (splashAd != null) {
            val ad = splashAd!!
            splashAd = null
            Pair(ad, AdResult.LoadSucceed)
        } else {
            Pair(null, AdResult.Timeout)
        }

    }

    private val attachedBanners = HashSet<Any>()
    private val callbacks = HashMap<Any, Any>()

    protected var sdkReady = false
    protected var splashAd: SplashAd? = null
    protected var interstitialAd: InterstitialAd? = null

    protected abstract suspend fun loadSplashAd(timeout: Int, block: Function1<*, *>): SplashAd?

    protected open suspend fun createBanner(): BannerAd? = null

    protected abstract fun loadInterstitialAd(block: Function1<*, *>)

    /**
     * When not yet ready, a zero or negative timeout returns false at once; otherwise this polls
     * and reports whatever sdkReady holds at the end.
     */
    protected suspend fun awaitSdkReady(timeout: Int): Boolean {
        if (sdkReady.not()) {
            if (timeout <= 0) return false
            pollUntil(timeout.toLong()) { sdkReady }
        }
        return sdkReady
    }

    // Checks the condition every 100 ms until the timeout has passed.
    protected suspend fun pollUntil(timeout: Long, condition: () -> Boolean) {
        // For timeout 3000, last is 30, giving 31 checks and at most 30 sleeps of 100 ms; a
        // timeout under 100 gives one check and no sleep.
        val last = (timeout / 100).toInt()
        for (i in 0..last) {
            if (condition().not() && i != last) {
                delay(100L)
            }
        }
    }
}
