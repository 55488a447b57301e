package app.banner.text

import app.main.banner.config.ConfigItem

/**
 * Type 2 tells this item apart from TextMarqueeSpeed; the size value starts at 24.
 */
data class TextSize(
    override var type: Int = 2,
    override var text: String = "",
    override var textColor: Int = -1,
    override var imageRes: Int = -1,
    override var backgroundColor: Int = -1,
    override var value: Int = 24
) : ConfigItem<Int>(type, text, textColor, imageRes, backgroundColor, value)
