/*
 * Holds the app's settings as a data class built on RemoteConfigData, each property tagged with a
 * @Key string and given a default value. The three object-valued properties are also marked
 * @Nested and @Json. platform() computes an int from enableAD and stores it in a companion field
 * shared by every instance, so later readers of that field see whatever the most recent call
 * wrote.
 */
package com.rallevex.ledbanner.model.parameter

import J3.CustomDialogParameter
import J3.PushParameter
import J3.UpdateParameter
import android.content.Context
import r3.RemoteConfigData
import s3.Json
import s3.Key
import s3.Nested

/**
 * Most properties are var so they can be reassigned after construction, while the three enableAD
 * flags are val and fixed once the object is built.
 */
data class AdParameter(
    @Key("p0-121-1")
    var feedbackUrl: String = "https://api.leancloud.cn/1.1/classes/Feedback",
    @Key("p0-121-2")
    var feedbackUrlId: String = "YOUR_LEANCLOUD_APP_ID",
    @Key("p0-121-3")
    var feedbackUrlKey: String = "YOUR_LEANCLOUD_APP_KEY",
    @Key("p0-122")
    var feedbackErrorToggle: Boolean = false,
    @Key("p1-1")
    var launchInterstitialInterval: Int = 5,
    @Key("p1-2")
    var editInterstitialInterval: Int = 10,
    @Key("p1-3")
    var templateInterstitialInterval: Int = 5,
    @Key("p1-4")
    var templateSelectInterstitialInterval: Int = 10,
    @Key("p1-5")
    var resumeInterstitialInterval: Int = 5,
    @Key("p2-2")
    var settingBannerInterval: Int = 1,
    @Key("p2-1")
    var templateBannerInterval: Int = 1,
    @Key("p3-1")
    var templateRewardEnable: Boolean = true,
    @Key("p3-2")
    var templateRewardInterval: Int = 500,
    @Key("p3-3")
    var exportRewardEnable: Boolean = false,
    @Key("p3-4")
    var exportRewardInterval: Int = 1,
    @Key("p4")
    @Nested
    @Json
    var pushParameter: PushParameter = PushParameter().also { it.pageUrl = "";it.label = "";it.margin="" },
    @Key("p5")
    @Nested
    @Json
    var updateParameter: UpdateParameter = UpdateParameter().also { it.title = "";it.desc = "";it.url ="" },
    @Key("p0")
    var appVersion: Int = 1,
    @Key("p6")
    @Nested
    @Json
    var customDialogParameter: CustomDialogParameter = CustomDialogParameter().also { it.title = "";it.desc = "";it.url ="" },
    @Key("p9-1")
    var resumeCommentInterval: Int = 5,
    @Key("p9-2")
    var editCommentInterval: Int = 3,
    @Key("p9-3")
    var templateCommentInterval: Int = 2,
    @Key("p9-4")
    var commentInterval: Long = 3600000,
    @Key("p10")
    val enableAD: Boolean = true,
    @Key("p10-3")
    val enableAdmobAd: Boolean = true,
    @Key("p10-2")
    val enableCsjAd: Boolean = false
) : RemoteConfigData() {
    companion object {
        @JvmField
        var platform: Int = 0
    }

    fun platform(context: Context): Int {
        System.currentTimeMillis()
        // Only enableAD decides the result: true gives 5 and false gives 0, so enableAdmobAd and
        // enableCsjAd do not affect it.
        platform = if (enableAD) {
            5
        } else {
            0
        }
        return platform
    }

}
