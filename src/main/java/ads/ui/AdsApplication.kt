/*
 * Base application that keeps ad state in step with process and activity lifecycles. It gives
 * secondary processes their own WebView data directory and registers a process-level observer with
 * a foreground action. It tracks the latest started activity from the app's own package in
 * currentActivity. On memory pressure it writes the interstitial and banner display counts to the
 * adconfig preferences before clearing them in memory, and subclasses supply reloadAds.
 */
package ads.ui

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import androidx.core.content.edit
import androidx.lifecycle.ProcessLifecycleOwner
import app.config.AdsInstance

abstract class AdsApplication : Application() {

    var currentActivity: Activity? = null

    abstract fun reloadAds()

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Since Android P, processes may not share a WebView data directory, so each process whose
        // name differs from the package name gets a suffix named after itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (getProcessName() != packageName) {
                WebView.setDataDirectorySuffix(getProcessName())
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationObserver {
            onForeground = ReloadAdsAction(this@AdsApplication)
        })

        registerActivityLifecycleCallbacks(
            object : ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

                }

                override fun onActivityStarted(activity: Activity) {
                    // Only activities whose canonical class name contains the package name are
                    // tracked; a null canonical name, as for anonymous or local classes, becomes
                    // an empty string and is skipped.
                    if ((activity.javaClass.canonicalName
                            ?: "").contains(applicationContext.packageName)
                    )
                        currentActivity = activity
                }

                override fun onActivityResumed(activity: Activity) {
                    // do nothing
                }

                override fun onActivityPaused(activity: Activity) {
                    // do nothing
                }

                override fun onActivityStopped(activity: Activity) {
                    // Cleared on any stop, including activities that were never tracked.
                    currentActivity = null;
                }

                override fun onActivitySaveInstanceState(
                    activity: Activity,
                    outState: Bundle
                ) {
                    // do nothing
                }

                override fun onActivityDestroyed(activity: Activity) {
                    // do nothing
                }
            }
        )
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Both maps share one preferences file, so a key present in both ends up with the banner
        // count because it is written last; the edit block applies by default, and the maps are
        // emptied right after, so in-memory counting restarts at zero.
        if (AdsInstance.instance.isProviderReady()) {
            // Save the ad display records.
            val prefs = AdsInstance.context.getSharedPreferences("adconfig", Context.MODE_PRIVATE)
            prefs.edit {
                AdsInstance.interstitialCounts.forEach {
                    putInt(it.key, it.value)
                }
                AdsInstance.bannerCounts.forEach {
                    putInt(it.key, it.value)
                }
            }
            AdsInstance.interstitialCounts.clear()
            AdsInstance.bannerCounts.clear()
        }
    }

}
