/*
 * Stores a picked direction in the current text's config, then logs an analytics click event.
 */
package app.main.config

import com.rallevex.ledbanner.ui.activity.main.MainActivity
import com.umeng.analytics.MobclickAgent

class TextDirectionListener(val activity: MainActivity) : (Int) -> Unit {

    override fun invoke(direction: Int) {
        val viewModel = activity.viewModel
        // Both !! reads throw unless text already holds a value.
        viewModel.updateText(viewModel.text.value!!.copy(config = viewModel.text.value!!.config.copy(direction = direction)))
        MobclickAgent.onEvent(activity, "config_text_direction_click")
    }
}
