/*
 * Int-valued image list in which a tap moves the selection to that row's Int value.
 */
package app.config.adapter

import app.config3.TextItem

internal class IntImageAdapter(
    images: List<TextItem<Int>>,
    selected: Int,
    clickListener: (TextItem<*>, Any?) -> Unit,
) :
    ImageListAdapter<Int>(images, selected, clickListener) {

    override fun changeSelection(
        oldPosition: Int,
        newPosition: Int,
    ): Boolean {
        if (oldPosition != newPosition) {
            selected = images[newPosition].value
            notifyItemChanged(oldPosition)
            notifyItemChanged(newPosition)
            return true
        }
        return false
    }

    /**
     * Null or non-Int selections never match, so no tile shows the indicator for them.
     */
    override fun Int.matchesSelection(selection: Any?) =
        selection != null && selection is Int && this == selection

}
