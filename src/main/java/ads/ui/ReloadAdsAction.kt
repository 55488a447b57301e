/*
 * When invoked, reloads the app's ads only while an activity is current.
 */
package ads.ui

class ReloadAdsAction(
    private val app: AdsApplication
) : () -> Unit {

    override fun invoke() {
        if (app.currentActivity != null)
            app.reloadAds()
    }
}
