/*
 * Holds mutable settings, all stored as integer codes with defaults; Template embeds one, and the
 * two pair fields start as null.
 */
package app.config3

import java.util.HashSet

data class TextConfig(
    var direction: Int = 0,
    var speed: Int = 10,
    var textSize: Int = 72,
    var font: Int = 0,
    var effect: HashSet<Int> = hashSetOf(),
    var textColor: Int = 1,
    var background: Int = 1,
    var dynamicBackground: Int = -1,
    var colorSet: Pair<Int, Int>? = null,
    var dynamicEffect: Pair<Int,Int>? =null
)
