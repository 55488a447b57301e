/*
 * Holds the process-wide ad configuration and builds it from a JSON document. updateParameters
 * merges version- and channel-specific sections into the parsed root, binds the result onto an
 * AdParameter and mirrors its annotated fields into shared preferences. initAds reads the shared
 * parameters field to choose an AdsInstance mode, so it sees only a default AdParameter unless
 * updateParameters has run first.
 */
package app.ads

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import app.config.AdsInstance
import app.config.json.FlavorMerger
import app.config.json.JsonBinder
import rallevex.ads.annotation.JsonKey
import app.config.parameter.AdParameter
import org.json.JSONObject

object AdsManager : FlavorMerger() {

    var parameters = AdParameter()

    suspend fun updateParameters(json: String, context: Context) {

        val channel = ChannelHelper.getChannel(context) ?: ""

        // Keys of the version- and channel-specific sections applied to the root object
        val channelKey = channel
        val versionKey = "1.1.4"
        val baseVersionKey = "1.1.4"
        val merged = JSONObject(json)
        // Merge failures are printed and swallowed, so binding still runs on whatever state the
        // root object reached. The three merges always run in this fixed order.
        runCatching {
            mergeFlavor(merged, baseVersionKey)
            mergeChannelFlavor(merged, versionKey, channel)
            mergeFlavor(merged, channelKey)
        }.exceptionOrNull()?.printStackTrace()

        parameters = JsonBinder.bind(context, AdParameter::class.java, merged, emptyList())

        context.getSharedPreferences(parameters.paramKey, Context.MODE_PRIVATE).edit {
            // Only fields carrying a JsonKey annotation are written, each under that annotation's
            // key. Primitive Boolean fields, primitive Int fields and String fields are stored,
            // and any other type is skipped.
            AdParameter::class.java.declaredFields.forEach { field ->
                when {
                    field.annotations.isNotEmpty() -> {
                        field.isAccessible = true
                        val keyedField = field.annotations
                            .firstOrNull { it is JsonKey } as? JsonKey
                        keyedField?.let {
                            when {
                                field.type == Boolean::class.javaPrimitiveType -> {
                                    putBoolean(it.key, field.getBoolean(parameters))
                                }
                                field.type == Int::class.javaPrimitiveType -> {
                                    putInt(it.key, field.getInt(parameters))
                                }
                                field.type == String::class.java -> {
                                    putString(it.key, field.get(parameters) as String)
                                }
                                else -> {}
                            }
                        }
                    }
                }
            }
        }
    }

    fun initAds(applicationContext: Context): Boolean {
        var result = -1
        // When both networks are enabled the mode is 0, when one is enabled it gets its own mode,
        // and when neither is enabled init is never called. Whenever ads are enabled, result
        // becomes adType, and true is returned only when that differs from -1.
        if (parameters.enableAD) {
            if (parameters.enableAdmobAd && parameters.enableCsjAd) {
                AdsInstance.instance.init(applicationContext, 0)
            } else if (parameters.enableAdmobAd) {
                AdsInstance.instance.init(applicationContext, AdsInstance.MODE_DEFAULT)
            } else if (parameters.enableCsjAd) {
                AdsInstance.instance.init(applicationContext, AdsInstance.MODE_CN)
            }
            result = AdsInstance.adType
        }
        Log.d("", "initAds with platform: $result")
        return result != -1
    }
}
