// Stand-in for AdMob's InitializationStatus (ad service, not rebuilt): no mediation adapters.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
    @Override
    public String toString() {
        return "no adapters";
    }
}
