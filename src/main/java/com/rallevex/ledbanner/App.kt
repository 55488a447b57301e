package com.rallevex.ledbanner

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.ads.AdsManager
import app.config.AdsInstance
import app.config.ConfigStore
import app.config2.AdParameterLoader
import app.config2.BaseApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class App : BaseApplication() {

    /**
     * The remote ad-parameter load; AdParameterLoader sets it back to null when it ends.
     */
    var loadJob: Job? = null

    override fun onCreate() {
        super.onCreate()
        // The ad unit ids are placeholders to be replaced with the app's own.
        ConfigStore.data = ConfigStore.ConfigData(
            debug = false,
            log = false,
            adModData = ConfigStore.PlatformData(
                appName = getString(R.string.app_name),
                appId = "YOUR_ADMOB_APP_ID",
                bannerId = "YOUR_ADMOB_BANNER_ID",
                interstitialId = "YOUR_ADMOB_INTERSTITIAL_ID",
                rewordId = "YOUR_ADMOB_REWARD_ID"
            ),
            csjData = ConfigStore.PlatformData(
                appName = getString(R.string.app_name),
                appId = "YOUR_PANGLE_APP_ID",
                bannerId = "YOUR_PANGLE_BANNER_ID",
                interstitialId = "YOUR_PANGLE_INTERSTITIAL_ID",
                rewordId = "YOUR_PANGLE_REWARD_ID"
            )
        )
        // Started lazily so loadJob is set before the loader can clear it.
        loadJob = CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.LAZY) {
            AdParameterLoader(this@App).load(this)
        }
        loadJob?.start()
    }

    /**
     * The resume rule, run when the app comes back to the foreground with an activity.
     */
    override fun reloadAds() {
        val activity = currentActivity as ComponentActivity
        activity.lifecycleScope.launch {
            AdsInstance.instance.tryLoadCommentOrInterstitialAds(
                activity,
                "resume",
                AdsManager.parameters.resumeInterstitialInterval,
                "resumeComment",
                AdsManager.parameters.resumeCommentInterval,
                AdsManager.parameters.commentInterval
            )
        }
    }
}
