/*
 * Drives the main screen's GIF export from the save tap until a GifGenerator thread holds a
 * FrameRenderer, then calls RenderCompletionAction by hand to check the MediaStore copy and the
 * dialog states. main inserts the row from a worker thread, builds MainActivity and waits until
 * its viewModel shows the text. export grants the permission and taps save, and rendering polls
 * until the generator's renderer exists, then reads the renderer's private cfg by reflection.
 * Background threads post their results to the main looper, so waiting goes through until, which
 * idles that looper while it polls. Each test releases the generator and joins its thread so that
 * no thread outlives the test.
 */
package app.main.config

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import app.R
import app.config2.ApplicationComponent
import app.config2.BaseApplication
import app.config3.TextConfig
import app.dialogs.TipDialog
import app.text.data.TextItem
import app.video.render.FrameRenderer
import com.bilibili.burstlinker.BurstLinker
import com.rallevex.ledbanner.ui.activity.main.MainActivity
import gif.burst.GIFConfig
import gif.burst.GifGenerator
import gif.burst.RenderCompletionAction
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread
import kotlin.math.min
import kotlinx.coroutines.runBlocking

/**
 * GIF export, as far as it runs under Robolectric: save tap -> permission -> dialog -> ExportGifCoroutine
 * (temp.png, bg.png, GIFConfig) -> GifGenerator thread -> FrameRenderer. EGL/GLES are shadows with fake ids and
 * nothing reaches the ImageReader, so no frame is encoded here; the steps after the encoder are driven through
 * RenderCompletionAction, the encoder itself in gif.burst.GifEncoderRulesTest.
 */
