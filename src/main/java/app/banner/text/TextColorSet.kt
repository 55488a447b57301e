package app.banner.text

import app.config3.TextItem

/**
 * Kind tag 8; value defaults to PAIR_81_101 from the constants below.
 */
data class TextColorSet(
    override var type: Int = 8,
    override var text: String = "",
    override var textColor: Int = -1,
    override var image: Int = -1,
    override var color: Int = -1,
    override var value: Pair<Int, Int> = PAIR_81_101
) : TextItem<Pair<Int, Int>>(type, text, textColor, image, color, value) {
    companion object {
        /**
         * Each pair's second number is its first plus 20, e.g. 81 and 101. Pair equality compares
         * contents, not instances.
         */
        val PAIR_81_101 = Pair(81, 101)
        val PAIR_82_102 = Pair(82, 102)
        val PAIR_83_103 = Pair(83, 103)
        val PAIR_84_104 = Pair(84, 104)
        val PAIR_85_105 = Pair(85, 105)
        val PAIR_86_106 = Pair(86, 106)
        val PAIR_87_107 = Pair(87, 107)
        val PAIR_88_108 = Pair(88, 108)
        val PAIR_89_109 = Pair(89, 109)
        val PAIR_90_110 = Pair(90, 110)
        val PAIR_91_111 = Pair(91, 111)
        val PAIR_92_112 = Pair(92, 112)
        val PAIR_93_113 = Pair(93, 113)
    }
}
