/*
 * Fills each slot of an EditorAdapter.Listeners with a handler built around the same MainActivity,
 * so editor changes reach the activity's view model. The argument must be an
 * EditorAdapter.Listeners, or the cast throws. Each call replaces all eleven slots with new
 * instances.
 */
package app.main.config

import app.config.adapter.EditorAdapter
import com.rallevex.ledbanner.ui.activity.main.MainActivity

class TextConfigBinder(private val activity: MainActivity) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val listeners = p1 as EditorAdapter.Listeners
        listeners.textDirectionChange = TextDirectionListener(activity)
        listeners.textSpeedChange = TextSpeedListener(activity)
        listeners.textSizeChange = TextSizeListener(activity)
        listeners.textFontChange = TextFontListener(activity)
        listeners.textEffectChange = TextEffectListener(activity)
        listeners.textColorChange = TextColorListener(activity)
        listeners.textBackgroundColorChange = TextBackgroundColorListener(activity)
        listeners.textDymanicBackgroundChange = TextDynamicBackgroundListener(activity)
        listeners.textColorSetChange = TextColorSetListener(activity)
        listeners.textDynamicEffectChange = TextDynamicEffectListener(activity)
        listeners.tosetting = OpenSettingAction(activity)
    }
}
