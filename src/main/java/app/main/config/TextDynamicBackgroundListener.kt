/*
 * Handles a dynamic background choice. It first plays the matching template in the activity, then
 * keeps the current text colour (colour set, then dynamic effect, then textColor). It calls
 * updateStyle with background -1 and the chosen dynamic value.
 */
package app.main.config

import com.rallevex.ledbanner.ui.activity.main.MainActivity
import com.umeng.analytics.MobclickAgent

class TextDynamicBackgroundListener(private val activity: MainActivity) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        activity.viewModel.also {
            val dynamic = p1 as Int
            activity.playTemplate(dynamic)
            val color = it.text.value!!.config.run {
                colorSet?.first ?: dynamicEffect?.first ?: textColor
            }
            it.updateStyle(color, -1, dynamic)
            MobclickAgent.onEvent(activity, "config_text_dynamic_click")
        }
    }
}
