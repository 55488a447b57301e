package app.ads

import android.content.Context
import android.graphics.Typeface
import com.umeng.umcrash.UMCrash
import java.io.File

object ResourceHelper {
    @JvmStatic
    fun loadFont(context: Context, typeId: Int) = File(context.getExternalFilesDir(null), "font").let {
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
        File(path, fontName).let { file -> Typeface.createFromFile(file) }
    } catch (e: Throwable) {
        UMCrash.generateCustomLog(e, "")
        null
    })

    @JvmStatic
    fun getSkinColorResId(templateId: Int): Int = when (templateId) {
        1 -> R.color._01_primary_color
        2 -> R.color._02_primary_color
        3 -> R.color._03_primary_color
        4 -> R.color._04_primary_color
        5 -> R.color._05_primary_color
        6 -> R.color._06_primary_color
        7 -> R.color._07_primary_color
        8 -> R.color._08_primary_color
        88 -> R.color._88_primary_color
        89 -> R.color._89_primary_color
        101 -> R.color._101_primary_color
        102 -> R.color._102_primary_color
        103 -> R.color._103_primary_color
        104 -> R.color._104_primary_color
        105 -> R.color._105_primary_color
        106 -> R.color._106_primary_color
        107 -> R.color._107_primary_color
        108 -> R.color._108_primary_color
        109 -> R.color._109_primary_color
        110 -> R.color._110_primary_color
        111 -> R.color._111_primary_color
        112 -> R.color._112_primary_color
        113 -> R.color._113_primary_color
        else -> templateId
    }
    @JvmStatic
    fun getSkinIconResId(templateId: Int): Int = when (templateId) {
        1 -> R.drawable._01_skin_0001
        2 -> R.drawable._02_skin_0001
        3 -> R.drawable._03_skin_0001
        4 -> R.drawable._04_skin_0001
        5 -> R.drawable._05_skin_0001
        6 -> R.drawable._06_skin_0001
        7 -> R.drawable._07_skin_0001
        8 -> R.drawable._08_skin_0001
        9 -> R.drawable._09_skin_0001
        81 -> R.drawable._81_skin_0001
        82 -> R.drawable._82_skin_0001
        83 -> R.drawable._83_skin_0001
        84 -> R.drawable._84_skin_0001
        85 -> R.drawable._85_skin_0001
        86 -> R.drawable._86_skin_0001
        87 -> R.drawable._87_skin_0001
        88 -> R.drawable._88_skin_0001
        89 -> R.drawable._89_skin_0001
        90 -> R.drawable._90_skin_0001
        91 -> R.drawable._91_skin_0001
        92 -> R.drawable._92_skin_0001
        93 -> R.drawable._93_skin_0001
        100 -> R.drawable._100_skin_0001
        101 -> R.drawable._101_skin_0001
        102 -> R.drawable._102_skin_0001
        103 -> R.drawable._103_skin_0001
        104 -> R.drawable._104_skin_0001
        105 -> R.drawable._105_skin_0001
        106 -> R.drawable._106_skin_0001
        107 -> R.drawable._107_skin_0001
        108 -> R.drawable._108_skin_0001
        109 -> R.drawable._109_skin_0001
        110 -> R.drawable._110_skin_0001
        else -> templateId
    }

    @JvmStatic
    fun getIndexStep(index: Int) = when(index) {
        0 -> 0
        5 -> 4
        10 -> 9
        15 -> 14
        else -> 18
    }
}
