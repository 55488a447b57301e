/*
 * Exercises MainActivity with shared helpers. launchMain seeds text row 0 on a worker thread,
 * optionally stores the agreement flag, and waits until the view model holds the row. awaitRow and
 * idleUntil then poll the main looper until the row or a view reaches the expected state. The
 * tests cover typed text flowing to row 0 and the marquee, the lock toggle and taps on the
 * container, and the first-run agreement dialog's links and buttons. saveScreen writes PNGs under
 * target/screens, drawn through the native graphics mode.
 */
package com.rallevex.ledbanner.ui.activity.main

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.config2.ApplicationComponent
import app.dialogs.AgreementDialog
import app.text.data.TextItem
import com.rallevex.ledbanner.App
import com.rallevex.ledbanner.R
import com.rallevex.ledbanner.template.TemplateActivity
import com.rallevex.ledbanner.ui.activity.PrivacyPolicyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import kotlin.concurrent.thread

/** Runs the main looper (advancing the clock by [step] ms) until [cond] holds; about 4 s at most. */
fun idleUntil(step: Long = 0, cond: () -> Boolean) {
    // Each round either idles or advances the clock by step ms, so delayed posts such as fades
    // come due only when step is positive.
    repeat(200) {
        shadowOf(Looper.getMainLooper()).run { if (step > 0) idleFor(Duration.ofMillis(step)) else idle() }
        if (cond()) return
        Thread.sleep(20)
    }
    throw AssertionError("condition not reached")
}

/** Seeds text row 0 as the first start does and opens the main screen (agreement stored unless [agreed] is false). */
fun launchMain(agreed: Boolean = true): MainActivity {
    val app = RuntimeEnvironment.getApplication() as App
    // commit stores the flag synchronously, before the activity reads it.
    if (agreed) app.getSharedPreferences("ledbanner", 0).edit().putBoolean("privacy_policy", true).commit()
    val db = (app.generatedComponent() as ApplicationComponent).database
    // The join makes the insert finish before the activity queries row 0.
    thread { db.textDao().insert(TextItem()) }.join()           // DAO writes go off the main thread
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    idleUntil { activity.viewModel.text.value != null }
    return activity
}

/**
 * let(cond) yields null while no row is loaded, and == true turns that into false.
 */
fun MainActivity.awaitRow(cond: (TextItem) -> Boolean) = idleUntil { viewModel.text.value?.let(cond) == true }

