/*
 * Wraps one inflated row view for the adapter, adding no state.
 */
package app.config.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder( itemView: View) :
    RecyclerView.ViewHolder(itemView)
