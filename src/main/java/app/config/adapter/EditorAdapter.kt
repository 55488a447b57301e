package app.config.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.config3.TextConfig
import app.config3.TextItem
import app.banner.text.TextBackgroundColor
import app.banner.text.TextColor
import app.banner.text.TextColorSet
import app.banner.text.TextDirection
import app.banner.text.TextDynamicBackground
import app.banner.text.TextDynamicEffect
import app.banner.text.TextEffect
import app.banner.text.TextFont
import app.banner.text.TextMarqueeSpeed
import app.banner.text.TextSize
import com.rallevex.ledbanner.R

/**
 * Shows one titled option list per entry of titleIds, then a single reset button row. The option
 * row at position i uses titleIds[i], itemLists[i] and adapters[i].
 */
class EditorAdapter(val config: TextConfig, callback: Listeners.() -> Unit) : RecyclerView.Adapter<ItemViewHolder>() {
    companion object {
        const val TEXT = 0
        const val BUTTON = 1
    }

    /**
     * Every hook starts null. An unset hook turns the matching click into a no-op, apart from any
     * selection clearing.
     */
    val listeners = Listeners().apply(callback)
    /**
     * An entry stays null until its row is first bound, and a rebind replaces it with a fresh
     * adapter.
     */
    val adapters = arrayOfNulls<ImageListAdapter<*>>(10)
    /**
     * These three tables share one index and each holds ten entries. Adding an option row means
     * extending all three and the when in onBindViewHolder.
     */
    val titleIds = arrayOf(R.string.style_text_direction, R.string.style_text_speed, R.string.style_text_size, R.string.style_text_font, R.string.style_text_effect, R.string.style_text_color, R.string.style_text_background, R.string.style_text_dynamicbg, R.string.style_text_color_set, R.string.style_text_dynamiceffect)
    /**
     * Speed values are ten times the shown multiplier, so "1.5x" is stored as 15. The last size
     * entry shows an image and stores 1 rather than a point size.
     */
    val itemLists: Array<ArrayList<out TextItem<*>>> = arrayOf(
        arrayListOf(TextDirection(image = 2131165391, value = 0), TextDirection(image = 2131165390, value = 1)),
        arrayListOf(TextMarqueeSpeed(text = "0", value = 0), TextMarqueeSpeed(text = "0.5x", value = 5), TextMarqueeSpeed(text = "1x", value = 10), TextMarqueeSpeed(text = "1.5x", value = 15), TextMarqueeSpeed(text = "2x", value = 20)),
        arrayListOf(TextSize(text = "24", value = 24), TextSize(text = "36", value = 36), TextSize(text = "48", value = 48), TextSize(text = "64", value = 64), TextSize(text = "72", value = 72), TextSize(image = 2131165389, value = 1)),
        arrayListOf(TextFont(image = 2131165373, value = 0), TextFont(image = 2131492875, value = 1), TextFont(image = 2131492876, value = 2), TextFont(image = 2131492877, value = 3), TextFont(image = 2131492878, value = 4)),
        arrayListOf(TextEffect(image = 2131165367, value = 0), TextEffect(image = 2131492874, value = 1), TextEffect(image = 2131165368, value = 2), TextEffect(image = 2131165369, value = 3), TextEffect(image = 2131165370, value = 4), TextEffect(image = 2131165371, value = 5), TextEffect(image = 2131165372, value = 6)),
        arrayListOf(TextColor(color = 2131034383, value = 1), TextColor(color = 2131034384, value = 2), TextColor(color = 2131034385, value = 3), TextColor(color = 2131034386, value = 4), TextColor(color = 2131034387, value = 5), TextColor(color = 2131034388, value = 6), TextColor(color = 2131034389, value = 7), TextColor(color = 2131034390, value = 8), TextColor(color = 2131034391, value = 9)),
        arrayListOf(TextBackgroundColor(color = 2131034339, value = 1), TextBackgroundColor(color = 2131034340, value = 2), TextBackgroundColor(color = 2131034341, value = 3), TextBackgroundColor(color = 2131034342, value = 4), TextBackgroundColor(color = 2131034343, value = 5), TextBackgroundColor(color = 2131034344, value = 6), TextBackgroundColor(color = 2131034345, value = 7), TextBackgroundColor(color = 2131034346, value = 8)),
        arrayListOf(TextDynamicBackground(image = 2131492864, value = 1), TextDynamicBackground(image = 2131492866, value = 2), TextDynamicBackground(image = 2131492867, value = 3), TextDynamicBackground(image = 2131492868, value = 4), TextDynamicBackground(image = 2131492869, value = 5), TextDynamicBackground(image = 2131492870, value = 6), TextDynamicBackground(image = 2131492871, value = 7), TextDynamicBackground(image = 2131492872, value = 8), TextDynamicBackground(image = 2131492873, value = 9), TextDynamicBackground(image = 2131492865, value = 10)),
        arrayListOf(
            TextColorSet(text = "Aa", textColor = 2131034360, image = -1, color = 2131034347, value = TextColorSet.PAIR_81_101),
            TextColorSet(text = "Aa", textColor = 2131034365, image = -1, color = 2131034352, value = TextColorSet.PAIR_82_102),
            TextColorSet(text = "Aa", textColor = 2131034366, image = -1, color = 2131034353, value = TextColorSet.PAIR_83_103),
            TextColorSet(text = "Aa", textColor = 2131034367, image = -1, color = 2131034354, value = TextColorSet.PAIR_84_104),
            TextColorSet(text = "Aa", textColor = 2131034368, image = -1, color = 2131034355, value = TextColorSet.PAIR_85_105),
            TextColorSet(text = "Aa", textColor = 2131034369, image = -1, color = 2131034356, value = TextColorSet.PAIR_86_106),
            TextColorSet(text = "Aa", textColor = 2131034370, image = -1, color = 2131034357, value = TextColorSet.PAIR_87_107),
            TextColorSet(text = "Aa", textColor = 2131034371, image = -1, color = 2131034358, value = TextColorSet.PAIR_88_108),
            TextColorSet(text = "Aa", textColor = 2131034372, image = -1, color = 2131034359, value = TextColorSet.PAIR_89_109),
            TextColorSet(text = "Aa", textColor = 2131034361, image = -1, color = 2131034348, value = TextColorSet.PAIR_90_110),
            TextColorSet(text = "Aa", textColor = 2131034362, image = -1, color = 2131034349, value = TextColorSet.PAIR_91_111),
            TextColorSet(text = "Aa", textColor = 2131034363, image = -1, color = 2131034350, value = TextColorSet.PAIR_92_112),
            TextColorSet(text = "Aa", textColor = 2131034364, image = -1, color = 2131034351, value = TextColorSet.PAIR_93_113)
        ),
        arrayListOf(
            TextDynamicEffect(text = "Aa", textColor = 2131034373, image = 2131492864, value = TextDynamicEffect.PAIR_101_1),
            TextDynamicEffect(text = "Aa", textColor = 2131034375, image = 2131492866, value = TextDynamicEffect.PAIR_102_2),
            TextDynamicEffect(text = "Aa", textColor = 2131034376, image = 2131492867, value = TextDynamicEffect.PAIR_103_3),
            TextDynamicEffect(text = "Aa", textColor = 2131034377, image = 2131492868, value = TextDynamicEffect.PAIR_104_4),
            TextDynamicEffect(text = "Aa", textColor = 2131034378, image = 2131492869, value = TextDynamicEffect.PAIR_105_5),
            TextDynamicEffect(text = "Aa", textColor = 2131034379, image = 2131492870, value = TextDynamicEffect.PAIR_106_6),
            TextDynamicEffect(text = "Aa", textColor = 2131034380, image = 2131492871, value = TextDynamicEffect.PAIR_107_7),
            TextDynamicEffect(text = "Aa", textColor = 2131034381, image = 2131492872, value = TextDynamicEffect.PAIR_108_8),
            TextDynamicEffect(text = "Aa", textColor = 2131034382, image = 2131492873, value = TextDynamicEffect.PAIR_109_9),
            TextDynamicEffect(text = "Aa", textColor = 2131034374, image = 2131492865, value = TextDynamicEffect.PAIR_110_10)
        )
    )
    /**
     * Shared by every inner list. It receives the tapped item and the new value for that row.
     */
    val clickHandler: (TextItem<*>, Any?) -> Unit

