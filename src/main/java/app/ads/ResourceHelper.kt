/*
 * Maps numeric style ids to fonts and colour resources. Fonts load from a font folder under the
 * external files directory, which AssetUnzipper fills, and any load failure becomes null after a
 * crash log. The colour and index lookups are fixed tables that fall back to -1 or 18 for unlisted
 * ids.
 */
package app.ads

import android.content.Context
import android.graphics.Typeface
import com.rallevex.ledbanner.R
import com.umeng.umcrash.UMCrash
import java.io.File

object ResourceHelper {
    @JvmStatic
    fun getFont(context: Context, typeId: Int) = File(context.getExternalFilesDir(null), "font").let {
        // Id 0 returns null without touching the filesystem. Ids 1 to 3 pick fixed files, and any
        // other id, negative ones included, falls back to the default file.
        when(typeId) {
            0 -> null
            1 -> loadTypeface(it, "xiangsu.ttf")
            2 -> loadTypeface(it, "shaonv.ttf")
            3 -> loadTypeface(it, "")
            else -> loadTypeface(it, "panmeng.ttf")
        }
    }

    @JvmStatic
    fun loadTypeface(path: File, fontName: String) = (try {
        // Catches every Throwable, including a missing or unreadable file, reports it as a custom
        // crash log and returns null, so the result is a nullable Typeface.
        File(path, fontName).let { file -> Typeface.createFromFile(file) }
    } catch (e: Throwable) {
        UMCrash.generateCustomLog(e, "")
        null
    })

    /**
     * Background ids: 1-8 plain colours, 101-113 colour-set backgrounds; else -1.
     */
    @JvmStatic
    fun getBackgroundRes(backgroundId: Int): Int = when (backgroundId) {
        // -1 is not a resource id, so callers need to check for it before resolving. For example,
        // 9 gives -1 here even though it is a valid text colour id.
        1 -> R.color.text_config_background_color_1
        2 -> R.color.text_config_background_color_2
        3 -> R.color.text_config_background_color_3
        4 -> R.color.text_config_background_color_4
        5 -> R.color.text_config_background_color_5
        6 -> R.color.text_config_background_color_6
        7 -> R.color.text_config_background_color_7
        8 -> R.color.text_config_background_color_8
        101 -> R.color.text_config_colorset_background_color_1
        102 -> R.color.text_config_colorset_background_color_2
        103 -> R.color.text_config_colorset_background_color_3
        104 -> R.color.text_config_colorset_background_color_4
        105 -> R.color.text_config_colorset_background_color_5
        106 -> R.color.text_config_colorset_background_color_6
        107 -> R.color.text_config_colorset_background_color_7
        108 -> R.color.text_config_colorset_background_color_8
        109 -> R.color.text_config_colorset_background_color_9
        110 -> R.color.text_config_colorset_background_color_10
        111 -> R.color.text_config_colorset_background_color_11
        112 -> R.color.text_config_colorset_background_color_12
        113 -> R.color.text_config_colorset_background_color_13
        else -> -1
    }
    /**
     * Text colour ids: 1-9 plain colours, 81-93 colour-set text, 101-110 dynamic-effect text; else -1.
     */
    @JvmStatic
    fun getColorRes(colorId: Int): Int = when (colorId) {
        // Ids 10 to 80 and 94 to 100 fall in gaps and return -1, as does anything above 110.
        1 -> R.color.text_config_text_color_1
        2 -> R.color.text_config_text_color_2
        3 -> R.color.text_config_text_color_3
        4 -> R.color.text_config_text_color_4
        5 -> R.color.text_config_text_color_5
        6 -> R.color.text_config_text_color_6
        7 -> R.color.text_config_text_color_7
        8 -> R.color.text_config_text_color_8
        9 -> R.color.text_config_text_color_9
        81 -> R.color.text_config_colorset_text_color_1
        82 -> R.color.text_config_colorset_text_color_2
        83 -> R.color.text_config_colorset_text_color_3
        84 -> R.color.text_config_colorset_text_color_4
        85 -> R.color.text_config_colorset_text_color_5
        86 -> R.color.text_config_colorset_text_color_6
        87 -> R.color.text_config_colorset_text_color_7
        88 -> R.color.text_config_colorset_text_color_8
        89 -> R.color.text_config_colorset_text_color_9
        90 -> R.color.text_config_colorset_text_color_10
        91 -> R.color.text_config_colorset_text_color_11
        92 -> R.color.text_config_colorset_text_color_12
        93 -> R.color.text_config_colorset_text_color_13
        101 -> R.color.text_config_dymanic_effect_text_color_1
        102 -> R.color.text_config_dymanic_effect_text_color_2
        103 -> R.color.text_config_dymanic_effect_text_color_3
        104 -> R.color.text_config_dymanic_effect_text_color_4
        105 -> R.color.text_config_dymanic_effect_text_color_5
        106 -> R.color.text_config_dymanic_effect_text_color_6
        107 -> R.color.text_config_dymanic_effect_text_color_7
        108 -> R.color.text_config_dymanic_effect_text_color_8
        109 -> R.color.text_config_dymanic_effect_text_color_9
        110 -> R.color.text_config_dymanic_effect_text_color_10
        else -> -1
    }

    @JvmStatic
    fun getIndexStep(index: Int) = when(index) {
        // Only 0, 5, 10 and 15 have their own steps, each one less than the index except for 0.
        // Every other index, for example 3 or 20, yields 18.
        0 -> 0
        5 -> 4
        10 -> 9
        15 -> 14
        else -> 18
    }
}
