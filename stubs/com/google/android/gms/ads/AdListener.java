// Stand-in for AdMob's AdListener (ad service, not rebuilt): banner events.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
