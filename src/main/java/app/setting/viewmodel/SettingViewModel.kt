/*
 * Holds settings-screen state as LiveData: a visibility flag starting true, one-shot Int events
 * sent through postEvent, and a flag computed once from the app locale.
 */
package app.setting.viewmodel

import android.app.Application
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.ads.Event
import com.rallevex.ledbanner.App

class SettingViewModel(application: Application) : AndroidViewModel(application) {

    private val mutableEvents = MutableLiveData<Event<Int>>()
    private val mutableVisible = MutableLiveData(true)
    val visible: LiveData<Boolean> = mutableVisible
    val events: LiveData<Event<Int>> = mutableEvents

    /**
     * Shows the WeChat group; SettingActivity sets it true for Chinese locales.
     */
    @JvmField
    val qqVisibleLoader = MutableLiveData<Boolean>()

    @JvmField
    val qqVisible: LiveData<Boolean> = liveData {
        val context = getApplication<App>()
        // Reads the primary locale from the locales list on API 24 and later, else from the older
        // single locale field.
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales.get(0)
        } else {
            context.resources.configuration.locale
        }
        // Emits false only for Thai; for example, language "th" gives false and "zh" gives true.
        emit(
            locale.language
                .lowercase() != "th"
        )
    }

    fun postEvent(event: Int) {
        mutableEvents.value = Event(event)
    }
}
