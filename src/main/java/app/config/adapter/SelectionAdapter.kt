package app.config.adapter

import app.config3.TextItem

class SelectionAdapter(images: List<TextItem<Int>>, effects: Any, itemClickListener: (TextItem<*>, Any?) -> Unit) : ImageListAdapter<Int>(images, effects, itemClickListener) {
    override fun Int.matchesSelection(selection: Any?) = this in selection as Set<*>

    // Toggles the tapped item in the selected set
    override fun changeSelection(style: Int, position: Int): Boolean {
        // Always returns true, even when removal leaves the set empty. selected must be a mutable
        // HashSet.
        if (images[position].value in selected as Set<*>) {
            (selected as HashSet<Int>).remove(images[position].value)
            notifyItemChanged(position)
        } else {
            (selected as HashSet<Int>).add(images[position].value)
            notifyItemChanged(position)
        }
        return true
    }
}