/** Draws [view] for 40 frames (the marquee scrolls one step per draw) and saves the last as target/screens/[name].png. */
fun saveScreen(view: View, name: String, panel: View? = null) {
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    repeat(40) { view.draw(canvas) }
    // Moves the origin so the panel lands at the bottom. For an 800-pixel view and a 300-pixel
    // panel, it is drawn from y = 500. With no panel, nothing is drawn after the shift.
    canvas.translate(0f, (view.height - (panel?.height ?: 0)).toFloat())
    panel?.draw(canvas)
    File("target/screens").mkdirs()
    File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenJobTest {

    @Test
    fun typedTextGoesToRowZeroAndMarquee_clearShowsHint() {
        val a = launchMain()
        val b = a.binding
        for (text in listOf("Hello LED", "Second text")) {
            b.etInput.setText(text)
            a.awaitRow { it.content == text }
            idleUntil { b.marquee.text == text }
            // The file name takes the first word in lower case, giving "main-typed-hello" and
            // "main-typed-second".
            saveScreen(a.window.decorView, "main-typed-" + text.substringBefore(' ').lowercase())
        }
        b.ivClear.performClick()
        a.awaitRow { it.content == "" }
        // After clearing, the marquee shows a hint string instead of the empty row text.
        idleUntil { b.marquee.text == a.getString(2131689601) }
        assertEquals("", b.etInput.text.toString())
    }

    @Test
    fun lockHidesControls_tapShowsLockOrClosesPanel_templateButtonOpensTemplates() {
        val a = launchMain()
        val b = a.binding
        val controls = listOf(b.etInput, b.ivSetting, b.ivExport, b.ivTemplate)
        b.ivSetting.performClick()
        // The settings tap opens the style panel as a dialog, which the lock must then close.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        b.ivLock.performClick()
        idleUntil { a.viewModel.locked.value == true }
        assertFalse("lock closes the style panel", ShadowDialog.getLatestDialog().isShowing)
        controls.forEach { assertEquals(View.GONE, it.visibility) }
        assertEquals(View.GONE, b.ivLock.visibility)
        // Comparing constant states checks which drawable the lock icon shows.
        assertEquals(a.getDrawable(R.drawable.ic_lock)!!.constantState, b.ivLock.drawable.constantState)
        saveScreen(a.window.decorView, "main-locked")
        b.clContainer.performClick()                 // locked tap: the lock icon fades in
        // Runs one task at a time and stops as soon as the icon is visible, before a later task
        // hides it again.
        repeat(100) { if (b.ivLock.visibility != View.VISIBLE) shadowOf(Looper.getMainLooper()).runOneTask() }
        assertEquals(View.VISIBLE, b.ivLock.visibility)
        // Advancing 100 ms per round lets the delayed fade-out run.
        idleUntil(100) { b.ivLock.visibility == View.GONE }    // and fades out again
        b.ivLock.performClick()
        idleUntil { a.viewModel.locked.value == false }
        controls.forEach { assertEquals(View.VISIBLE, it.visibility) }
        assertEquals(a.getDrawable(R.drawable.ic_unlock)!!.constantState, b.ivLock.drawable.constantState)
        b.ivSetting.performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        b.clContainer.performClick()                 // unlocked tap closes the panel
        idleUntil { !ShadowDialog.getLatestDialog().isShowing }
        b.ivTemplate.performClick()
        val app = shadowOf(a.application)
        var next: android.content.Intent? = null
        // The intent is captured inside the condition, because nextStartedActivity pops it.
        idleUntil(50) { app.nextStartedActivity?.also { next = it } != null }
        assertEquals(TemplateActivity::class.java.name, next!!.component!!.className)
    }

    @Test @Config(qualifiers = "w360dp-h640dp")
    fun agreementOnFirstRun_linksAgreeAndRefuse() {
        val a = launchMain(agreed = false)
        val dialog = a.supportFragmentManager.fragments.filterIsInstance<AgreementDialog>().single()
        val view = dialog.requireView()
        // The dialog must be wider than three quarters of the window. For a 360dp window, that
        // means more than 270dp.
        assertTrue(view.width > a.window.decorView.width * 3 / 4)   // not a strip: text and both buttons readable
        saveScreen(dialog.requireDialog().window!!.decorView, "main-agreement")
        val title = view.findViewById<TextView>(R.id.titleText)
        val spanned = title.text as Spanned
        // The spans are sorted by start, so they pair with the expected list in text order.
        val links = spanned.getSpans(0, spanned.length, ClickableSpan::class.java).sortedBy { spanned.getSpanStart(it) }
        val expected = listOf(R.string.details to R.string.user_agreement_url, R.string.privacy_policy to R.string.privacy_policy_url)
        links.zip(expected).forEach { (link, pair) ->
            link.onClick(title)
            val intent = shadowOf(a.application).nextStartedActivity
            assertEquals(PrivacyPolicyActivity::class.java.name, intent.component!!.className)
            assertEquals(a.getString(pair.first), intent.getStringExtra("title"))
            assertEquals(a.getString(pair.second), intent.getStringExtra("url"))
        }
        // The left button agrees: the flag is stored and the screen stays.
        view.findViewById<View>(R.id.leftButton).performClick()
        idleUntil { !dialog.isAdded }
        assertTrue(a.getSharedPreferences("ledbanner", 0).getBoolean("privacy_policy", false))
        assertFalse(a.isFinishing)

        // Clearing the preferences makes the next MainActivity show the agreement again.
        a.getSharedPreferences("ledbanner", 0).edit().clear().commit()
        val second = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { second.supportFragmentManager.fragments.any { it is AgreementDialog } }
        second.supportFragmentManager.fragments.filterIsInstance<AgreementDialog>().single()
            .requireView().findViewById<View>(R.id.rightButton).performClick()
        // The right button refuses: the activity finishes and the flag stays false.
        idleUntil { second.isFinishing }
        assertFalse(second.getSharedPreferences("ledbanner", 0).getBoolean("privacy_policy", false))
    }
}
