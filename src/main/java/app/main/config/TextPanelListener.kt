package app.main.config

import androidx.lifecycle.lifecycleScope
import app.config.AdsInstance
import com.rallevex.ledbanner.App
import com.rallevex.ledbanner.ui.activity.main.MainActivity
import h.g.a.f.c
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TextPanelListener(val activity: MainActivity) : c {
    override fun onShow() {

    }

    /**
     * Moves the input field and the three icons together along translationY from 0 to 300.
     */
    override fun c() {
        activity.getViewModel().animateViews(
            listOf(
                activity.binding.etInput,
                activity.binding.ivSetting,
                activity.binding.ivTemplate,
                activity.binding.ivClear
            ), "translationY", 0f, 300f, 500
        )
    }

    override fun onDismiss() {
        val viewModel = activity.getViewModel()
        val views = listOf(
            activity.binding.etInput,
            activity.binding.ivSetting,
            activity.binding.ivTemplate,
            activity.binding.ivClear
        )
        // Starts from ivTemplate's current offset rather than 300, so dismissing mid-slide does
        // not make the views jump. All four views take that one value.
        viewModel.animateViews(
            views, "translationY", activity.binding.ivTemplate.translationY, 0f,
            100
        )
        // Runs in lifecycleScope, so the ad call is cancelled if the activity is destroyed first.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            if (
                activity.getGPalHelper() == "googleplay"
            ) {
                AdsInstance.instance.tryLoadCommentOrInterstitialAds(
                    activity, "edit",
                    (activity.application as App).adsManager.value.adType,
                    "editComment", (activity.application as App).adsManager.value.interstitialAdType,
                    timeoutMillis = (activity.application as App).adsManager.value.timeoutMillis
                )
            } else {
                AdsInstance.instance.showInterstitial(
                    activity, "edit",
                    (activity.application as App).adsManager.value.adType, 1000
                )
            }
        }
    }

    override fun a() {}

    override fun b(): Boolean {
        return false
    }

}
