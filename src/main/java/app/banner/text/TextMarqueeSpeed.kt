package app.banner.text

import app.main.banner.config.ConfigItem

/**
 * Type 1 tells this item apart from TextSize, which uses type 2.
 */
data class TextMarqueeSpeed(
    override var type: Int = 1,
    override var text: String = "",
    override var textColor: Int = -1,
    override var imageRes: Int = -1,
    override var backgroundColor: Int = -1,
    override var value: Int = 0
) : ConfigItem<Int>(type, text, textColor, imageRes, backgroundColor, value)
