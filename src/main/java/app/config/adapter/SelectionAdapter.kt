/*
 * Multi-select image list: an item is selected when its value is in the shared set, and each tap
 * adds or removes that value.
 */
package app.config.adapter

import app.config3.TextItem

class SelectionAdapter(images: List<TextItem<Int>>, effects: Any, itemClickListener: (TextItem<*>, Any?) -> Unit) : ImageListAdapter<Int>(images, effects, itemClickListener) {
    /**
     * selection must be a Set; for example, 3 matches {0, 3}.
     */
    override fun Int.matchesSelection(selection: Any?) = this in selection as Set<*>

    // Toggles the tapped item in the selected set
    override fun changeSelection(oldPosition: Int, newPosition: Int): Boolean {
        if (images[newPosition].value in selected as Set<*>) {
            (selected as HashSet<Int>).remove(images[newPosition].value)
            notifyItemChanged(newPosition)
        } else {
            (selected as HashSet<Int>).add(images[newPosition].value)
            notifyItemChanged(newPosition)
        }
        return true
    }
}
