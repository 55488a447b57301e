/*
 * Declares a text item whose value is a pair of ints, passing all six constructor values to
 * TextItem and offering ten preset pairs.
 */
package app.banner.text

import app.config3.TextItem

/**
 * Kind tag 9; value defaults to DYNAMIC_EFFECT_1 from the constants below.
 */
data class TextDynamicEffect(
    override var type: Int = 9,
    override var text: String = "",
    override var textColor: Int = -1,
    override var image: Int = -1,
    override var color: Int = -1,
    override var value: Pair<Int, Int> = DYNAMIC_EFFECT_1
) : TextItem<Pair<Int, Int>>(type, text, textColor, image, color, value) {
    /**
     * Each DYNAMIC_EFFECT_n holds (100 + n, n), so subtracting 100 from the first number gives the
     * second; for example, DYNAMIC_EFFECT_7 is (107, 7).
     */
    companion object {
        val DYNAMIC_EFFECT_1 = Pair(101, 1)
        val DYNAMIC_EFFECT_2 = Pair(102, 2)
        val DYNAMIC_EFFECT_3 = Pair(103, 3)
        val DYNAMIC_EFFECT_4 = Pair(104, 4)
        val DYNAMIC_EFFECT_5 = Pair(105, 5)
        val DYNAMIC_EFFECT_6 = Pair(106, 6)
        val DYNAMIC_EFFECT_7 = Pair(107, 7)
        val DYNAMIC_EFFECT_8 = Pair(108, 8)
        val DYNAMIC_EFFECT_9 = Pair(109, 9)
        val DYNAMIC_EFFECT_10 = Pair(110, 10)
    }
}
