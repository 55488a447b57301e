/*
 * Shows, full screen, a splash ad left in SplashAdHolder, or finishes at once when it cannot be
 * shown. onCreate moves the ad and its close listener out of the holder, so each pair is used by
 * one launch only. closeSplashAd is the shared exit: it detaches the ad's interaction listener,
 * finishes the activity, then notifies the close listener.
 */
package com.rallevex.ad.impl.ui;

import android.os.Bundle;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

import androidx.appcompat.app.AppCompatActivity;

import callback.AdCloseListener;

import holder.SplashAdHolder;

import listener.SplashInteractionListener;
import listener.SystemUiVisibilityListener;

public final class OpenAdActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * A null splashAd or adCloseListener just skips that step, but openAdActivity must be non-null
     * because finish() is always called.
     */
    public static final void closeSplashAd(TTSplashAd splashAd, OpenAdActivity openAdActivity, AdCloseListener adCloseListener) {
        if (splashAd != null) {
            splashAd.setSplashInteractionListener(null);
        }
        openAdActivity.finish();
        if (adCloseListener != null) {
            adCloseListener.onClose();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        supportRequestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(4102);
        decorView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(decorView));
        super.onCreate(bundle);
        // The pending ad and its listener are taken over once and cleared from the holder.
        TTSplashAd adResp = SplashAdHolder.adResp;
        SplashAdHolder.adResp = null;
        AdCloseListener closeListener = SplashAdHolder.closeListener;
        SplashAdHolder.closeListener = null;
        View splashView = adResp != null ? adResp.getSplashView() : null;
        // The ad is shown only when there is both a view and a listener to report the close to;
        // otherwise it closes immediately.
        if (splashView != null && closeListener != null) {
            adResp.setSplashInteractionListener(new SplashInteractionListener(adResp, this, closeListener));
            setContentView(splashView);
        } else {
            closeSplashAd(adResp, this, closeListener);
        }
    }

    // Back is ignored while the splash ad is shown.
    @Override
    public final void onBackPressed() {
    }
}