    init {
        // Choosing a color, background or effect clears the selections in the lists it conflicts with
        clickHandler = { item: TextItem<*>, value: Any? ->
            when (item.type) {
                // Types 0 to 4 pass the value straight to the cast, so a null value throws there.
                0 -> listeners.textDirectionChange?.invoke(value as Int)
                1 -> listeners.textSpeedChange?.invoke(value as Int)
                2 -> listeners.textSizeChange?.invoke(value as Int)
                3 -> listeners.textFontChange?.invoke(value as Int)
                4 -> listeners.textEffectChange?.invoke(value as HashSet<Int>)
                // A text color and a background can stay selected together, while rows 6 and 7
                // exclude each other and rows 8 and 9 exclude all of 5 to 9.
                5 -> {
                    // The !! runs before anything is cleared, so a null value throws without
                    // touching other rows.
                    value!!
                    adapters[8]?.clearSelection()
                    adapters[9]?.clearSelection()
                    listeners.textColorChange?.invoke(value as Int)
                }
                6 -> {
                    value!!
                    adapters[8]?.clearSelection()
                    adapters[9]?.clearSelection()
                    adapters[7]?.clearSelection()
                    listeners.textBackgroundColorChange?.invoke(value as Int)
                }
                7 -> {
                    value!!
                    adapters[6]?.clearSelection()
                    adapters[8]?.clearSelection()
                    adapters[9]?.clearSelection()
                    listeners.textDymanicBackgroundChange?.invoke(value as Int)
                }
                8 -> {
                    value!!
                    adapters[5]?.clearSelection()
                    adapters[6]?.clearSelection()
                    adapters[7]?.clearSelection()
                    adapters[9]?.clearSelection()
                    listeners.textColorSetChange?.invoke(value as Pair<Int, Int>)
                }
                else -> {
                    value!!
                    adapters[5]?.clearSelection()
                    adapters[6]?.clearSelection()
                    adapters[7]?.clearSelection()
                    adapters[8]?.clearSelection()
                    listeners.textDynamicEffectChange?.invoke(value as Pair<Int, Int>)
                }
            }
        }
    }

