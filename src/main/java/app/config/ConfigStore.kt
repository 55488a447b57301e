package app.config

import android.util.Log

/**
 * 配置存储 - 全局单例
 *
 * 功能：持有解析后的配置数据对象，业务代码通过 ConfigStore.getConfig() 获取
 */
object ConfigStore {

    /**
     * Must be assigned before getConfig or isDebug is called. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var data: ConfigData

    /**
     * 获取应用配置
     * @return ConfigData 包含 debug 模式、广告配置等
     */
    @JvmStatic
    fun getConfig(): ConfigData {
        return data
    }

    /**
     * 是否为调试模式
     *
     * @return Boolean true=调试模式，false=生产模式
     */
    @JvmStatic
    fun isDebug(): Boolean = getConfig().debug

    /**
     * 广告模块配置
     * @property adModData adMod 平台配置
     * @property csjData csj 平台配置
     * @property debug 是否为调试模式
     * @property log 是否启用日志输出
     */
    data class ConfigData(
        val debug: Boolean,
        val log: Boolean,
        val adModData: PlatformData,
        val csjData: PlatformData
    ) {
        fun debugLog(msg: String, tag: String) {
            if (log) Log.d(tag, msg)
        }
    }

    /**
     * 广告平台配置
     * @property appName 应用名称
     * @property appId 应用 ID
     * @property bannerId 横幅广告 ID
     * @property interstitialId 插屏广告 ID
     * @property rewordId 激励视频广告 ID
     * @property rewordName 激励视频广告名称
     */
    data class PlatformData(
        val appName: String? = null,
        val appId: String? = null,
        val bannerId: String? = null,
        val interstitialId: String? = null,
        val rewordId: String? = null,
        val rewordName: String? = null
    )
}
