/*
 * Holds update dialog texts plus two counts, with structural equals, hashCode and toString over
 * all five fields.
 */
package app.config.parameter

import rallevex.ads.annotation.JsonKey

//更新页面相关参数
class UpdateParameter(
    @JsonKey(key = "title") var title: String = "",
    @JsonKey(key = "content") var content: String = "",
    @JsonKey(key = "confirm") var confirm: String = "",
    var normalCount: Int = 3,//显示普通弹框数量限制
    var maxCount: Int = 3//显示最大弹出限制
) {
    /**
     * normalCount and maxCount have no JsonKey key, yet they still count in equality and
     * hashing. This matches the keyed fields of CustomDialogParameter.
     */
    override fun equals(other: Any?): Boolean {
        // The identity check returns true at once, and null or any other type fails the is check.
        if (this === other) return true
        if (other !is UpdateParameter) return false

        if (title != other.title) return false
        if (content != other.content) return false
        if (confirm != other.confirm) return false
        if (normalCount != other.normalCount) return false
        if (maxCount != other.maxCount) return false

        return true
    }

    /**
     * With the defaults, the three empty strings each hash to 0, so the result is 31 * 3 + 3 = 96.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + confirm.hashCode()
        result = 31 * result + normalCount
        result = 31 * result + maxCount
        return result
    }

    /**
     * Prints the counts as N and M, the same labels CustomDialogParameter uses.
     */
    override fun toString(): String {
        return "Updateparameter(title=$title, content=$content, confirm=$confirm, N=$normalCount, M=$maxCount)"
    }


}
