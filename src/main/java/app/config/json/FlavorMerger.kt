/*
 * Folds per-build sections of a config JSONObject into its root in place, so later reads see
 * flavor values at top level. A section may be a nested object or a string holding JSON text.
 * Copying is shallow, so a nested object in the section replaces the root's object of the same key
 * rather than merging into it.
 */
package app.config.json

import org.json.JSONObject

/**
 * 风味合并器 - 合并构建风味（flavor）的配置
 *
 * 功能：
 * - 根据构建风味名称合并对应的 JSON 配置
 * - 根据渠道合并渠道特定的配置
 */
open class FlavorMerger {

    /**
     * 合并构建风味配置
     *
     * 操作：查找风味名称对应的 JSON 对象，将其所有键值对合并到根级别，覆盖同名键。
     *
     * @param json 包含所有风味的配置对象
     * @param flavorName 当前构建风味
     */
    fun mergeFlavor(json: JSONObject, flavorName: String) {
        // An absent flavor key leaves the root untouched.
        if (json.has(flavorName)) {
            // Tries the value as an object first and, failing that, parses its string form as
            // JSON.
            val jsonObject = runCatching {
                json.getJSONObject(flavorName)
            }.getOrNull() ?: JSONObject(json.getString(flavorName))
            // Root keys with the same name are overwritten, so { "debug": 0, "pro": { "debug": 1 }
            // } merged with "pro" ends with debug 1. The section itself stays under its own key.
            jsonObject.keys().forEach { key ->
                json.put(key, jsonObject.get(key))
            }
        }
    }

    /**
     * 合并渠道特有数据
     *
     * 仅当该对象的 channel 数组包含当前渠道时，将其中除 channel 外的键值对写入根对象。
     */
    fun mergeChannelFlavor(json: JSONObject, flavorName: String, channel: String) {
        if (json.has(flavorName)) {
            val jsonObject = runCatching {
                json.getJSONObject(flavorName)
            }.getOrNull() ?: JSONObject(json.getString(flavorName))
            // A section without a "channel" array is never applied in this method, even if the
            // flavor matches.
            if (jsonObject.has("channel")) {
                val channels = jsonObject.getJSONArray("channel")
                val ls = Array(channels.length()) { channels.getString(it) }
                // The match is an exact, case-sensitive string comparison against every entry of
                // the array.
                if (ls.contains(channel)) {
                    jsonObject.keys().forEach { key ->
                        if ("channel" != key) {
                            // The "channel" list itself is not copied, so the root keeps any
                            // "channel" value it already had.
                            json.put(key, jsonObject.get(key))
                        }
                    }
                }
            }
        }
    }
}
