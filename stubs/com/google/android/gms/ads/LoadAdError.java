// Stand-in for AdMob's LoadAdError (ad service, not rebuilt): why a load failed; the stand-in's loads all answer no fill (code 3).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
