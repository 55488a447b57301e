package com.rallevex.ledbanner.ui.activity.main

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.text.data.TextItem
import app.text.data.TextRepository
import app.ads.Event
import gif.burst.GifGenerator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainViewModel(
    private val repository: TextRepository,
    application: Application,
    @Suppress("UNUSED_PARAMETER") savedStateHandle: SavedStateHandle
): AndroidViewModel(application) {

    /** GIF拼接对象。 */
    var overlay: GifGenerator? = null

    /**
     * 当前是否正在拼接中
     */
    @Volatile
    var running = false

    // 事件类数据
    private val eventData =MutableLiveData<Event<Int>>()

    /**
     * Exposes eventData read-only; every post is wrapped in a new Event.
     */
    val events: LiveData<Event<Int>> = liveData {
        emitSource(eventData)
    }

    /**
     * Always observes the row with id 0.
     */
    private val textData: LiveData<TextItem> = repository.dao.getById(0)
    val text: LiveData<TextItem> = textData

    val displayText = MediatorLiveData<String>()
    /**
     * A missing row is shown as an empty string.
     */
    private fun extractText(entity: TextItem?): String {
        return entity?.content  ?: ""
    }
    init {
        displayText.addSource(text) { displayText.setValue(extractText(it)) }

    }

    private val loadingFlag = MutableLiveData(false)
    val loading: LiveData<Boolean> = loadingFlag

    private val visibleFlag = MutableLiveData(false)
    val visible: LiveData<Boolean> = visibleFlag

    var pendingIndex = -1
    private val counter = MutableLiveData<Int>()



    /**
     * 释放拼接对象。
     */
    fun dismissOverlay() {
        // The local copy keeps this generator for the posted shutdown after overlay is cleared. If
        // it has no handler, no shutdown is posted.
        val generator = overlay
        generator?.handler?.post { GifGenerator.Companion.shutdown(generator) }
        overlay = null
        running = false
    }

    fun postEvent(event: Int) {
        eventData.postValue(Event(event))
    }

    /**
     * All views animate the same property from startValue to endValue over duration ms, started
     * together.
     */
    fun animateViews(
        views: List<View>,
        animationProperty: String,
        startValue: Float,
        endValue: Float,
        duration: Int
    ) {
        with(
            AnimatorSet()
        )
        {
            this.duration = duration.toLong()
            playTogether(views.map {
                ObjectAnimator.ofFloat(
                    it,
                    animationProperty,
                    startValue,
                    endValue
                )
            })
            start()
        }
    }

    fun updateText(item: TextItem) {
        // The write runs off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            repository.dao.update(item)
        }
    }

    /**
     * -1 means "not set". Both -1 changes only the effect. A textColor of -1 switches to the
     * background. Otherwise the text color is set and the background cleared. Render and preview
     * caches are reset in every case. text must already hold a value.
     */
    fun updateStyle(effect: Int, textColor: Int, background: Int) {
        if (textColor == -1 && background == -1) {
            //只更新效果
            updateText(text.value!!.copy(
                config = text.value!!.config.copy(
                    effect = effect,
                    renderCache = null,
                    previewCache = null
                )
            ))
        } else if (textColor == -1) {
            //更新背景
            updateText(text.value!!.copy(
                config = text.value!!.config.copy(
                    effect = effect,
                    textColor = -1,
                    background = background,
                    renderCache = null,
                    previewCache = null

                )
            ))
        } else {
            updateText(text.value!!.copy(
                config = text.value!!.config.copy(
                   effect = effect,
                    textColor  = textColor,
                    background = -1,
                    renderCache = null,
                    previewCache = null

                )
            ))
        }
    }

    fun toggleLoading() {
        // A null value counts as false, so the first toggle sets true.
        loadingFlag.value = !(loadingFlag.value ?: false)
    }
}
