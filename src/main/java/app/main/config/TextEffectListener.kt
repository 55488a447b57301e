/*
 * Replaces the text's effect set with the chosen HashSet and saves the copied text through
 * updateText.
 */
package app.main.config

import com.rallevex.ledbanner.ui.activity.main.MainActivity
import com.umeng.analytics.MobclickAgent

class TextEffectListener(private val activity: MainActivity) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        activity.viewModel.also {
            val effect = it.text.value!!.copy(
                config = it.text.value!!.config.copy(
                    effect = p1 as HashSet<Int>
                )
            )
            it.updateText(effect)
            MobclickAgent.onEvent(activity, "config_text_effect_click")
        }
    }
}
