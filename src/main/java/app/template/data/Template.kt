package app.template.data

import app.config3.TextConfig

/**
 * The content field is an Int here, unlike the String content of Text.
 */
data class Template(
    var content: Int,
    var offset: Int = 0,
    var config: TextConfig = TextConfig(),
    var id: Int = 0
)
