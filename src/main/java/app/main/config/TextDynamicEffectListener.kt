/*
 * Applies a chosen dynamic text effect: the pair goes into a copy of the current text's config,
 * which is handed back through updateText, and then the click is reported to MobclickAgent.
 */
package app.main.config

import com.rallevex.ledbanner.ui.activity.main.MainActivity
import com.umeng.analytics.MobclickAgent

class TextDynamicEffectListener(val activity: MainActivity) : (Pair<Int, Int>) -> Unit {

    override fun invoke(type: Pair<Int, Int>) {
        // text.value must be set: when it is null, the !! throws before any update or event
        // happens.
        val viewModel = activity.viewModel
        // Choosing a dynamic effect clears the text colour, background, dynamic background and colour set
        viewModel.updateText(
            viewModel.text.value!!.copy(
                config = viewModel.text.value!!.config.copy(
                    textColor = -1,
                    background = -1,
                    dynamicBackground = -1,
                    colorSet = null,
                    dynamicEffect = type
                )
            )
        )
        MobclickAgent.onEvent(activity, "config_text_dynamiceffect_click")
    }
}
