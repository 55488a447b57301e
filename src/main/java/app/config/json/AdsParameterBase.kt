package app.config.json

/**
 * 广告参数基类
 */
abstract class AdsParameterBase {
    /** 参数键名 */
    @JvmField
    public val paramKey = "adsParameter"
}
