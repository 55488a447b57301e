// Stand-in for Pangle's TTAdNative (ad service, not rebuilt): every load answers no fill through the listener's onError.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.function.BiConsumer;

public final class TTAdNative {
    TTAdNative() {
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        noFill(listener::onError);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        noFill(listener::onError);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        noFill(listener::onError);
    }

    /** Answers later on the main thread, as a real load does; 20001 is Pangle's "no ad". */
    private static void noFill(BiConsumer<Integer, String> onError) {
        new Handler(Looper.getMainLooper()).post(() -> onError.accept(20001, "no fill"));
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }
}
