/*
 * Declares a text item with kind tag 4 and value 0 by default, passing each constructor value on
 * to TextItem<Int>.
 */
package app.banner.text

import app.config3.TextItem

data class TextEffect(
    override var type: Int = 4,
    override var text: String = "",
    override var textColor: Int = -1,
    override var image: Int = -1,
    override var color: Int = -1,
    override var value: Int = 0
) : TextItem<Int>(type, text, textColor, image, color, value)
