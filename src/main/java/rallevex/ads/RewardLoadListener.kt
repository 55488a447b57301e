/*
 * Receives reward-video load results for a PangleAds host, storing the loaded ad and attaching the
 * host's interaction listener; a load error is only logged, leaving rewardAd unchanged.
 */
package rallevex.ads

import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

class RewardLoadListener(val host: PangleAds) : TTAdNative.RewardVideoAdListener {

    override fun onError(code: Int, message: String?) {
        Log.e(host.logTag, "激励加载失败 $code $message")
    }

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
        host.rewardAd = ad
        ad!!.setRewardAdInteractionListener(host.rewardInteractionListener)
    }

    override fun onRewardVideoCached() {
    }

    override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
    }

}
