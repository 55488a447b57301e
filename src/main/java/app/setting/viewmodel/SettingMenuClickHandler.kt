/*
 * Maps a clicked settings menu position to a SettingActivity action, then logs one analytics event
 * for each click.
 */
package app.setting.viewmodel

import com.rallevex.ledbanner.setting.SettingActivity
import com.umeng.analytics.MobclickAgent

class SettingMenuClickHandler(val activity: SettingActivity) : (Int) -> Unit {

    override fun invoke(position: Int) {
        // Position 1 and any unlisted position fall to the else branch, which opens the user
        // agreement.
        when (position) {
            0 -> activity.contactWeChat()
            2 -> activity.contactQq()
            3 -> activity.shareApp()
            4 -> activity.openAppMarket()
            5 -> activity.finish()
            6 -> activity.openFeedback()
            7 -> activity.openPrivacyPolicy()
            else -> activity.openUserAgreement()
        }
        MobclickAgent.onEvent(activity, "setting_page_click")
    }
}
