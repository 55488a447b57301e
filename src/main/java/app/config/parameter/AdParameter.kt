/*
 * Holds a flat set of settings, each bound by JsonKey to a short key and given a default, plus
 * three nested objects marked ByLanguage and NestedObject. The class extends AdsParameterBase and
 * overrides equals, hashCode and toString by hand over all twenty-five constructor properties, in
 * declaration order. Equality is structural and reaches into the nested NotifyParameter,
 * UpdateParameter and CustomDialogParameter through their own equals and hashCode. Every property
 * but the three p10 flags is a var, so an instance's hash can change after construction.
 */
package app.config.parameter

import app.config.json.AdsParameterBase
import rallevex.ads.annotation.NestedObject
import rallevex.ads.annotation.ByLanguage
import rallevex.ads.annotation.JsonKey

/**
 * JsonKey binds each property to its key. Keys are not in declaration order (p2-2 comes before
 * p2-1, and p10-3 before p10-2), so match properties by key, not by position. The three p10 flags
 * are val and cannot change after construction.
 */
class AdParameter(
    //p0-121-1
    @JsonKey(key = "p0-121-1")
    var feedbackUrl: String = "https://api.leancloud.cn/1.1/classes/Feedback",
    //p0-121-2
    @JsonKey(key = "p0-121-2")
    var feedbackUrlId: String = "YOUR_LEANCLOUD_APP_ID",
    //p0-121-3
    @JsonKey(key = "p0-121-3")
    var feedbackUrlKey: String = "YOUR_LEANCLOUD_APP_KEY",
    //p1-1
    @JsonKey(key = "p1-1")
    var launchInterstitialInterval: Int = 5,
    //p1-2
    @JsonKey(key = "p1-2")
    var editInterstitialInterval: Int = 10,
    //p1-3
    @JsonKey(key = "p1-3")
    var templateInterstitialInterval: Int = 5,
    //p1-4
    @JsonKey(key = "p1-4")
    var templateSelectInterstitialInterval: Int = 10,
    //p1-5
    @JsonKey(key = "p1-5")
    var resumeInterstitialInterval: Int = 5,

    //p2-2
    @JsonKey(key = "p2-2")
    var settingBannerInterval: Int = 1,
    //p2-1
    @JsonKey(key = "p2-1")
    var templateBannerInterval: Int = 1,
    //p3-1
    @JsonKey(key = "p3-1")
    var templateRewardEnable: Boolean = true,
    //p3-2
    @JsonKey(key = "p3-2")
    var templateRewardInterval: Int = 500,
    //p3-3
    @JsonKey(key = "p3-3")
    var exportRewardEnable: Boolean = false,
    //p3-4
    @JsonKey(key = "p3-4")
    var exportRewardInterval: Int = 1,
    //p4
    @JsonKey(key = "p4")
    @ByLanguage
    @NestedObject
    var pushParameter: NotifyParameter = NotifyParameter(),

    //p5
    @JsonKey(key = "p5")
    @ByLanguage
    @NestedObject
    var updateParameter: UpdateParameter = UpdateParameter(),
    //p0
    @JsonKey(key = "p0")
    var appVersion: Int = 1,
    //p6
    @JsonKey(key = "p6")
    @ByLanguage
    @NestedObject
    var customDialogParameter: CustomDialogParameter = CustomDialogParameter(),
    //p9-1
    @JsonKey(key = "p9-1")
    var resumeCommentInterval: Int = 5,
    //p9-2
    @JsonKey(key = "p9-2")
    var editCommentInterval: Int = 3,
    //p9-3
    @JsonKey(key = "p9-3")
    var templateCommentInterval: Int = 2,
    //p9-4
    @JsonKey(key = "p9-4")
    var commentInterval: Long = 3600000L,


    @JsonKey(key = "p10")
    val enableAD: Boolean = true,
    @JsonKey(key = "p10-3")
    val enableAdmobAd: Boolean = false,
    @JsonKey(key = "p10-2")
    val enableCsjAd: Boolean = true

) : AdsParameterBase() {
    // Compares every constructor property in declaration order and returns false at the first
    // mismatch; strings compare by content and the three nested objects by their own
    // field-by-field equals. The identity check makes a.equals(a) true without walking the fields,
    // and the is check makes null or any other type false.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdParameter) return false

        if (feedbackUrl != other.feedbackUrl) return false
        if (feedbackUrlId != other.feedbackUrlId) return false
        if (feedbackUrlKey != other.feedbackUrlKey) return false
        if (launchInterstitialInterval != other.launchInterstitialInterval) return false
        if (editInterstitialInterval != other.editInterstitialInterval) return false
        if (templateInterstitialInterval != other.templateInterstitialInterval) return false
        if (templateSelectInterstitialInterval != other.templateSelectInterstitialInterval) return false
        if (resumeInterstitialInterval != other.resumeInterstitialInterval) return false
        if (settingBannerInterval != other.settingBannerInterval) return false
        if (templateBannerInterval != other.templateBannerInterval) return false
        if (templateRewardEnable != other.templateRewardEnable) return false
        if (templateRewardInterval != other.templateRewardInterval) return false
        if (exportRewardEnable != other.exportRewardEnable) return false
        if (exportRewardInterval != other.exportRewardInterval) return false
        // Deep comparison: two instances holding different NotifyParameter objects with the same
        // four field values are still equal here.
        if (pushParameter != other.pushParameter) return false
        if (updateParameter != other.updateParameter) return false
        if (appVersion != other.appVersion) return false
        if (customDialogParameter != other.customDialogParameter) return false
        if (resumeCommentInterval != other.resumeCommentInterval) return false
        if (editCommentInterval != other.editCommentInterval) return false
        if (templateCommentInterval != other.templateCommentInterval) return false
        if (commentInterval != other.commentInterval) return false
        // The p10 flags are val, so for a given pair of instances these checks always give the
        // same answer, unlike the var checks above.
        if (enableAD != other.enableAD) return false
        if (enableAdmobAd != other.enableAdmobAd) return false
        // Reached only when every earlier check passed, so the result is true exactly when
        // enableCsjAd also matches.
        return if (enableCsjAd != other.enableCsjAd) false else true
    }

    // Folds the same twenty-five properties as equals with the multiply-by-31-and-add step, so
    // equal instances hash alike. Any property added here must also be checked in equals, or two
    // equal instances could hash differently. Because most properties are var, changing one while
    // the instance is a HashMap key or HashSet element leaves it in the wrong bucket.
    override fun hashCode(): Int {
        var result = feedbackUrl.hashCode()
        result = 31 * result + feedbackUrlId.hashCode()
        result = 31 * result + feedbackUrlKey.hashCode()
        // Int fields are added as they are, and the Int arithmetic wraps on overflow without
        // error; for example, from a result of 0, adding 5 then 10 gives 31 * 5 + 10 = 165.
        result = 31 * result + launchInterstitialInterval
        result = 31 * result + editInterstitialInterval
        result = 31 * result + templateInterstitialInterval
        result = 31 * result + templateSelectInterstitialInterval
        result = 31 * result + resumeInterstitialInterval
        result = 31 * result + settingBannerInterval
        result = 31 * result + templateBannerInterval
        // Booleans add 1 for true and 0 for false, so with the defaults templateRewardEnable
        // contributes 1.
        result = 31 * result + (if (templateRewardEnable) 1 else 0)
        result = 31 * result + templateRewardInterval
        result = 31 * result + (if (exportRewardEnable) 1 else 0)
        result = 31 * result + exportRewardInterval
        // Nested objects fold in through their own hashCode, which covers all their fields,
        // keeping this hash consistent with the deep equals.
        result = 31 * result + pushParameter.hashCode()
        result = 31 * result + updateParameter.hashCode()
        result = 31 * result + appVersion
        result = 31 * result + customDialogParameter.hashCode()
        result = 31 * result + resumeCommentInterval
        result = 31 * result + editCommentInterval
        result = 31 * result + templateCommentInterval
        // Long.hashCode xors the upper and lower 32 bits; for the default 3600000L the upper half
        // is zero, so it contributes 3600000.
        result = 31 * result + commentInterval.hashCode()
        result = 31 * result + (if (enableAD) 1 else 0)
        result = 31 * result + (if (enableAdmobAd) 1 else 0)

        result = 31 * result + (if (enableCsjAd) 1 else 0)
        return result
    }

    // Lists all twenty-five properties as name=value; the nested objects print through their own
    // toString, so their counts appear there as N= and M=.
    override fun toString(): String {
        return "AdParameter(feedbackUrl=$feedbackUrl, " +
                "feedbackUrlId=$feedbackUrlId, " +
                "feedbackUrlKey=$feedbackUrlKey, " +
                "launchInterstitialInterval=$launchInterstitialInterval, " +
                "editInterstitialInterval=$editInterstitialInterval, " +
                "templateInterstitialInterval=$templateInterstitialInterval, " +
                "templateSelectInterstitialInterval=$templateSelectInterstitialInterval, " +
                "resumeInterstitialInterval=$resumeInterstitialInterval, " +
                "settingBannerInterval=$settingBannerInterval, " +
                "templateBannerInterval=$templateBannerInterval, " +
                "templateRewardEnable=$templateRewardEnable, " +
                "templateRewardInterval=$templateRewardInterval, " +
                "exportRewardEnable=$exportRewardEnable, " +
                "exportRewardInterval=$exportRewardInterval, " +
                "pushParameter=$pushParameter, " +
                "updateParameter=$updateParameter, " +
                "appVersion=$appVersion, " +
                "customDialogParameter=$customDialogParameter, " +
                "resumeCommentInterval=$resumeCommentInterval, " +
                "editCommentInterval=$editCommentInterval, " +
                "templateCommentInterval=$templateCommentInterval, " +
                "commentInterval=$commentInterval, " +
                "enableAD=$enableAD, " +
                "enableAdmobAd=$enableAdmobAd, " +
                "enableCsjAd=$enableCsjAd)"
    }


}
