/*
 * Base activity that wires banner ads into its lifecycle. On create it asks AdsInstance to show a
 * banner through BannerInsertAction, which sends the view to the insertBanner hook. When the
 * provider is ready, it also reloads banners on each commentCompletedLive update and detaches
 * banners on matching viewTransitionEventLive events. onDestroy hides the banner and drops both
 * observers, and subclasses opt in through isBannerEnabled and the two hooks.
 */
package ads.ui

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.config.AdsInstance
import app.config.ConfigStore

abstract class AdsActivity : AppCompatActivity() {

    companion object {
        /**
         * Asks the provider for a fresh banner under the activity's key and hands the result to
         * insertBanner; the flag from the LiveData is not read, and nothing is requested when
         * adProvider is null.
         */
        private fun tryReloadBanner(activity: AdsActivity, isReload: Boolean?) {
            val key = activity.key
            if (ConfigStore.data.log) Log.d("adkit", "tryReloadBannerAD")
            AdsInstance.adProvider?.loadBanner(activity, key) {
                activity.insertBanner(it)
            }
        }
    }

    /**
     * Registered with observeForever, so it is not tied to the lifecycle and must be removed in
     * onDestroy or it keeps this activity reachable; null events and events for another key are
     * ignored.
     */
    private val bannerObserver = Observer<Pair<String, View>?> {
        it?.apply {
            if (first == this@AdsActivity.key) {
                removeBanner(second)
                // The view is detached from its parent so it can be added elsewhere, since addView
                // on a view that still has a parent throws.
                if (second.parent != null)
                    (second.parent as ViewGroup).removeView(second)
                return@Observer
            }
        }
    }

    open fun isBannerEnabled() = false
    open fun insertBanner(banner: View) {
        // Do nothing.
    }

    open fun removeBanner(banner: View) {
        // Do Nothing.
    }

    open fun getMaxBanners() = 1

    /**
     * Defaults to the class name, so every instance of the same subclass shares one key and reacts
     * to the same banner events.
     */
    open val key: String
        get() = javaClass.name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isBannerEnabled() && AdsInstance.instance.isProviderReady()) {
            // Reboot Banner Ads
            AdsInstance.commentCompletedLive
                .observe(this) { tryReloadBanner(this, it) }
            AdsInstance.viewTransitionEventLive.observeForever(bannerObserver)
        }
        // This request does not depend on isProviderReady, unlike the observers above.
        if (isBannerEnabled()) {
            lifecycleScope.launchWhenCreated {
                AdsInstance.instance.showBanner(
                    this@AdsActivity,
                    key = key,
                    interval = getMaxBanners(),
                    BannerInsertAction(this@AdsActivity)
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if(AdsInstance.instance.isProviderReady()){
            if (isBannerEnabled())
                AdsInstance.adProvider?.hideBanner(key,true)
            // Removing the forever observer here releases its reference to this activity.
            AdsInstance.commentCompletedLive.removeObservers(this)
            AdsInstance.viewTransitionEventLive.removeObserver(bannerObserver)
        }
    }

}
