package ads.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Observes the process lifecycle: each time the app comes to the foreground it runs the setup's
 * onForeground.
 */
class ApplicationObserver(setup: AdsSetup.() -> Unit) : DefaultLifecycleObserver {
    private val adsSetup = AdsSetup().apply(setup)

    override fun onStart(owner: LifecycleOwner) {
        adsSetup.onForeground()
    }
}
