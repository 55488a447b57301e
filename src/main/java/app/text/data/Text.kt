package app.text.data

import androidx.room.Embedded
import app.config3.TextConfig

data class Text(
        var content: String = "",
        @Embedded(prefix = "config")
        var config: TextConfig = TextConfig(),
        var id: Int = 0
)
