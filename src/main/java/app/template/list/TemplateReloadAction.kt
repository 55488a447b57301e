/*
 * Applies the held template through TemplateActivity.useTemplate when invoked, just as
 * TemplateRefreshAction does.
 */
package app.template.list

import app.template.data.Template
import com.rallevex.ledbanner.template.TemplateActivity

class TemplateReloadAction(val activity: TemplateActivity, val template: Template) : () -> Unit {

    override fun invoke() {
        TemplateActivity.useTemplate(activity, template)
    }
}
