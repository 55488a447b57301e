/*
 * Holds five JSON-keyed dialog settings, three strings defaulting to empty and two counts
 * defaulting to 3, with hand-written structural equals, hashCode and toString over all five.
 */
package app.config.parameter

import rallevex.ads.annotation.JsonKey

class CustomDialogParameter(
    @JsonKey(key = "image_url") var imageUrl: String = "",
    @JsonKey(key = "url") var url: String = "",
    @JsonKey(key = "confirm") var confirm: String = "",
    @JsonKey(key = "N") var normalCount: Int = 3,
    @JsonKey(key = "M") var maxCount: Int = 3
) {
    /**
     * Returns true only when all five fields match, with the strings compared by content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomDialogParameter) return false

        if (imageUrl != other.imageUrl) return false
        if (url != other.url) return false
        if (confirm != other.confirm) return false
        if (normalCount != other.normalCount) return false
        if (maxCount != other.maxCount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = imageUrl.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + confirm.hashCode()
        result = 31 * result + normalCount
        result = 31 * result + maxCount
        return result
    }

    /**
     * Prints the counts under their JSON keys N and M rather than the property names.
     */
    override fun toString(): String {
        return "CustomDialogParameter(imageUrl=$imageUrl, url=$url, confirm=$confirm, N=$normalCount, M=$maxCount)"
    }


}
