package app.template.data

import androidx.room.ColumnInfo
import app.config3.TextConfig

/**
 * The content field is an Int here, unlike the String content of TextItem.
 */
data class Template(
    var content: Int,
    @ColumnInfo(name = "startoffset")
    var offset: Int = 0,
    var config: TextConfig = TextConfig(),
    var id: Int = 0
)
