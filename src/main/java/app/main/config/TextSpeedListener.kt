/*
 * Stores a picked speed in the current text's config, then logs an analytics click event.
 */
package app.main.config

import com.rallevex.ledbanner.ui.activity.main.MainActivity
import com.umeng.analytics.MobclickAgent

class TextSpeedListener(val activity: MainActivity) : (Int) -> Unit {

    override fun invoke(speed: Int) {
        val viewModel = activity.viewModel
        // Both !! reads throw unless text already holds a value.
        viewModel.updateText(viewModel.text.value!!.copy(config = viewModel.text.value!!.config.copy(speed = speed)))
        MobclickAgent.onEvent(activity, "config_text_speed_click")
    }
}
