package app.main.config

import com.rallevex.ledbanner.ui.activity.main.MainActivity

class TextSizeListener(val activity: MainActivity) : (Int) -> Unit {

    override fun invoke(size: Int) {
        val viewModel = activity.getViewModel()
        // Only textSize changes. The value is stored unchecked and fails if text is null.
        viewModel.updateText(viewModel.text.value!!.copy(config = viewModel.text.value!!.config.copy(textSize = size)))
        logEvent(activity, "config_text_size_click")
    }
}
