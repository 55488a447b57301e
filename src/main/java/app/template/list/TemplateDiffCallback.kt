package app.template.list

import androidx.recyclerview.widget.DiffUtil
import app.template.data.Template

/**
 * Both checks use equals. A template with any changed field therefore counts as a different item,
 * and DiffUtil removes the old row and inserts a new one.
 */
class TemplateDiffCallback : DiffUtil.ItemCallback<Template>() {
    override fun areItemsTheSame(oldItem: Template, newItem: Template): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: Template, newItem: Template): Boolean = oldItem == newItem
}
