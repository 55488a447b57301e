// Stand-in for Umeng's UMCrash (crash reporting service, not rebuilt): logs the report.
package com.umeng.umcrash;

import android.util.Log;

public final class UMCrash {
    private UMCrash() {
    }

    public static void generateCustomLog(Throwable e, String type) {
        Log.w("UMCrash", type, e);
    }
}
