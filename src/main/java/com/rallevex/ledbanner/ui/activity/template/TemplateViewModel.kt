/*
 * Supplies TemplateActivity with the saved template list straight from the DAO and with native ads
 * loaded on request. nativeAdLoader is built on first access, and each ad it delivers is appended
 * to pendingItems and republished through itemsLiveData; all collected ads are destroyed when the
 * ViewModel is cleared.
 */
package com.rallevex.ledbanner.ui.activity.template

import android.app.Application
import androidx.hilt.Assisted
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.rallevex.ledbanner.R
import com.rallevex.ledbanner.model.template.TemplateItem
import com.rallevex.ledbanner.model.template.TemplateRepository
import com.rallevex.ledbanner.util.Resource

class TemplateViewModel @ViewModelInject constructor(
    private val repository: TemplateRepository,
    application: Application,
    @Assisted handle: SavedStateHandle,
    ) : AndroidViewModel(application) {
    /**
     * Exposed as the DAO's LiveData, so database changes reach the list without a reload.
     */
    val items: LiveData<List<TemplateItem>> = repository.templateDao.getAll()
    private val resultEvent = MutableLiveData<Resource<Int>>()
    val result: LiveData<Resource<Int>> = resultEvent
    /**
     * Never emptied, so it holds every ad loaded while the ViewModel lives; onCleared destroys them.
     */
    private val pendingItems = mutableListOf<UnifiedNativeAd>()
    private val mutableItems = MutableLiveData<List<UnifiedNativeAd>>()
    val itemsLiveData: LiveData<List<UnifiedNativeAd>> = mutableItems

    // Every loaded native ad is collected and published through itemsLiveData
    val nativeAdLoader by lazy {

        // The ad unit id comes from the native_id string resource.
        val builder = AdLoader.Builder(
                getApplication<Application>(),
                getApplication<Application>().getString(R.string.native_id)
        )
        builder.forUnifiedNativeAd {
            pendingItems.add(it)
            // Publishes the same list instance each time, so observers receive every ad collected
            // so far, not just the new one.
            mutableItems.value = pendingItems
        }
        return@lazy builder.build()
    }

    override fun onCleared() {
        super.onCleared()
        pendingItems.forEach { it.destroy() }
    }

}
