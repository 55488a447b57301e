package app.banner.text

import app.config3.TextItem

/**
 * Kind tag 5 with value 1, matching TextBackgroundColor except for the tag.
 */
data class TextColor(
    override var type: Int = 5,
    override var text: String = "",
    override var textColor: Int = -1,
    override var imageRes: Int = -1,
    override var backgroundColor: Int = -1,
    override var value: Int = 1
) : TextItem<Int>(type, text, textColor, imageRes, backgroundColor, value)
