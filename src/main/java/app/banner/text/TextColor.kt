/*
 * Declares a text item with kind tag 5 and value 1 by default; every constructor value goes
 * unchanged to TextItem<Int>.
 */
package app.banner.text

import app.config3.TextItem

data class TextColor(
    override var type: Int = 5,
    override var text: String = "",
    override var textColor: Int = -1,
    override var image: Int = -1,
    override var color: Int = -1,
    override var value: Int = 1
) : TextItem<Int>(type, text, textColor, image, color, value)
