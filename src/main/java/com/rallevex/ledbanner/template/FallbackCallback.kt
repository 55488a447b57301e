/*
 * Ad callback taking two flags: it applies the template through TemplateActivity.useTemplate only
 * when ok is true and ignores modeSkipped.
 */
package com.rallevex.ledbanner.template

import app.template.data.Template

class FallbackCallback(
    private val activity: TemplateActivity,
    private val template: Template
) : (Boolean, Boolean) -> Unit {
    override fun invoke(ok: Boolean, modeSkipped: Boolean) {
        if (ok) {
            TemplateActivity.useTemplate(activity, template)
        }
    }
}
