/*
 * Handles reward-video playback events for a PangleAds host. Completion marks the reward as
 * earned. A skip or a close clears the host's activity, notifies the listener, and passes the
 * rewarded flag with true to the one-shot rewardCallback before clearing it.
 */
package rallevex.ads

import com.bytedance.sdk.openadsdk.TTRewardVideoAd

class RewardInteractionListener(val host: PangleAds, val adListener: AdEventListener?) : TTRewardVideoAd.RewardAdInteractionListener {
    override fun onAdVideoBarClick() {
    }

    override fun onVideoError() {
    }

    override fun onAdShow() {
    }

    override fun onAdClose() {
        host.rewardActivity = null
        adListener?.onAdClosed()
        host.rewardCallback?.invoke(host.rewarded, true)
        host.rewardCallback = null
        // Only a close preloads the next reward video; a skip does not.
        host.loadRewardVideo()
    }

    override fun onRewardVerify(verify: Boolean, amount: Int, name: String?, code: Int, message: String?) {
    }

    override fun onSkippedVideo() {
        host.rewarded = false
        host.rewardActivity = null
        adListener?.onAdClosed()
        host.rewardCallback?.invoke(host.rewarded, true)
        host.rewardCallback = null
    }

    override fun onVideoComplete() {
        host.rewarded = true
    }
}
