/*
 * Declares a kind-7 text item whose value defaults to -1, the same as its colour and image fields;
 * all values go to TextItem<Int>.
 */
package app.banner.text

import app.config3.TextItem

data class TextDynamicBackground(
    override var type: Int = 7,
    override var text: String = "",
    override var textColor: Int = -1,
    override var image: Int = -1,
    override var color: Int = -1,
    override var value: Int = -1
) : TextItem<Int>(type, text, textColor, image, color, value)
