/*
 * Handles a back-bar click: id 0 closes TemplateActivity, and any other id opens SettingActivity
 * instead.
 */
package app.template.list

import android.content.Intent
import com.rallevex.ledbanner.setting.SettingActivity
import com.rallevex.ledbanner.template.TemplateActivity

class TemplateBackAction(val activity: TemplateActivity) : (Int) -> Unit {

    override fun invoke(id: Int) {
        if (id == 0) {
            activity.finish()
        } else {
            activity.startActivity(Intent(activity, SettingActivity::class.java))
        }
    }
}
