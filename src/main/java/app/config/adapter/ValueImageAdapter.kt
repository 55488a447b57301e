/*
 * Pair-valued image list: a tap moves the selection to that row's Pair, and a tile matches when
 * both parts equal the selection's.
 */
package app.config.adapter

import app.config3.TextItem

internal class ValueImageAdapter(
    images: List<TextItem<Pair<*, *>>>,
    selected: Any?,
    clickListener: (TextItem<*>, Any?) -> Unit,
) :
    ImageListAdapter<Pair<*, *>>(images, selected, clickListener) {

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
     * Any non-null selection must be a Pair or the cast throws; the two parts are compared with
     * ==.
     */
    override fun Pair<*, *>.matchesSelection(selection: Any?) =
        selection != null && (selection as Pair<*, *>).first == this.first &&
            selection.second == this.second

}
