/*
 * Function object that forwards each delivered banner view to the activity's insertBanner hook.
 */
package ads.ui

import android.view.View

class BannerInsertAction(private val activity: AdsActivity) : (View) -> Unit {
    override fun invoke(banner: View) {
        activity.insertBanner(banner)
    }
}
