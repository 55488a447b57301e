/*
 * Maps the device's primary locale to a language tag. Chinese gets a script suffix: explicit
 * script "Hant" gives "zh-Hant"; with no script, country TW, HK or MO gives "zh-Hant" and any
 * other country gives "zh-Hans". Every other language yields its lowercase code, so en_US gives
 * "en".
 */
package app.config

import android.content.Context
import android.os.Build
import android.text.TextUtils
import java.util.Locale

/**
 * 解析当前系统语言标记
 * - 中文：有脚本时返回 "zh-脚本"，否则按地区（mo/hk/tw）区分 zh-Hant 与 zh-Hans
 * - 其他语言：返回小写语言代码
 */
fun resolveLanguageTag(context: Context): String {
    // API 24 and later expose a locale list and the first entry is the user's primary choice;
    // older releases only have the single locale field.
    val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        context.resources.configuration.locales[0]
    } else {
        context.resources.configuration.locale
    }
    return if ("zh" == locale.language.lowercase(Locale.getDefault())) {
        // The script is appended as the locale reports it, without lowercasing, so the tag keeps
        // forms like "Hant".
        if (!TextUtils.isEmpty(locale.script)) {
            locale.language.lowercase(Locale.getDefault()) + "-" + locale.script
        } else {
            if (arrayOf("mo", "hk", "tw").contains(locale.country.lowercase(Locale.getDefault()))) {
                "zh-Hant"
            } else {
                "zh-Hans"
            }
        }
    } else {
        locale.language.lowercase(Locale.getDefault())
    }
}
