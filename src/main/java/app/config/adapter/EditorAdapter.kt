/*
 * Builds the text style editor as a vertical list: ten option rows, each with a title and its own
 * nested image list, followed by one settings button row. onBindViewHolder creates a fresh list
 * adapter for each option row, seeds it with the matching current value from config, and stores it
 * in adapters under the row's position. Taps inside those nested lists come back through
 * clickHandler, which casts the value, clears the selections of conflicting rows through adapters,
 * and forwards the value to the matching hook in listeners. titleIds, itemLists and adapters are
 * all indexed by row position, so the three must keep the same length and order.
 */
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
 * Shows one titled option list per entry of titleIds, then a single settings button row. The option
 * row at position i uses titleIds[i], itemLists[i] and adapters[i].
 */
class EditorAdapter(val config: TextConfig, callback: Listeners.() -> Unit) : RecyclerView.Adapter<ItemViewHolder>() {
    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder; only BUTTON is
     * tested there, so any other value inflates the option row layout.
     */
    companion object {
        const val TEXT = 0
        const val BUTTON = 1
    }

    /**
     * Built once by running the constructor's callback on a fresh Listeners, so a caller can write
     * EditorAdapter(config) { tosetting = { ... } } and leave every other hook null.
     */
    val listeners = Listeners().apply(callback)
    /**
     * Holds the nested adapter last bound for each option row, indexed by row position. An entry
     * stays null until its row is first bound, which is why clickHandler clears through ?. and
     * skips rows not yet shown. Its fixed size of 10 must match titleIds.size, or binding a later
     * row would overflow.
     */
    val adapters = arrayOfNulls<ImageListAdapter<*>>(10)
    /**
     * Row titles in display order; its size drives getItemCount, so each entry needs a matching
     * list in itemLists at the same index.
     */
    val titleIds = arrayOf(R.string.style_text_direction, R.string.style_text_speed, R.string.style_text_size, R.string.style_text_font, R.string.style_text_effect, R.string.style_text_color, R.string.style_text_background, R.string.style_text_dynamicbg, R.string.style_text_color_set, R.string.style_text_dynamiceffect)
    /**
     * Choices per row, in the same order as titleIds: direction, speed, size, font, effect, text
     * color, background color, dynamic background, color set and dynamic effect. Speed values are
     * ten times their label, so "1.5x" is 15; fonts and effects count from 0, while text color,
     * background color and dynamic background values count from 1.
     */
    val itemLists: Array<ArrayList<out TextItem<*>>> = arrayOf(
        arrayListOf(TextDirection(image = R.drawable.ic_text_top, value = 0), TextDirection(image = R.drawable.ic_text_down, value = 1)),
        arrayListOf(TextMarqueeSpeed(text = "0", value = 0), TextMarqueeSpeed(text = "0.5x", value = 5), TextMarqueeSpeed(text = "1x", value = 10), TextMarqueeSpeed(text = "1.5x", value = 15), TextMarqueeSpeed(text = "2x", value = 20)),
        arrayListOf(TextSize(text = "24", value = 24), TextSize(text = "36", value = 36), TextSize(text = "48", value = 48), TextSize(text = "64", value = 64), TextSize(text = "72", value = 72), TextSize(image = R.drawable.ic_text_adjust, value = 1)),
        arrayListOf(TextFont(image = R.drawable.ic_fon1, value = 0), TextFont(image = R.mipmap.ic_fon2, value = 1), TextFont(image = R.mipmap.ic_fon3, value = 2), TextFont(image = R.mipmap.ic_fon4, value = 3), TextFont(image = R.mipmap.ic_fon5, value = 4)),
        arrayListOf(TextEffect(image = R.drawable.ic_effect1, value = 0), TextEffect(image = R.mipmap.ic_effect2, value = 1), TextEffect(image = R.drawable.ic_effect3, value = 2), TextEffect(image = R.drawable.ic_effect4, value = 3), TextEffect(image = R.drawable.ic_effect5, value = 4), TextEffect(image = R.drawable.ic_effect6, value = 5), TextEffect(image = R.drawable.ic_effect7, value = 6)),
        arrayListOf(TextColor(color = R.color.text_config_text_color_1, value = 1), TextColor(color = R.color.text_config_text_color_2, value = 2), TextColor(color = R.color.text_config_text_color_3, value = 3), TextColor(color = R.color.text_config_text_color_4, value = 4), TextColor(color = R.color.text_config_text_color_5, value = 5), TextColor(color = R.color.text_config_text_color_6, value = 6), TextColor(color = R.color.text_config_text_color_7, value = 7), TextColor(color = R.color.text_config_text_color_8, value = 8), TextColor(color = R.color.text_config_text_color_9, value = 9)),
        arrayListOf(TextBackgroundColor(color = R.color.text_config_background_color_1, value = 1), TextBackgroundColor(color = R.color.text_config_background_color_2, value = 2), TextBackgroundColor(color = R.color.text_config_background_color_3, value = 3), TextBackgroundColor(color = R.color.text_config_background_color_4, value = 4), TextBackgroundColor(color = R.color.text_config_background_color_5, value = 5), TextBackgroundColor(color = R.color.text_config_background_color_6, value = 6), TextBackgroundColor(color = R.color.text_config_background_color_7, value = 7), TextBackgroundColor(color = R.color.text_config_background_color_8, value = 8)),
        arrayListOf(TextDynamicBackground(image = R.mipmap.ic_bg1, value = 1), TextDynamicBackground(image = R.mipmap.ic_bg2, value = 2), TextDynamicBackground(image = R.mipmap.ic_bg3, value = 3), TextDynamicBackground(image = R.mipmap.ic_bg4, value = 4), TextDynamicBackground(image = R.mipmap.ic_bg5, value = 5), TextDynamicBackground(image = R.mipmap.ic_bg6, value = 6), TextDynamicBackground(image = R.mipmap.ic_bg7, value = 7), TextDynamicBackground(image = R.mipmap.ic_bg8, value = 8), TextDynamicBackground(image = R.mipmap.ic_bg9, value = 9), TextDynamicBackground(image = R.mipmap.ic_bg10, value = 10)),
        arrayListOf(
            TextColorSet(text = "Aa", textColor = R.color.text_config_colorset_text_color_1, image = -1, color = R.color.text_config_colorset_background_color_1, value = TextColorSet.COLOR_SET_1),
            TextColorSet(text = "Aa", textColor = R.color.text_config_colorset_text_color_2, image = -1, color = R.color.text_config_colorset_background_color_2, value = TextColorSet.COLOR_SET_2),
            TextColorSet(text = "Aa", textColor = R.color.text_config_colorset_text_color_3, image = -1, color = R.color.text_config_colorset_background_color_3, value = TextColorSet.COLOR_SET_3),
            TextColorSet(text = "Aa", textColor = R.color.text_config_colorset_text_color_4, image = -1, color = R.color.text_config_colorset_background_color_4, value = TextColorSet.COLOR_SET_4),
            TextColorSet(text = "Aa", textColor = R.color.text_config_colorset_text_color_5, image = -1, color = R.color.text_config_colorset_background_color_5, value = TextColorSet.COLOR_SET_5),
            TextColorSet(text = "Aa", textColor = R.color.text_config_colorset_text_color_6, image = -1, color = R.color.text_config_colorset_background_color_6, value = TextColorSet.COLOR_SET_6),
            TextColorSet(text = "Aa", textColor = R.color.text_config_colorset_text_color_7, image = -1, color = R.color.text_config_colorset_background_color_7, value = TextColorSet.COLOR_SET_7),
            TextColorSet(text = "Aa", textColor = R.color.text_config_colorset_text_color_8, image = -1, color = R.color.text_config_colorset_background_color_8, value = TextColorSet.COLOR_SET_8),
            TextColorSet(text = "Aa", textColor = R.color.text_config_colorset_text_color_9, image = -1, color = R.color.text_config_colorset_background_color_9, value = TextColorSet.COLOR_SET_9),
            TextColorSet(text = "Aa", textColor = R.color.text_config_colorset_text_color_10, image = -1, color = R.color.text_config_colorset_background_color_10, value = TextColorSet.COLOR_SET_10),
            TextColorSet(text = "Aa", textColor = R.color.text_config_colorset_text_color_11, image = -1, color = R.color.text_config_colorset_background_color_11, value = TextColorSet.COLOR_SET_11),
            TextColorSet(text = "Aa", textColor = R.color.text_config_colorset_text_color_12, image = -1, color = R.color.text_config_colorset_background_color_12, value = TextColorSet.COLOR_SET_12),
            TextColorSet(text = "Aa", textColor = R.color.text_config_colorset_text_color_13, image = -1, color = R.color.text_config_colorset_background_color_13, value = TextColorSet.COLOR_SET_13)
        ),
        arrayListOf(
            TextDynamicEffect(text = "Aa", textColor = R.color.text_config_dymanic_effect_text_color_1, image = R.mipmap.ic_bg1, value = TextDynamicEffect.DYNAMIC_EFFECT_1),
            TextDynamicEffect(text = "Aa", textColor = R.color.text_config_dymanic_effect_text_color_2, image = R.mipmap.ic_bg2, value = TextDynamicEffect.DYNAMIC_EFFECT_2),
            TextDynamicEffect(text = "Aa", textColor = R.color.text_config_dymanic_effect_text_color_3, image = R.mipmap.ic_bg3, value = TextDynamicEffect.DYNAMIC_EFFECT_3),
            TextDynamicEffect(text = "Aa", textColor = R.color.text_config_dymanic_effect_text_color_4, image = R.mipmap.ic_bg4, value = TextDynamicEffect.DYNAMIC_EFFECT_4),
            TextDynamicEffect(text = "Aa", textColor = R.color.text_config_dymanic_effect_text_color_5, image = R.mipmap.ic_bg5, value = TextDynamicEffect.DYNAMIC_EFFECT_5),
            TextDynamicEffect(text = "Aa", textColor = R.color.text_config_dymanic_effect_text_color_6, image = R.mipmap.ic_bg6, value = TextDynamicEffect.DYNAMIC_EFFECT_6),
            TextDynamicEffect(text = "Aa", textColor = R.color.text_config_dymanic_effect_text_color_7, image = R.mipmap.ic_bg7, value = TextDynamicEffect.DYNAMIC_EFFECT_7),
            TextDynamicEffect(text = "Aa", textColor = R.color.text_config_dymanic_effect_text_color_8, image = R.mipmap.ic_bg8, value = TextDynamicEffect.DYNAMIC_EFFECT_8),
            TextDynamicEffect(text = "Aa", textColor = R.color.text_config_dymanic_effect_text_color_9, image = R.mipmap.ic_bg9, value = TextDynamicEffect.DYNAMIC_EFFECT_9),
            TextDynamicEffect(text = "Aa", textColor = R.color.text_config_dymanic_effect_text_color_10, image = R.mipmap.ic_bg10, value = TextDynamicEffect.DYNAMIC_EFFECT_10)
        )
    )
    /**
     * Shared by every nested adapter; it is declared here but assigned in init, so it is set
     * before any row can be bound.
     */
    val clickHandler: (TextItem<*>, Any?) -> Unit

