/*
 * Applies a chosen text colour and keeps the current background and dynamic values. These are the
 * second elements of the colour set and the dynamic effect, each -1 when absent.
 */
package app.main.config

import com.rallevex.ledbanner.ui.activity.main.MainActivity
import com.umeng.analytics.MobclickAgent

class TextColorListener(private val activity: MainActivity) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        activity.viewModel.also {
            val color = p1 as Int
            val bg = it.text.value!!.config.colorSet?.second ?: -1
            val dynamic = it.text.value!!.config.dynamicEffect?.second ?: -1
            it.updateStyle(color, bg, dynamic)
            MobclickAgent.onEvent(activity, "config_text_color_click")
        }
    }
}
