/*
 * Reacts to a popup panel's lifecycle. Before the panel shows, it slides the input field and three
 * icon buttons down. On dismiss, it slides them back and requests an edit ad: a comment prompt or
 * interstitial on the googleplay channel, and an interstitial elsewhere.
 */
package app.main.config

import androidx.lifecycle.lifecycleScope
import app.ads.AdsManager
import app.ads.ChannelHelper
import app.config.AdsInstance
import com.rallevex.ledbanner.App
import com.rallevex.ledbanner.ui.activity.main.MainActivity
import com.lxj.xpopup.interfaces.XPopupCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TextPanelListener(val activity: MainActivity) : XPopupCallback {
    override fun onShow() {

    }

    override fun beforeShow() {
        // All four views move together from translationY 0 to 300, with 500 passed as the
        // duration.
        activity.viewModel.animateViews(
            listOf(
                activity.binding.etInput,
                activity.binding.ivSetting,
                activity.binding.ivTemplate,
                activity.binding.ivClear
            ), "translationY", 0f, 300f, 500
        )
    }

    override fun onDismiss() {
        val viewModel = activity.viewModel
        val views = listOf(
            activity.binding.etInput,
            activity.binding.ivSetting,
            activity.binding.ivTemplate,
            activity.binding.ivClear
        )
        // Starts at ivTemplate's current offset rather than 300, so a half-run show animation
        // reverses from where it stopped.
        viewModel.animateViews(
            views, "translationY", activity.binding.ivTemplate.translationY, 0f,
            100
        )
        // lifecycleScope cancels this ad request once the activity is destroyed.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            if (
                ChannelHelper.getChannel(activity) == "googleplay"
            ) {
                AdsInstance.instance.tryLoadCommentOrInterstitialAds(
                    activity, "edit",
                    AdsManager.parameters.editInterstitialInterval,
                    "editComment", AdsManager.parameters.editCommentInterval,
                    commentTime = AdsManager.parameters.commentInterval
                )
            } else {
                AdsInstance.instance.showInterstitial(
                    activity, "edit",
                    AdsManager.parameters.editInterstitialInterval, 1000
                )
            }
        }
    }

    override fun onCreated() {}

    override fun onBackPressed(): Boolean {
        return false
    }

}
