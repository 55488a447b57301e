package app.template.list

import app.template.data.Template
import app.text.data.TextItem
import com.rallevex.ledbanner.R
import com.rallevex.ledbanner.template.TemplateActivity

fun updateDatabase(template: Template, activity: TemplateActivity) {
    var resId = R.string.template_1
    // Content values outside 2 to 6 keep the template_1 text.
    when (template.content) {
        2 -> resId = R.string.template_2
        3 -> resId = R.string.template_3
        4 -> resId = R.string.template_4
        5 -> resId = R.string.template_5
        6 -> resId = R.string.template_6
    }
    // Writes the localized template text with its config as text row 0 (TextItem's default id).
    activity.database.textDao()
        .insert(TextItem(activity.getString(resId), template.config))
    activity.finish()
}
