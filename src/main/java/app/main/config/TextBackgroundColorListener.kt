/*
 * Applies a chosen background colour and keeps the current text colour. That colour comes from the
 * colour set's first value, or else the dynamic effect's first value, or else textColor. The
 * dynamic argument to updateStyle is -1.
 */
package app.main.config

import com.rallevex.ledbanner.ui.activity.main.MainActivity
import com.umeng.analytics.MobclickAgent

class TextBackgroundColorListener(private val activity: MainActivity) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        activity.viewModel.also {
            val bg = p1 as Int
            // The !! throws if the view model holds no text yet.
            val color = it.text.value!!.config.run {
                colorSet?.first ?: dynamicEffect?.first ?: textColor
            }
            it.updateStyle(color, bg, -1)
            MobclickAgent.onEvent(activity, "config_text_background_click")
        }
    }
}
