/*
 * Exposes the repository's template list as LiveData, plus Event-wrapped Int results. Their
 * writable side is the mutableResult field, and the read-only side is result.
 */
package com.rallevex.ledbanner.template

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.ads.Event
import app.template.data.Template
import app.template.data.TemplateRepository

class TemplateViewModel(
    val repository: TemplateRepository,
    application: Application,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {
    /**
     * getAll is called once at construction, so every observer shares this LiveData.
     */
    val templates: LiveData<List<Template>> = repository.dao.getAll()

    @JvmField
    val mutableResult = MutableLiveData<Event<Int>>()
    /**
     * Read-only view of mutableResult for observers; TemplatePreviewBinding posts the header clicks.
     */
    val result: LiveData<Event<Int>>
        get() = mutableResult
}
