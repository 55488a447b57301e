package com.rallevex.ledbanner.template

import app.template.data.Template

/**
 * Callback for showInterstitial. Applies the template every time it is invoked.
 */
class UseTemplateAction(
    private val activity: TemplateActivity,
    private val template: Template
) : () -> Unit {
    override fun invoke() {
        TemplateActivity.useTemplate(activity, template)
    }
}
