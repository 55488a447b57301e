// Stand-in for Umeng's UMConfigure (analytics service, not rebuilt): logs each call.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
        Log.d("UMConfigure", "preInit, channel " + channel);
    }

    /**
     * The app key and push secret are ignored.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.d("UMConfigure", "init, channel " + channel + ", device type " + deviceType);
    }
}
