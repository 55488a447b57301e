package app.main.config

import com.rallevex.ledbanner.ui.activity.main.MainActivity

class TextDirectionListener(val activity: MainActivity) : (Int) -> Unit {

    override fun invoke(direction: Int) {
        val viewModel = activity.getViewModel()
        // Only direction changes. The value is stored unchecked and fails if text is null.
        viewModel.updateText(viewModel.text.value!!.copy(config = viewModel.text.value!!.config.copy(direction = direction)))
        logEvent(activity, "config_text_direction_click")
    }
}
