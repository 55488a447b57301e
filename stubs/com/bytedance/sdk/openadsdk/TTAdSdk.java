// Stand-in for Pangle's TTAdSdk (ad service, not rebuilt): init completes at once.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public final class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        Log.i("TTAdSdk", "init done (stand-in: every load answers no fill)");
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
