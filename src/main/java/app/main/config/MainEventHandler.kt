/*
 * Maps integer event codes to MainActivity actions: lock toggling, screen clicks, GIF export
 * steps, templates, input clearing, storage permission and the template entry. The GIF export runs
 * through three codes. Event 18 marks the dialog as exported and starts a one-second job that
 * posts event 20, and event 20 dismisses the dialog. Codes with no branch are ignored, and an
 * argument that is not an Int makes the cast throw.
 */
package app.main.config

import androidx.appcompat.widget.AppCompatTextView
import android.view.View
import androidx.lifecycle.viewModelScope
import app.R
import app.ads.AdsManager
import app.config.AdsInstance
import com.google.android.material.snackbar.Snackbar
import com.rallevex.ledbanner.ui.activity.main.MainActivity
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainEventHandler(private val activity: MainActivity) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (p1 as Int) {
            12 -> activity.toggleLock()
            13 -> activity.onScreenClick()
            14 -> activity.eventExportGif()
            15 -> activity.showTemplates()
            // Posting to the input view defers clearInput until that view's message queue runs it.
            16 -> activity.binding.etInput.post { activity.clearInput() }
            17 -> activity.let {
                // Dropping the reference after dismiss keeps later events, such as 18 and 20, from
                // acting on a closed dialog.
                it.gifDialog?.dismiss()
                it.gifDialog = null
                Snackbar.make(it.binding.root, it.getString(R.string.exporting_tips), Snackbar.LENGTH_SHORT).show()
            }
            18 -> {
                activity.gifDialog?.let {
                    it.view?.findViewById<View>(R.id.btn_cancel)?.visibility = View.INVISIBLE
                    it.view?.findViewById<AppCompatTextView>(R.id.btn_export)?.setText(R.string.exported)
                }
                MobclickAgent.onEvent(activity, "gif_click")

                val viewModel = activity.viewModel
                // The delay runs in viewModelScope, so it does not block the main thread and is
                // cancelled along with the view model.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    dismissExportDialog(viewModel)
                }
            }
            19 -> {
                activity.requestStoragePermission()
            }
            20 -> activity.let {
                it.gifDialog?.dismiss()
                it.gifDialog = null
            }
            11 -> activity.let {
                activity.binding.root.requestFocus()
                MobclickAgent.onEvent(it, "main_page_click")
                // TemplateEntryAction is passed as the callback that opens the template screen,
                // with the interval taken from AdsManager parameters.
                AdsInstance.instance.showInterstitial(
                    activity,
                    "entryTemplate",
                    AdsManager.parameters.templateInterstitialInterval,
                    1000,
                    TemplateEntryAction(activity)
                )
            }
            else -> Unit
        }
    }
}
