/*
 * Declares a text item with kind tag 0 and value 0 by default, passing every constructor value on
 * to TextItem<Int>.
 */
package app.banner.text

import app.config3.TextItem

data class TextDirection(
    override var type: Int = 0,
    override var text: String = "",
    override var textColor: Int = -1,
    override var image: Int = -1,
    override var color: Int = -1,
    override var value: Int = 0
) : TextItem<Int>(type, text, textColor, image, color, value)