@RunWith(RobolectricTestRunner::class)
class GifExportJobTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so the directory is resolved again on each use; all export files are expected
     * under "temp" in the external files dir.
     */
    private val temp get() = File(app.getExternalFilesDir(null), "temp")

    /**
     * Runs the tasks queued on Robolectric's main looper, which do not run on their own.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Polls every 10 ms for up to 5 s, idling the main looper each round so that callbacks posted
     * from other threads can run. On timeout, check throws an exception that names what was
     * awaited.
     */
    private fun until(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!cond()) { check(System.currentTimeMillis() < end) { "timed out: $what" }; idle(); Thread.sleep(10) }
    }
    /**
     * The insert runs on its own thread, and the join makes sure the row exists before an activity
     * is built.
     */
    private fun save(item: TextItem) = thread {
        ((app as BaseApplication).generatedComponent() as ApplicationComponent).database.textDao().insert(item)
    }.join()

    /**
     * The row is saved before the activity starts, and the wait holds until the viewModel has
     * loaded that text.
     */
    private fun main(text: String, config: TextConfig = TextConfig()): MainActivity {
        save(TextItem(text, config, 0))
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { a ->
            until("text row 0") { a.viewModel.text.value?.content == text }
        }
    }

    /** Save tap with the permission granted beforehand, up to the renderer; returns the generator and its config. */
    private fun export(a: MainActivity): Pair<GifGenerator, GIFConfig> {
        // The permission is granted before the tap, so the request round-trip seen in
        // saveTapRunsUpToTheRenderer is skipped.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        a.binding.ivExport.performClick()
        return rendering(a)
    }

    /**
     * Reading renderer throws until the generator has set it, so runCatching turns that into null
     * while polling. cfg is private, hence the reflection.
     */
    private fun rendering(a: MainActivity): Pair<GifGenerator, GIFConfig> {
        var r: FrameRenderer? = null
        until("FrameRenderer") { r = a.viewModel.gifGenerator?.let { runCatching { it.renderer }.getOrNull() }; r != null }
        val cfg = FrameRenderer::class.java.getDeclaredField("cfg").apply { isAccessible = true }.get(r) as GIFConfig
        return a.viewModel.gifGenerator!! to cfg
    }

    /**
     * The export button's label shows the export state, such as exporting or exported.
     */
    private fun dialogText(a: MainActivity) = a.gifDialog!!.requireView().findViewById<TextView>(R.id.btn_export).text.toString()

    /** A user types text, taps save, grants the permission: dialog, temp.png, bg.png, config, generator and renderer. */
    @Test
    fun saveTapRunsUpToTheRenderer() {
        val a = main("HELLO LED")
        // The first tap has no permission yet, so it only requests the permission and shows no
        // dialog.
        a.binding.ivExport.performClick()
        idle()
        val request = shadowOf(a).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions)
        assertNull(a.gifDialog)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The result 0 means granted, and this callback is what resumes the export.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        val (generator, cfg) = rendering(a)

        assertTrue(a.viewModel.running)
        assertTrue(a.gifDialog!!.dialog!!.isShowing)
        assertEquals(a.getString(R.string.exporting), dialogText(a))
        assertTrue(generator.isAlive)
        val bg = a.binding.marqueeBackground
        // The expected config has its paths in temp and half the background's size. speed and
        // targetFrameCount are copied from cfg because the next assertions check them on their
        // own.
        assertEquals(GIFConfig(File(temp, "output.gif").path, File(temp, "temp.png").path, File(temp, "bg.png").path,
            bg.width / 2, bg.height / 2, cfg.speed, cfg.targetFrameCount, false, false, 0.2f, 1f, 0.2f), cfg)
        // The speed is 1.5 × the marquee speed, truncated: a marquee speed of 10 gives 15.
        assertEquals((a.binding.marquee.speed * 3 / 2).toInt(), cfg.speed)
        // Both PNGs must already be written, with content, by the time the renderer exists.
        assertTrue(File(cfg.textPath).length() > 0 && File(cfg.backgroundPath).length() > 0)
        // Releasing and then joining ends the generator thread before the test returns.
        a.viewModel.releaseGifGenerator()
        generator.join(5000)
    }

    /** frames: (offset + h)/speed, looping ((offset + h)*2 - h/2)/speed, static 8; text over 4 screens: tip, no export. */
    @Test
    fun frameCountFormulaAndTooLongText() {
        // Three cases: default, effect 6 (a looping marquee), and speed 0 (static text).
        for (config in listOf(TextConfig(), TextConfig(effect = hashSetOf(6)), TextConfig(speed = 0))) {
            val a = main("HELLO", config)
            val m = a.binding.marquee
            assertEquals(6 in config.effect, m.looping)
            val (generator, cfg) = export(a)
            // A static marquee is measured at full size and a moving one at half, which matches
            // the halved background size in the config.
            val scale = if (m.speed == 0f) 1 else 2
            val h = a.binding.marqueeBackground.height / scale
            // For example, with h = 100, offset = 60 and speed 10, the count is 160/10 = 16
            // frames, or, when looping, (320 − 50)/10 = 27.
            val offset = min((m.getRealBitmapHeight() / scale).toInt(), (m.getPaddingBitmapHeight() / scale).toInt())
            val expected = when {
                cfg.speed == 0 -> 8
                m.looping -> ((offset + h) * 2 - h / 2) / cfg.speed
                else -> (offset + h) / cfg.speed
            }
            assertEquals("$config", expected, cfg.targetFrameCount)
            // recyclerable is set only for a looping marquee that actually moves.
            assertEquals(m.looping && m.speed != 0f, cfg.recyclerable)
            a.viewModel.releaseGifGenerator()
            generator.join(5000)
        }

        // The text is far longer than four screens, so export shows the tip instead of starting.
        val a = main("LONG ".repeat(800))   // a single-line EditText keeps 5000 chars (API 35)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        a.binding.ivExport.performClick()
        idle()
        // single() also asserts that exactly one TipDialog is shown.
        val tip = a.supportFragmentManager.fragments.filterIsInstance<TipDialog>().single()
        assertEquals(a.getString(R.string.gif_tip_content_too_long), tip.requireView().findViewById<TextView>(R.id.tv_tip).text)
        assertNull(a.viewModel.gifGenerator)
        assertNull(a.gifDialog)
        assertFalse(a.viewModel.running)
    }

    /** The encoder's finish: MediaStore insert (DCIM/LEDBanner) and copy -> 18 ("exported", no cancel) -> 1 s -> 20. */
    @Test
    fun completionCopiesToMediaStoreThenClosesDialog() {
        val a = main("HELLO LED")
        val (generator, cfg) = export(a)
        // A real one-frame 2×2 GIF is written with BurstLinker so that the copied bytes can be
        // compared with it.
        val gif = File(temp, "done.gif").also { f ->
            BurstLinker().apply { init(2, 2, f.path, 1); connect(listOf(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)), 0, 0, 0, 0, 40); release() }
        }
        val copy = ByteArrayOutputStream()
        // Writes to this URI land in copy; the test expects the first insert to return id 1 under
        // the images content URI.
        shadowOf(app.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), copy)
        // The action runs on a worker thread, as it would after encoding, with outputPath pointed
        // at the prepared GIF.
        thread { RenderCompletionAction(generator, cfg.copy(outputPath = gif.path))() }.join()
        idle()
        // The single insert must carry the GIF MIME type and the asserted relative path.
        val insert = shadowOf(app.contentResolver).insertStatements.single()
        assertEquals("image/gif", insert.contentValues.getAsString(MediaStore.Images.ImageColumns.MIME_TYPE))
        assertEquals("DCIM/LEDBanner", insert.contentValues.getAsString(MediaStore.Images.ImageColumns.RELATIVE_PATH))
        assertArrayEquals(gif.readBytes(), copy.toByteArray())
        assertFalse(a.viewModel.running)
        // At event 18 the dialog shows "exported" and hides cancel, so the finished export can no
        // longer be cancelled.
        assertEquals(a.getString(R.string.exported), dialogText(a))
        assertEquals(View.INVISIBLE, a.gifDialog!!.requireView().findViewById<View>(R.id.btn_cancel).visibility)
        // The dialog is removed by event 20, about a second later, and until allows up to 5 s for
        // it.
        until("event 20") { a.gifDialog == null }
        generator.join(5000)
        assertFalse(generator.isAlive)
    }

    /** The screen rotates while the export dialog shows: the old screen closes its dialog, the new one starts. */
    @Test
    fun rotationWhileExporting() {
        save(TextItem("HELLO LED", TextConfig(), 0))
        // The controller is kept so that the same screen can be recreated, which is the path a
        // rotation takes.
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val old = screen.get()
        val (generator, _) = export(old)
        // Recreating destroys the old instance; its dialog must be cleared and a new instance must
        // take its place.
        screen.recreate()
        assertNull(old.gifDialog)
        assertTrue(screen.get() !== old)
        // The generator started from the old screen is released through the new instance's
        // viewModel.
        screen.get().viewModel.releaseGifGenerator()
        generator.join(5000)
    }

    /** Cancel while the config is being built (here: while the background is drawn): the cleared generator is not started. */
    @Test
    fun cancelWhileBuildingStartsNothing() {
        val a = main("HELLO LED")
        val hold = CountDownLatch(1)
        lateinit var generator: GifGenerator
        // ExportGifCoroutine calls this draw while it builds the config. The draw captures the
        // generator, blocks its handler thread on the latch, and then releases the generator
        // before the config is finished.
        val background = object : View(a) {
            override fun draw(canvas: Canvas) {
                generator = a.viewModel.gifGenerator!!.also { it.handler.post { hold.await() } }
                a.viewModel.releaseGifGenerator()
            }
        }.apply { layout(0, 0, 200, 100) }
        // runBlocking returns only once the coroutine has finished, so the release above has
        // already happened by then.
        runBlocking { ExportGifCoroutine(a.viewModel, a.binding.marquee, background, false, 2)() }
        // Unblocking the handler lets the released generator's thread run on to its end.
        hold.countDown()
        generator.join(5000)
        assertFalse(generator.isAlive)
        // The renderer was never created, because the cleared generator is not started.
        assertTrue(runCatching { generator.renderer }.isFailure)
    }

    /**
     * Its insert returns null, so once it is registered under the "media" authority every
     * MediaStore insert fails.
     */
    class NoInsertProvider : ContentProvider() {
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /** Cancel shuts the generator down; then MediaStore refuses the insert: 17 closes the dialog, snackbar exporting_tips. */
    @Test
    fun cancelThenInsertFailure() {
        val a = main("HELLO LED")
        val (first, _) = export(a)
        // Cancel clears the generator, the running flag and the dialog, and stops the thread.
        a.gifDialog!!.requireView().findViewById<View>(R.id.btn_cancel).performClick()
        idle()
        assertNull(a.viewModel.gifGenerator)
        assertFalse(a.viewModel.running)
        assertNull(a.gifDialog)
        first.join(5000)
        assertFalse(first.isAlive)

        // Only the second export uses the refusing provider; the cancelled first one finished
        // before it.
        Robolectric.setupContentProvider(NoInsertProvider::class.java, "media")
        val (generator, cfg) = export(a)
        // The insert fails, so the action takes path 17, which closes the dialog and shows the
        // snackbar.
        thread { RenderCompletionAction(generator, cfg)() }.join()
        idle()
        assertNull(a.gifDialog)
        val snack = a.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(a.getString(R.string.exporting_tips), snack.text.toString())
        generator.join(5000)
        assertFalse(generator.isAlive)
    }
}
