/*
 * Stores a picked font in the current text's config, then logs an analytics click event.
 */
package app.main.config

import com.rallevex.ledbanner.ui.activity.main.MainActivity
import com.umeng.analytics.MobclickAgent

class TextFontListener(val activity: MainActivity) : (Int) -> Unit {

    override fun invoke(font: Int) {
        val viewModel = activity.viewModel
        // Both !! reads throw unless text already holds a value.
        viewModel.updateText(viewModel.text.value!!.copy(config = viewModel.text.value!!.config.copy(font = font)))
        MobclickAgent.onEvent(activity, "config_text_font_click")
    }

}