    /**
     * The clicked view is ignored and the reset hook is called with no arguments.
     */
    private fun onButtonClick(view: View) {
        listeners.tosetting?.invoke()
    }

    /**
     * The extra row is the reset button after the option rows.
     */
    override fun getItemCount() = titleIds.size + 1

    /**
     * Only the final position is the button, so it stays last however many titles there are.
     */
    override fun getItemViewType(position: Int) = if (position != itemCount - 1) TEXT else BUTTON

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        if (position != itemCount - 1) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.text).setText(titleIds[position])
            // Change animations are turned off so a tapped row does not flash when its selection
            // is redrawn. The cast throws if the list's animator is not a SimpleItemAnimator.
            holder.itemView.findViewById<RecyclerView>(R.id.list).run {
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                // Keeps the inner list out of nested scrolling with the outer list.
                setNestedScrollingEnabled(false)
                adapter = when (position) {
                    0 -> IntImageAdapter(itemLists[position] as List<TextItem<Int>>, config.direction, clickHandler)
                    1 -> IntImageAdapter(itemLists[position] as List<TextItem<Int>>, config.speed, clickHandler)
                    2 -> IntImageAdapter(itemLists[position] as List<TextItem<Int>>, config.textSize, clickHandler)
                    3 -> IntImageAdapter(itemLists[position] as List<TextItem<Int>>, config.font, clickHandler)
                    // Row 4 allows several selections, so config.effect must be a mutable HashSet
                    // of values.
                    4 -> SelectionAdapter(itemLists[position] as List<TextItem<Int>>, config.effect, clickHandler)
                    5 -> IntImageAdapter(itemLists[position] as List<TextItem<Int>>, config.textColor, clickHandler)
                    6 -> IntImageAdapter(itemLists[position] as List<TextItem<Int>>, config.background, clickHandler)
                    7 -> IntImageAdapter(itemLists[position] as List<TextItem<Int>>, config.dynamicBackground, clickHandler)
                    // Rows 8 and 9 hold Pair values, which match the Pair casts in clickHandler.
                    8 -> ValueImageAdapter(itemLists[position] as List<TextItem<Pair<*, *>>>, config.colorSet, clickHandler)
                    else -> ValueImageAdapter(itemLists[position] as List<TextItem<Pair<*, *>>>, config.dynamicEffect, clickHandler)
                }.apply {
                    // Stored so clickHandler can clear this row when a conflicting row is tapped.
                    adapters[position] = this
                }
            }
        } else {
            // The reset row needs no binding beyond its click listener.
            holder.itemView.findViewById<AppCompatButton>(R.id.button).setOnClickListener(::onButtonClick)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return when (viewType) {
            // attachToRoot is false because RecyclerView adds the view itself.
            BUTTON -> LayoutInflater.from(parent.context).inflate(R.layout.item_button, parent, false).let(::ItemViewHolder)
            else -> LayoutInflater.from(parent.context).inflate(R.layout.item_text, parent, false).let(::ItemViewHolder)
        }
    }

    class Listeners {
        var textDirectionChange: ((Int) -> Unit)? = null
        var textSpeedChange: ((Int) -> Unit)? = null
        var textSizeChange: ((Int) -> Unit)? = null
        var textFontChange: ((Int) -> Unit)? = null
        var textEffectChange: ((HashSet<Int>) -> Unit)? = null
        var textColorChange: ((Int) -> Unit)? = null
        var textBackgroundColorChange: ((Int) -> Unit)? = null
        var textDymanicBackgroundChange: ((Int) -> Unit)? = null
        var textColorSetChange: ((Pair<Int, Int>) -> Unit)? = null
        var textDynamicEffectChange: ((Pair<Int, Int>) -> Unit)? = null
        var tosetting: (() -> Unit)? = null
    }
}
