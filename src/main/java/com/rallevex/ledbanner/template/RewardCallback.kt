/*
 * Callback passed to tryLoadCommentOrRewardAds: it applies the template only when ok is true, and
 * modeSkipped has no effect.
 */
package com.rallevex.ledbanner.template

import app.template.data.Template

class RewardCallback(
    private val activity: TemplateActivity,
    private val template: Template
) : (Boolean, Boolean) -> Unit {
    override fun invoke(ok: Boolean, modeSkipped: Boolean) {
        if (ok) {
            TemplateActivity.useTemplate(activity, template)
        }
    }
}
