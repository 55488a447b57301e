package app.main.config

import com.rallevex.ledbanner.ui.activity.main.MainActivity
import k.e_2

class TextEffectListener2(val activity: MainActivity) : (e_2) -> Unit {

    override fun invoke(type: e_2) {
        // Throws NullPointerException if text has no value. Every field of the text and config not
        // listed is kept.
        val viewModel = activity.getViewModel()
        // Choosing a dynamic effect also clears the other effect settings
        viewModel.updateText(
            viewModel.text.value!!.copy(
                config = viewModel.text.value!!.config.copy(
                    neonEffect = -1,
                    strokeEffect = -1,
                    shadowEffect = -1,
                    gradientEffect = null,
                    dynamicEffect = type
                )
            )
        )
        logEvent(activity, "config_text_dynamiceffect_click")
    }
}
