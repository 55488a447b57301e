package app.template.list

import app.config.AdsInstance
import app.ads.AdsManager
import app.template.data.Template
import com.rallevex.ledbanner.template.TemplateActivity

suspend fun selectTemplate(activity: TemplateActivity, template: Template) {
    // The template is applied only from callback, so it depends on the ads call invoking that
    // callback.
    AdsInstance.instance.tryLoadCommentOrInterstitialAds(
        activity,
        "template_select",
        AdsManager.parameters.templateSelectInterstitialInterval,
        "templateComment",
        AdsManager.parameters.templateCommentInterval,
        AdsManager.parameters.commentInterval,
        callback = {
            TemplateActivity.useTemplate(activity, template)
        })
}
