/*
 * One stored text line: content, embedded TextConfig columns and id.
 */
package app.text.data

import androidx.room.Embedded
import app.config3.TextConfig

data class TextItem(
        var content: String = "",
        @Embedded
        var config: TextConfig = TextConfig(),
        var id: Int = 0
)
