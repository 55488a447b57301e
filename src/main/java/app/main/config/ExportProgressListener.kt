package app.main.config

import com.rallevex.ledbanner.ui.activity.main.MainViewModel

/**
 * Passes an Int on to viewModel.exportProgress. Input that is not an Int throws ClassCastException.
 */
class ExportProgressListener(private val viewModel: MainViewModel) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        viewModel.exportProgress.postValue(p1 as Int)
    }
}
