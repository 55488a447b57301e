/*
 * Declares a text item with kind tag 6 and value 1 by default, passing all six constructor values
 * to TextItem<Int>.
 */
package app.banner.text

import app.config3.TextItem

data class TextBackgroundColor(
    override var type: Int = 6,
    override var text: String = "",
    override var textColor: Int = -1,
    override var image: Int = -1,
    override var color: Int = -1,
    override var value: Int = 1
) : TextItem<Int>(type, text, textColor, image, color, value)
