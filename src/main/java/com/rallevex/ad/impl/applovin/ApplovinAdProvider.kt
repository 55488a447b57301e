/*
 * Backs the ad gate with the AppLovin SDK using MAX mediation. Construction starts SDK
 * initialization, and its completion callback sets sdkReady, which the base class waits on. The
 * interstitial and app-open wrappers are created on first use and then reused.
 */
package com.rallevex.ad.impl.applovin

import ads.BannerAd
import ads.SplashAd
import android.content.Context
import applovinads.AdListenerAdapter
import applovinads.AppOpenAdWrapper
import applovinads.ApplovinBannerAd
import applovinads.InterstitialAdWrapper
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.rallevex.ad.AdProvider
import com.rallevex.ad.ConfigMetaData

class ApplovinAdProvider constructor(
    context: Context,
    configMetaData: ConfigMetaData
) : AdProvider(context, configMetaData) {

    private var appOpenAd: AppOpenAdWrapper? = null
    private var interstitialAdWrapper: InterstitialAdWrapper? = null

    init {
        val initConfig = AppLovinSdkInitializationConfiguration.builder(configMetaData.sdkKey, context)
            .setMediationProvider(AppLovinMediationProvider.MAX).build()

        AppLovinSdk.getInstance(context).settings.setVerboseLogging(true)
        AppLovinSdk.getInstance(context).initialize(initConfig) { sdkReady = true }
    }

    override suspend fun createBanner(): BannerAd {
        return ApplovinBannerAd(configMetaData.bannerId)
    }

    override fun loadInterstitialAd(block: Function1<*, *>) {
        // Only the listener changes on each load: a new AdListenerAdapter receives this provider,
        // the block, a kind number and the wrapper's previous listener.
        interstitialAdWrapper = interstitialAdWrapper ?: InterstitialAdWrapper(configMetaData.interstitialId, mContext)
        // Kind 0: interstitial listener
        interstitialAdWrapper!!.setListener(AdListenerAdapter(this, interstitialAdWrapper!!.listener, block, 0))
        interstitialAdWrapper!!.loadAd()
    }


    override suspend fun loadSplashAd(timeout: Int, block: Function1<*, *>): SplashAd? {
        appOpenAd = appOpenAd ?: AppOpenAdWrapper(configMetaData.splashId, mContext)
        // Kind 1: app open listener
        appOpenAd!!.setListener(AdListenerAdapter(this, appOpenAd!!.listener, block, 1))
        appOpenAd?.loadAd()

        // splashAd is not assigned in this method; the poll waits up to timeout ms for it to be
        // set on this provider, and null is returned if it never is.
        pollUntil(timeout.toLong()) { splashAd != null }
        return splashAd
    }
}
