/*
 * Holds a notice's title, content, url and force flag with defaults, and compares, hashes and
 * prints all four fields by hand.
 */
package app.config.parameter

import rallevex.ads.annotation.JsonKey

/**
 * force has no JsonKey key, unlike the other three fields. It still counts in equals, hashCode
 * and toString.
 */
class NotifyParameter(
    @JsonKey(key = "title") var title: String = "",
    @JsonKey(key = "content") var content: String = "",
    @JsonKey(key = "url") var url: String = "",
    var force: Boolean = false
) {
    /**
     * Equal only when all four fields match, so two notices that differ only in force are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotifyParameter) return false

        if (title != other.title) return false
        if (content != other.content) return false
        if (url != other.url) return false
        if (force != other.force) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + url.hashCode()
        // force adds 1 when true and 0 when false, so flipping it changes the hash.
        result = 31 * result + (if (force) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "NotifyParameter(title=$title, content=$content, url=$url, force=$force)"
    }

}