    init {
        // Choosing a color, background or effect clears the selections in the lists it conflicts with
        clickHandler = { item: TextItem<*>, value: Any? ->
            when (item.type) {
                // Branches on item.type; cases 0 to 3 pass a single Int straight through and clear
                // nothing, and a null or non-Int value fails the cast.
                0 -> listeners.textDirectionChange?.invoke(value as Int)
                1 -> listeners.textSpeedChange?.invoke(value as Int)
                2 -> listeners.textSizeChange?.invoke(value as Int)
                3 -> listeners.textFontChange?.invoke(value as Int)
                // The effect row is multi-select, so its value must be the whole HashSet of chosen
                // effect values rather than one Int.
                4 -> listeners.textEffectChange?.invoke(value as HashSet<Int>)
                // From here on, the cleared indices are row positions: a text color (5) drops any
                // color set (8) or dynamic effect (9) choice but keeps both background rows.
                5 -> {
                    // Throws on a null value before any other row's selection is cleared, so a
                    // null never wipes the conflicting rows.
                    value!!
                    adapters[8]?.clearSelection()
                    adapters[9]?.clearSelection()
                    listeners.textColorChange?.invoke(value as Int)
                }
                // A plain background (6) also clears the dynamic background (7), so only one
                // background source stays selected, along with clearing the color set and dynamic
                // effect rows.
                6 -> {
                    value!!
                    adapters[8]?.clearSelection()
                    adapters[9]?.clearSelection()
                    adapters[7]?.clearSelection()
                    listeners.textBackgroundColorChange?.invoke(value as Int)
                }
                // Mirrors case 6: a dynamic background clears the plain background row and the two
                // combined rows, leaving the text color alone.
                7 -> {
                    value!!
                    adapters[6]?.clearSelection()
                    adapters[8]?.clearSelection()
                    adapters[9]?.clearSelection()
                    listeners.textDymanicBackgroundChange?.invoke(value as Int)
                }
                // A color set clears every other color row (5, 6, 7) and the dynamic effect row;
                // its value must be a pair of Ints.
                8 -> {
                    value!!
                    adapters[5]?.clearSelection()
                    adapters[6]?.clearSelection()
                    adapters[7]?.clearSelection()
                    adapters[9]?.clearSelection()
                    listeners.textColorSetChange?.invoke(value as Pair<Int, Int>)
                }
                else -> {
                    // Any other type lands here and is handled as a dynamic effect, mirroring case
                    // 8: rows 5 to 8 are cleared and a pair is forwarded.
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
     * The clicked view is ignored and the settings hook is called with no arguments.
     */
    private fun onButtonClick(view: View) {
        listeners.tosetting?.invoke()
    }

    /**
     * The extra row is the settings button after the option rows.
     */
    override fun getItemCount() = titleIds.size + 1

    /**
     * Only the last position is the button row; with 10 titles, positions 0 to 9 are TEXT and
     * position 10 is BUTTON.
     */
    override fun getItemViewType(position: Int) = if (position != itemCount - 1) TEXT else BUTTON

    /**
     * Option rows reuse the holder's nested RecyclerView but get a brand-new adapter on every
     * bind, so a recycled row starts from the value read from config at that moment.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        if (position != itemCount - 1) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.text).setText(titleIds[position])
            holder.itemView.findViewById<RecyclerView>(R.id.list).run {
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                // Keeps the inner list out of nested scrolling, so its scroll gestures are not
                // dispatched up to the outer editor list.
                setNestedScrollingEnabled(false)
                // Row 4 is the only multi-select row and uses SelectionAdapter with the effect
                // set; rows 8 and 9 hold pair values and use ValueImageAdapter; the remaining rows
                // select a single Int.
                adapter = when (position) {
                    0 -> IntImageAdapter(itemLists[position] as List<TextItem<Int>>, config.direction, clickHandler)
                    1 -> IntImageAdapter(itemLists[position] as List<TextItem<Int>>, config.speed, clickHandler)
                    2 -> IntImageAdapter(itemLists[position] as List<TextItem<Int>>, config.textSize, clickHandler)
                    3 -> IntImageAdapter(itemLists[position] as List<TextItem<Int>>, config.font, clickHandler)
                    4 -> SelectionAdapter(itemLists[position] as List<TextItem<Int>>, config.effect, clickHandler)
                    5 -> IntImageAdapter(itemLists[position] as List<TextItem<Int>>, config.textColor, clickHandler)
                    6 -> IntImageAdapter(itemLists[position] as List<TextItem<Int>>, config.background, clickHandler)
                    7 -> IntImageAdapter(itemLists[position] as List<TextItem<Int>>, config.dynamicBackground, clickHandler)
                    8 -> ValueImageAdapter(itemLists[position] as List<TextItem<Pair<*, *>>>, config.colorSet, clickHandler)
                    else -> ValueImageAdapter(itemLists[position] as List<TextItem<Pair<*, *>>>, config.dynamicEffect, clickHandler)
                }.apply {
                    // Stored so that clickHandler can clear this row's selection when another row
                    // conflicts with it; a rebind replaces the earlier adapter.
                    adapters[position] = this
                }
            }
        } else {
            // The settings row needs no binding beyond its click listener.
            holder.itemView.findViewById<AppCompatButton>(R.id.button).setOnClickListener(::onButtonClick)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return when (viewType) {
            // attachToRoot is false because RecyclerView adds the item view itself; parent is
            // passed only so the layout params resolve.
            BUTTON -> LayoutInflater.from(parent.context).inflate(R.layout.item_button, parent, false).let(::ItemViewHolder)
            else -> LayoutInflater.from(parent.context).inflate(R.layout.item_text, parent, false).let(::ItemViewHolder)
        }
    }

    /**
     * Optional hooks set by the constructor's callback; each defaults to null, and a null hook is
     * skipped, so a change with no hook is reported nowhere.
     */
    class Listeners {
        var textDirectionChange: ((Int) -> Unit)? = null
        var textSpeedChange: ((Int) -> Unit)? = null
        var textSizeChange: ((Int) -> Unit)? = null
        var textFontChange: ((Int) -> Unit)? = null
        /**
         * Receives the set exactly as the click value delivers it; no copy is made in this class.
         */
        var textEffectChange: ((HashSet<Int>) -> Unit)? = null
        var textColorChange: ((Int) -> Unit)? = null
        var textBackgroundColorChange: ((Int) -> Unit)? = null
        var textDymanicBackgroundChange: ((Int) -> Unit)? = null
        /**
         * The color set and dynamic effect hooks get a pair of Ints, taken from the tapped item's
         * value.
         */
        var textColorSetChange: ((Pair<Int, Int>) -> Unit)? = null
        var textDynamicEffectChange: ((Pair<Int, Int>) -> Unit)? = null
        var tosetting: (() -> Unit)? = null
    }
}
