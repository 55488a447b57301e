/*
 * Switches the text to a colour-set pair. It resets textColor, background and dynamicBackground to
 * -1, clears any dynamic effect, and saves the whole copied text through updateText.
 */
package app.main.config

import com.rallevex.ledbanner.ui.activity.main.MainActivity
import com.umeng.analytics.MobclickAgent

class TextColorSetListener(private val activity: MainActivity) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        activity.viewModel.also {
            // Only the Pair itself is checked at runtime. Its element types are erased, so a wrong
            // type inside surfaces only when a value is read.
            val background = p1 as Pair<Int, Int>
            val text = it.text.value!!.copy(
                config = it.text.value!!.config.copy(
                    textColor = -1,
                    background = -1,
                    dynamicBackground = -1,
                    colorSet = background,
                    dynamicEffect = null
                )
            )
            it.updateText(text)
            MobclickAgent.onEvent(activity, "config_text_colorset_click")
        }
    }
}
