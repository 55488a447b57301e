/*
 * Waits one second, then posts event 20, which MainEventHandler handles by closing the export
 * dialog.
 */
package app.main.config

import com.rallevex.ledbanner.ui.activity.main.MainViewModel
import kotlinx.coroutines.delay

suspend fun dismissExportDialog(viewModel: MainViewModel) {
    delay(1000L)
    viewModel.postEvent(20)
}
