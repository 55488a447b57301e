/*
 * Opens the settings screen from the main activity when called as a no-argument callback.
 */
package app.main.config

import android.content.Intent
import com.rallevex.ledbanner.setting.SettingActivity
import com.rallevex.ledbanner.ui.activity.main.MainActivity

class OpenSettingAction(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        activity.startActivity(Intent(activity, SettingActivity::class.java))
    }
}
