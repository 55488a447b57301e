/*
 * Declares a text item whose value is a pair of ints, passing all six constructor values to
 * TextItem and offering thirteen preset pairs to choose from.
 */
package app.banner.text

import app.config3.TextItem

/**
 * Kind tag 8; value defaults to COLOR_SET_1 from the constants below.
 */
data class TextColorSet(
    override var type: Int = 8,
    override var text: String = "",
    override var textColor: Int = -1,
    override var image: Int = -1,
    override var color: Int = -1,
    override var value: Pair<Int, Int> = COLOR_SET_1
) : TextItem<Pair<Int, Int>>(type, text, textColor, image, color, value) {
    /**
     * Each COLOR_SET_n holds (80 + n, 100 + n), so the second number is always the first plus 20;
     * for example, COLOR_SET_5 is (85, 105).
     */
    companion object {
        val COLOR_SET_1 = Pair(81, 101)
        val COLOR_SET_2 = Pair(82, 102)
        val COLOR_SET_3 = Pair(83, 103)
        val COLOR_SET_4 = Pair(84, 104)
        val COLOR_SET_5 = Pair(85, 105)
        val COLOR_SET_6 = Pair(86, 106)
        val COLOR_SET_7 = Pair(87, 107)
        val COLOR_SET_8 = Pair(88, 108)
        val COLOR_SET_9 = Pair(89, 109)
        val COLOR_SET_10 = Pair(90, 110)
        val COLOR_SET_11 = Pair(91, 111)
        val COLOR_SET_12 = Pair(92, 112)
        val COLOR_SET_13 = Pair(93, 113)
    }
}
