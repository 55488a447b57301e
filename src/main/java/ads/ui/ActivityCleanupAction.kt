package ads.ui

class ActivityCleanupAction(
    private val app: AdsApplication
) : () -> Unit {

    override fun invoke() {
        if (app.currentActivity != null)
            app.reloadAds()
    }
}
