/*
 * Starts TemplateActivity from the given MainActivity. MainEventHandler passes it as the callback
 * of the event-11 interstitial.
 */
package app.main.config

import android.content.Intent
import com.rallevex.ledbanner.template.TemplateActivity
import com.rallevex.ledbanner.ui.activity.main.MainActivity

class TemplateEntryAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        Intent(activity, TemplateActivity::class.java).let {
            activity.startActivity(it)
        }
    }
}
