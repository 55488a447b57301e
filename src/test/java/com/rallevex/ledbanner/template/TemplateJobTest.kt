/*
 * Drives the template flow end to end. The splash seeds the database, MainActivity opens
 * TemplateActivity, and each pick writes text row 0, which the main marquee then shows. The
 * top-level helpers are shared with TemplateRulesTest: until is the bounded pump every wait uses,
 * read and nextStarted are built on it, and firstStart resets AdsInstance state before running the
 * splash. The screen-size qualifier and native graphics mode let the rows lay out and draw, so
 * view holders exist and a screenshot can be saved.
 */
package com.rallevex.ledbanner.template

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.ads.ResourceHelper
import app.config.AdsInstance
import app.config2.ApplicationComponent
import app.template.list.TemplateViewHolder
import app.text.data.TextItem
import com.rallevex.ledbanner.App
import com.rallevex.ledbanner.R
import com.rallevex.ledbanner.setting.SettingActivity
import com.rallevex.ledbanner.ui.activity.SplashActivity
import com.rallevex.ledbanner.ui.activity.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Template content runs from 1 to 6, and content n maps to TEXTS[n - 1]. For example, content 6
 * maps to template_6.
 */
internal val TEXTS = intArrayOf(R.string.template_1, R.string.template_2, R.string.template_3, R.string.template_4, R.string.template_5, R.string.template_6)

/** Runs the main looper (and waits for the app's IO work) until [done] holds; bounded. */
internal fun until(done: () -> Boolean) {
    // Up to 500 rounds of idle plus a 10 ms sleep, about 5 s of real time. It throws instead of
    // returning, so no caller gets a null.
    for (i in 0 until 500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}

/** The current value of a Room LiveData (its query runs off the main thread). */
internal fun <T> read(live: LiveData<T>): T {
    val o = Observer<T> { }
    live.observeForever(o)
    until { live.value != null }
    live.removeObserver(o)
    // until throws on timeout, so the value is non-null here.
    return live.value!!
}

internal fun nextStarted(app: App): Intent {
    var next: Intent? = null
    // The assignment inside the lambda keeps the first popped intent, because popping again would
    // lose it.
    until { next = shadowOf(app).nextStartedActivity; next != null }
    return next!!
}

/** The first start (SplashActivity) seeds text row 0 and the 6 templates; returns the activity it opens. */
internal fun firstStart(app: App): Intent {
    // AdsInstance's companion state is static, so it is cleared before each splash run to keep it
    // from steering the start.
    AdsInstance.adProvider = null
    AdsInstance.interstitialCounts.clear()
    Robolectric.buildActivity(SplashActivity::class.java).setup()
    return nextStarted(app)
}

/** Main screen -> templates -> pick a row -> text row 0 and the main screen take it; header back / settings. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class TemplateJobTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val db = (app.generatedComponent() as ApplicationComponent).database

    @Test
    fun pickTwoTemplatesThenBack() {
        val main = Robolectric.buildActivity(MainActivity::class.java, firstStart(app)).setup()
        val seeded = read(db.templateDao().getAll())
        val screen = main.get().binding
        // withIndex pairs visits with rows: visit 0 picks row 2, visit 1 picks row 0, and visit 2
        // (row -1) goes through the header instead.
        for ((visit, row) in listOf(2, 0, -1).withIndex()) {
            screen.ivTemplate.performClick()
            val intent = nextStarted(app)
            assertEquals(TemplateActivity::class.java.name, intent.component!!.className)
            // Main is paused as if the template screen covered it, and resumed after that screen
            // is destroyed.
            main.pause()
            val ctl = Robolectric.buildActivity(TemplateActivity::class.java, intent).setup()
            val list = ctl.get().binding.templateList
            // Both the adapter count and the laid-out children must reach 6, so every view holder
            // can be found.
            until { list.adapter!!.itemCount == 6 && list.childCount == 6 }
            for (i in 0 until 6) {   // each row previews its template: text, blink on effect 2, no clip
                val holder = list.findViewHolderForAdapterPosition(i) as TemplateViewHolder
                until { holder.binding.marqueeText.text == app.getString(TEXTS[seeded[i].content - 1]) }
                // An alpha animator exists exactly when the template's effect set contains 2.
                assertEquals(seeded[i].config.effect.contains(2), holder.alphaAnimator != null)
                assertEquals(View.GONE, holder.binding.playerView.visibility)
            }
            // The screenshot is taken on the first visit only.
            if (visit == 0) save(ctl.get().window.decorView, File("target/screens/template-list.png"))
            val before = read(db.textDao().getById(0))
            if (row >= 0) {
                list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
            } else {   // header: settings, then back
                ctl.get().binding.ivSetting.performClick()
                assertEquals(SettingActivity::class.java.name, nextStarted(app).component!!.className)
                ctl.get().binding.ivBack.performClick()
            }
            until { ctl.get().isFinishing }
            // For a pick, row 0 becomes the template's text and config with id 0. Row 2 is id 4
            // (newest first), so it gives template_4. The header path leaves row 0 as it was.
            val expected = if (row < 0) before else TextItem(app.getString(TEXTS[seeded[row].content - 1]), seeded[row].config, 0)
            assertEquals(expected, read(db.textDao().getById(0)))
            // The template activity is fully torn down before main resumes, so main's resume sees
            // the stored row.
            ctl.pause().stop().destroy()
            main.resume()
            until { screen.marquee.text == expected.content }
            // The marquee background must be the colour resource that ResourceHelper maps from the
            // row's background index.
            val bg = ResourceHelper.getBackgroundRes(expected.config.background)
            assertEquals(app.getColor(bg), (screen.marqueeBackground.background as ColorDrawable).color)
        }
        // Visit 1 picked row 0 and visit 2 changed nothing, so template_6 remains.
        assertEquals(app.getString(R.string.template_6), screen.marquee.text)   // newest first: row 0 is template 6
    }

    private fun save(view: View, file: File) {
        file.parentFile!!.mkdirs()
        // The view must already be laid out, because createBitmap throws on a zero width or
        // height.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(file.length() > 0)
    }
}
