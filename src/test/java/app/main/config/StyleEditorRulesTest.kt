/*
 * Checks how the style editor and its listeners change the saved row's TextConfig and the main
 * screen, and some drawing rules: recycled option views, the soft-shadow paint, and static
 * MarqueeTextView layout. Each listener is called directly with the activity and a value. The test
 * then waits with awaitRow until the stored config matches, and with idleUntil until the views
 * follow, because the update reaches them asynchronously. Native graphics mode draws real pixels,
 * so the ink-row checks and the saved screenshot see actual output.
 */
package app.main.config

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.adapter.EditorAdapter
import app.config3.TextConfig
import app.textpaint.effect.SoftShadowEffect
import com.rallevex.ledbanner.R
import com.rallevex.ledbanner.marquee.MarqueeTextView
import com.rallevex.ledbanner.setting.SettingActivity
import com.rallevex.ledbanner.ui.activity.main.MainActivity
import com.rallevex.ledbanner.ui.activity.main.awaitRow
import com.rallevex.ledbanner.ui.activity.main.idleUntil
import com.rallevex.ledbanner.ui.activity.main.launchMain
import com.rallevex.ledbanner.ui.activity.main.saveScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StyleEditorRulesTest {

    /**
     * The cast only holds for a plain colour; while a dynamic background plays, the view is GONE
     * instead.
     */
    private fun MainActivity.backgroundColor() = (binding.marqueeBackground.background as ColorDrawable).color

    /** The editor's rows as a user taps them: direction, dynamic background, and the last row (settings). */
    @Test
    fun editorRowsWriteRowZeroAndOpenSettings() {
        val a = launchMain()
        a.binding.etInput.setText("Editor")
        idleUntil { a.binding.marquee.text == "Editor" }
        a.binding.ivSetting.performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        val rows = dialog.findViewById<RecyclerView>(R.id.rv_content)
        // RecyclerView binds a position only after it is scrolled into view and laid out, so the
        // helper waits for its holder.
        fun row(position: Int): View {
            rows.scrollToPosition(position)
            var view: View? = null
            idleUntil { rows.findViewHolderForAdapterPosition(position)?.itemView?.also { view = it } != null }
            return view!!
        }
        // Each editor row holds an inner list; the helper scrolls that list to the option, waits
        // for it to be bound, and clicks it.
        fun tap(position: Int, item: Int) =
            row(position).findViewById<RecyclerView>(R.id.list).also { it.scrollToPosition(item); idleUntil { it.findViewHolderForAdapterPosition(item) != null } }
                .findViewHolderForAdapterPosition(item)!!.itemView.performClick()

        tap(0, 1)                                  // direction 1: marquee orientation 1 -> 2
        a.awaitRow { it.config.direction == 1 }
        idleUntil { a.binding.marquee.orientation == 2 }
        saveScreen(a.window.decorView, "main-style-editor", dialog.window!!.decorView)
        // Choosing a dynamic background also sets the plain background to -1 and plays the
        // matching template.
        tap(7, 2)                                  // dynamic background 3 plays template 3
        a.awaitRow { it.config.dynamicBackground == 3 && it.config.background == -1 }
        assertEquals(3, a.viewModel.playingTemplate)
        idleUntil { a.binding.marqueeBackground.visibility == View.GONE }
        // Row 10's button launches SettingActivity, and the shadow records that intent rather than
        // starting it.
        row(10).findViewById<View>(R.id.button).performClick()
        assertEquals(SettingActivity::class.java.name, shadowOf(a.application).nextStartedActivity.component!!.className)
    }

    @Test
    fun fieldListenersChangeOnlyTheirField() {
        val a = launchMain()
        // Each listener changes only its own field, so the final check still finds the defaults
        // for direction, textColor and background.
        TextSpeedListener(a)(15); a.awaitRow { it.config.speed == 15 }
        TextSizeListener(a)(36); a.awaitRow { it.config.textSize == 36 }
        TextFontListener(a)(2); a.awaitRow { it.config.font == 2 }
        TextEffectListener(a)(hashSetOf(2, 5)); a.awaitRow { it.config.effect == setOf(2, 5) }
        idleUntil { a.window.attributes.screenBrightness == 1f }        // effect 5: full brightness
        val c = a.viewModel.text.value!!.config
        // Defaults: direction 0, textColor 1 and background 1; only speed, textSize and font come
        // from the listeners.
        assertEquals(listOf(0, 15, 36, 2, 1, 1), listOf(c.direction, c.speed, c.textSize, c.font, c.textColor, c.background))
        TextEffectListener(a)(hashSetOf<Int>()); a.awaitRow { it.config.effect.isEmpty() }
        // Clearing the effects sets the brightness back to -1, the window's "no override" value.
        idleUntil { a.window.attributes.screenBrightness == -1f }
    }

    /** The colour listeners through updateStyle's three cases: (c,b,-1), (c,-1,d), (c,-1,-1); each clears colorSet and dynamicEffect. */
    @Test
    fun colourListenersAndUpdateStyle() {
        val a = launchMain()
        // The pair is stored as colorSet, which sets textColor and background to -1 and draws the
        // background from the set's colour.
        TextColorSetListener(a)(82 to 102)
        a.awaitRow { it.config.run { colorSet == 82 to 102 && textColor == -1 && background == -1 } }
        idleUntil { a.backgroundColor() == a.getColor(R.color.text_config_colorset_background_color_2) }
        TextColorListener(a)(3)                    // keeps the set's background: (3, 102, -1)
        a.awaitRow { it.config.run { textColor == 3 && background == 102 && dynamicBackground == -1 && colorSet == null } }
        TextDynamicBackgroundListener(a)(5)        // (3, -1, 5): plays template 5, plain background off
        a.awaitRow { it.config.run { textColor == 3 && background == -1 && dynamicBackground == 5 } }
        assertEquals(5, a.viewModel.playingTemplate)
        idleUntil { a.binding.marqueeBackground.visibility == View.GONE }
        TextColorListener(a)(7)                    // (7, -1, -1): text colour only
        a.awaitRow { it.config.run { textColor == 7 && background == -1 && dynamicBackground == 5 } }
        TextBackgroundColorListener(a)(4)          // (7, 4, -1): dynamic background off
        a.awaitRow { it.config.run { textColor == 7 && background == 4 && dynamicBackground == -1 } }
        idleUntil { a.backgroundColor() == a.getColor(R.color.text_config_background_color_4) }
        // Stores dynamicEffect as a pair and clears textColor and background; the template played
        // comes from the pair's second value.
        TextDynamicEffectListener(a)(101 to 1)     // plays the effect's template 1
        a.awaitRow { it.config.run { dynamicEffect == 101 to 1 && textColor == -1 && background == -1 } }
        assertEquals(1, a.viewModel.playingTemplate)
        TextBackgroundColorListener(a)(6)          // text colour from the effect: (101, 6, -1)
        a.awaitRow { it.config.run { textColor == 101 && background == 6 && dynamicEffect == null } }
    }

    /** A recycled option view shows only its new item: size "72", then the size image, then "24". */
    @Test
    fun recycledOptionViewShowsOnlyItsNewItem() {
        // Binding the TEXT-type holder at position 2 creates the sizes adapter in adapters[2].
        val editor = EditorAdapter(TextConfig()) {}
        val rows = RecyclerView(RuntimeEnvironment.getApplication()).apply { layoutManager = LinearLayoutManager(context) }
        editor.onBindViewHolder(editor.onCreateViewHolder(rows, EditorAdapter.TEXT), 2)
        val sizes = editor.adapters[2]!!
        val option = sizes.onCreateViewHolder(rows, 0)
        val label = option.itemView.findViewById<TextView>(R.id.label)
        val image = option.itemView.findViewById<ImageView>(R.id.imageView)
        // Binding positions 4 and then 5 on one holder checks that the image-only item 5 clears
        // the label and background left by the previous bind.
        sizes.onBindViewHolder(option, 4)
        sizes.onBindViewHolder(option, 5)
        assertEquals("", label.text.toString())
        assertNull(image.background)
        // Going back to a text item must also clear the image drawable set by the image item.
        sizes.onBindViewHolder(option, 0)
        assertEquals("24", label.text.toString())
        assertNull(image.drawable)
    }

    /** A soft-shadowed column leaves no shadow on the shared paint for the text drawn next. */
    @Test
    fun softShadowColumnClearsTheShadowLayer() {
        val paint = Paint()
        // With the effect enabled, drawSpacedText puts a shadow layer on the shared paint, and the
        // radius must be back to 0 when it returns.
        SoftShadowEffect().apply { enabled = true }
            .drawSpacedText("AB", 10f, 20f, 30f, Canvas(Bitmap.createBitmap(50, 80, Bitmap.Config.ARGB_8888)), paint)
        assertEquals(0f, paint.shadowLayerRadius)
    }

    /** Static marquee: text that wraps is drawn by the first call after a layout (both static directions); centred text sits mid-box between paddings. */
    @Test
    fun staticMarqueeDrawsWrappedTextAndCentresBetweenPaddings() {
        val app = RuntimeEnvironment.getApplication()
        // Draws into a 200×200 bitmap and returns the y values of every row that has a
        // non-transparent pixel.
        fun inkRows(draw: (Canvas) -> Unit) = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }
            .let { b -> (0 until 200).filter { y -> (0 until 200).any { x -> Color.alpha(b.getPixel(x, y)) != 0 } } }
        for (direction in listOf(1, 2)) {
            // Speed 0 makes the marquee static; at size 40 the text wraps within 200 px.
            val m = MarqueeTextView(app, null).apply { orientation = direction; updateSpeed(0); setTextSize(40); text = "LED BANNER TEXT" }
            m.layout(0, 0, 200, 200)
            // The first drawEffects after layout must already leave ink, in both orientations.
            assertTrue("direction $direction", inkRows { m.drawEffects(it, 1) }.isNotEmpty())
        }
        // verticalAlign "3" is the centred alignment checked below.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.text, "HH").addAttribute(R.attr.textSizePx, "40px")
            .addAttribute(R.attr.verticalAlign, "3").build()
        // With 40 px of padding at the top and bottom, the content box is 40–160, so its middle is
        // 100.
        val m = MarqueeTextView(app, attrs).apply { setPadding(0, 40, 0, 40); layout(0, 0, 200, 200) }
        val rows = inkRows { m.draw(it) }
        // The midpoint of the inked rows must lie within 10 px of 100.
        assertEquals(100f, (rows.first() + rows.last()) / 2f, 10f)
    }
}
