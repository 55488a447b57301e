/*
 * Holds a data binding and passes its root view to RecyclerView's holder.
 */
package app.config.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BindingViewHolder<V: ViewDataBinding>(
    val binding: V,
    ): RecyclerView.ViewHolder(binding.root) {
    }
