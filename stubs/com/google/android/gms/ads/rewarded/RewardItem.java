// Stand-in for AdMob's RewardItem (ad service, not rebuilt).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
