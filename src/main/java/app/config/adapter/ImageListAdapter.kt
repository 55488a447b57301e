/*
 * Shows a list of TextItem entries as image tiles with labels, and marks the tile whose value
 * matches the current selection. Binding a row draws its image or a rounded fallback, the
 * selection indicator and the label colour, and records the matching row in selectedPosition. A
 * click passes the recorded and tapped positions to the subclass's changeSelection. Only when that
 * returns true is the click listener called with the tapped item and the new selection. Subclasses
 * decide how values are compared and how the selection moves.
 */
package app.config.adapter

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.config3.TextItem
import com.rallevex.ledbanner.R

abstract class ImageListAdapter<T: Any>(
    protected val images: List<TextItem<T>>,
    protected var selected: Any?,
    private val clickListener: (TextItem<*>, Any?) -> Unit,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Redraws the row last recorded as selected so its indicator hides; the position is cleared
     * only after that redraw has been requested.
     */
    fun clearSelection() {
        selected = null
        notifyItemChanged(selectedPosition)
        selectedPosition = -1
    }

    /**
     * Stays -1 until a matching row is bound; it is set in onBindViewHolder, not when selected
     * changes.
     */
    private var selectedPosition = -1

    override fun getItemCount() = images.size

    /**
     * viewType is not used, so every row inflates the same layout; the parent is given for layout
     * params only.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ) = ItemViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_image_list_item, parent, false)
    )

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        with((holder as ItemViewHolder).itemView) {
            val item = images[position]
            val img = findViewById<AppCompatImageView>(R.id.imageView)
            // image, color and textColor hold resource ids, and -1 means unset. A recycled view
            // loses the image or background of the item it showed before.
            if (item.image != -1) {
                img.background = null
                img.setImageResource(item.image)
            } else {
                img.setImageDrawable(null)
                // Items without an image get a rounded background, tinted for types 5, 6 and 8.
                // mutate() keeps the tint off the drawable state shared by the other rows.
                img.background = context.getDrawable(R.drawable.rounded_corners_drawable)?.mutate()
                ((img.background as GradientDrawable)).setColor(
                    ContextCompat.getColor(
                        context,
                        R.color.gray3,
                    )
                )
                // A set colour overrides the gray3 fill only for these types; for example, a type
                // 7 item with a colour still shows gray3.
                if (item.color != -1 && (item.type in arrayOf(6, 5, 8))) {
                    ((img.background as GradientDrawable)).setColor(
                        ContextCompat.getColor(
                            context,
                            item.color,
                        )
                    )
                }
            }

            // Every matching bind overwrites selectedPosition, so the last matching row bound is
            // the one that later clicks and clearSelection treat as the old selection.
            if (item.value matchesSelection  selected) {
                selectedPosition = position
                findViewById<AppCompatImageView>(R.id.selectedIndicator).run {
                    visibility = View.VISIBLE
                    // The indicator is tinted red only for a type 5 item whose value is the Int 1;
                    // every other selected item gets white.
                    if (item.type == 5 && item.value is Int && item.value == 1) {
                        ((background as? GradientDrawable)?.setColorFilter(
                            PorterDuffColorFilter(
                                Color.RED,
                                PorterDuff.Mode.SRC_ATOP
                            )
                        ))
                    } else {
                        ((background as? GradientDrawable)?.setColorFilter(
                            PorterDuffColorFilter(
                                Color.WHITE,
                                PorterDuff.Mode.SRC_ATOP
                            )
                        ))
                    }
                }
            } else {
                // Hiding the indicator on each non-match clears one that a recycled view may still
                // show.
                findViewById<AppCompatImageView>(R.id.selectedIndicator).visibility = View.GONE
            }

            findViewById<AppCompatTextView>(R.id.label).run {
                // Empty text clears the label, and an unset colour is the layout's white.
                text = item.text
                if (item.textColor != -1) {
                    setTextColor(ContextCompat.getColor(context, item.textColor))
                } else {
                    setTextColor(Color.WHITE)
                }
            }

            // position is captured when the row is bound, but selectedPosition is read when the
            // click happens, so tapping the recorded row gives equal positions and no callback.
            setOnClickListener { view ->
                if (changeSelection(selectedPosition, position)) {
                    clickListener.invoke(images[position], selected)
                }
            }
        }
    }

    /**
     * Decides whether an item value equals the current selection, which may be null or of any
     * type.
     */
    abstract infix fun T.matchesSelection(selection: Any?): Boolean

    /**
     * selected is read right after a true result and passed to clickListener, so it must already
     * hold the new value by then.
     */
    protected abstract fun changeSelection(
        oldPosition: Int,
        newPosition: Int,
    ): Boolean

}
