/*
 * Defines a type-2 text setting item whose Int value defaults to 24; all properties pass to
 * TextItem.
 */
package app.banner.text

import app.config3.TextItem

data class TextSize(
    override var type: Int = 2,
    override var text: String = "",
    override var textColor: Int = -1,
    override var image: Int = -1,
    override var color: Int = -1,
    override var value: Int = 24
) : TextItem<Int>(type, text, textColor, image, color, value)
