package app.main.config

import com.rallevex.ledbanner.ui.activity.main.MainActivity

class ExportEventCoroutine(
	private val activity: MainActivity
) {
	/**
	 * Just forwards to the activity's exportGif.
	 */
	suspend operator fun invoke() = activity.exportGif()
}
