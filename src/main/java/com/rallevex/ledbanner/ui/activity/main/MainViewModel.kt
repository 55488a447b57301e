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
import app.main.config.ExportGifCoroutine
import app.main.config.UpdateTextContentCoroutine
import com.rallevex.ledbanner.marquee.MarqueeTextView
import gif.burst.GifGenerator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainViewModel(
    val repository: TextRepository,
    application: Application,
    @Suppress("UNUSED_PARAMETER") savedStateHandle: SavedStateHandle
): AndroidViewModel(application) {

    /** GIF拼接对象。 */
    var gifGenerator: GifGenerator? = null

    /**
     * 当前是否正在拼接中
     */
    @Volatile
    var running = false

    // 事件类数据
    val eventData =MutableLiveData<Event<Int>>()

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

    private val lockedFlag = MutableLiveData(false)
    val locked: LiveData<Boolean> = lockedFlag

    private val visibleFlag = MutableLiveData(false)
    val visible: LiveData<Boolean> = visibleFlag

    var playingTemplate = -1
    val exportProgress = MutableLiveData<Int>()

    /**
     * Exports the marquee over its background as a GIF (ExportGifCoroutine, at half size).
     */
    fun exportGif(marquee: MarqueeTextView, background: View, blinking: Boolean) {
        viewModelScope.launch {
            ExportGifCoroutine(this@MainViewModel, marquee, background, blinking, 2)()
        }
    }



    /**
     * 释放拼接对象。
     */
    fun releaseGifGenerator() {
        // The local copy keeps this generator for the posted shutdown after gifGenerator is cleared. If
        // it has no handler, no shutdown is posted.
        val generator = gifGenerator
        generator?.handler?.post { generator.shutdown() }
        gifGenerator = null
        running = false
    }

    /**
     * Inverse of the two-way binding: the edited input text.
     */
    fun setDisplayText(text: String) {
        displayText.value = text
    }

    /**
     * Stores the new content in text row 0 off the main thread (UpdateTextContentCoroutine).
     */
    fun updateContent(content: String) {
        viewModelScope.launch(Dispatchers.IO) {
            UpdateTextContentCoroutine(this@MainViewModel, content)()
        }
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
     * -1 means "not set". Both -1 changes only the text colour. A background of -1 switches to the
     * dynamic background. Otherwise the background is set and the dynamic background cleared. The
     * colour set and dynamic effect are cleared in every case. text must already hold a value.
     */
    fun updateStyle(textColor: Int, background: Int, dynamicBackground: Int) {
        if (background == -1 && dynamicBackground == -1) {
            //只更新文字颜色
            updateText(text.value!!.copy(
                config = text.value!!.config.copy(
                    textColor = textColor,
                    colorSet = null,
                    dynamicEffect = null
                )
            ))
        } else if (background == -1) {
            //更新动态背景
            updateText(text.value!!.copy(
                config = text.value!!.config.copy(
                    textColor = textColor,
                    background = -1,
                    dynamicBackground = dynamicBackground,
                    colorSet = null,
                    dynamicEffect = null

                )
            ))
        } else {
            updateText(text.value!!.copy(
                config = text.value!!.config.copy(
                   textColor = textColor,
                    background  = background,
                    dynamicBackground = -1,
                    colorSet = null,
                    dynamicEffect = null

                )
            ))
        }
    }

    fun toggleLocked() {
        // A null value counts as false, so the first toggle sets true.
        lockedFlag.value = !(lockedFlag.value ?: false)
    }
}
