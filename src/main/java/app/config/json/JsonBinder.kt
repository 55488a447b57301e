/*
 * Fills a new instance of a class from a JSONObject by reflection. bind stores the candidate class
 * list in shared state and calls bindObject, which creates the instance through a no-argument
 * constructor and visits each declared field carrying @JsonKey. For each such field whose key is
 * present, bindValue converts a scalar by field type, recurses into bindObject for a nested
 * object, or hands an array to bindArray. Region and language annotations change which key or
 * which sub-object is read, using the device's first configured locale. bindArray resolves
 * non-primitive element types by simple name against the list stored by bind, so that list must be
 * set before array fields are bound.
 */
package app.config.json

import android.content.Context
import android.os.Build
import app.config.resolveLanguageTag
import rallevex.ads.annotation.ClassSimpleNameField
import rallevex.ads.annotation.NestedObject
import rallevex.ads.annotation.ByLanguage
import rallevex.ads.annotation.ChinaKey
import rallevex.ads.annotation.JsonKey
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * JSON 字段绑定器 - 将 JSON 对象填充到数据类字段
 *
 * 功能：
 * - 基于注解（@ChinaKey, @JsonKey 等）处理地区、语言相关的取值
 * - 根据字段类型自动转换 JSON 数据类型
 * - 递归处理嵌套对象和数组
 */
object JsonBinder {

    /**
     * 字段绑定器 - 处理 JSON 值到字段值的转换
     *
     * 支持类型：
     * - 单个值：Boolean, Int, Long, String, 嵌套对象
     * - 数组：List<T>，支持基本类型和自定义对象
     * - 地区：通过 @ChinaKey 注解在中国地区使用注解中的 key
     * - 语言：通过 @ByLanguage 注解按系统语言标记选择子对象
     */
    class FieldBinder {
        /**
         * 绑定单个字段值
         *
         * 根据注解处理：
         * 1. 无地区/语言注解 - 直接从 JSON 取值，按类型转换
         * 2. @ChinaKey - 中国地区用注解的 key，否则用 @JsonKey 的 key
         * 3. @ByLanguage - 按系统语言标记取子对象，缺省用 "others"
         * 4. 其他 - 按大写国家代码取子对象，缺省用 "OTHERS"
         *
         * @param context Android 上下文，用于获取语言和地区信息
         * @param fieldClazz 目标字段类型
         * @param bindField @JsonKey 注解，包含 JSON key
         * @param typeAnnotation 类型注解（@NestedObject, @ClassSimpleNameField）标记是否嵌套和数组类型
         * @param multiLanguageAnnotation 地区/语言注解（@ChinaKey, @ByLanguage）
         * @param json 包含字段值的 JSON 对象
         * @return Any 转换后的字段值（类型由 fieldClazz 和注解决定）
         * @throws IllegalArgumentException 如果类型不支持
         */
        fun bindValue(
            context: Context,
            fieldClazz: Class<*>,
            bindField: JsonKey,
            typeAnnotation: Annotation?,
            multiLanguageAnnotation: Annotation?,
            json: JSONObject
        ): Any {
            // The branch is chosen by the region or language annotation first. Only when there is
            // none, or it is @ChinaKey, does the type annotation or the field's type decide how
            // the value is read.
            return if (multiLanguageAnnotation == null) {
                // 无地区/语言注解：检查嵌套对象注解（NestedObject）或数组注解（ClassSimpleNameField）
                if (typeAnnotation is NestedObject) {
                    // A nested field must hold a JSON object here; a string value makes
                    // getJSONObject throw.
                    bindObject(context, fieldClazz, json.getJSONObject(bindField.key))
                } else if (typeAnnotation is ClassSimpleNameField) {
                    bindArray(context, typeAnnotation.clazzSimpleName, json.getJSONArray(bindField.key))
                } else {
                    // 单个值：按字段类型转换
                    if (fieldClazz == Boolean::class.java || fieldClazz == Boolean::class.javaPrimitiveType) {
                        (json.getInt(bindField.key) == 1)
                    } else if (fieldClazz == Int::class.java || fieldClazz == Int::class.javaPrimitiveType) {
                        // Boolean fields are read as integers, so 1 becomes true and 0 or any
                        // other number becomes false.
                        json.getInt(bindField.key)
                    } else if (fieldClazz == Long::class.java || fieldClazz == Long::class.javaPrimitiveType) {
                        json.getLong(bindField.key)
                    } else if (fieldClazz == String::class.java) {
                        json.getString(bindField.key)
                    } else {
                        // Types outside Boolean, Int, Long and String, such as Double, abort the
                        // whole bind with this exception.
                        throw IllegalArgumentException("UnSupport type")
                    }
                }
            } else {
                // For @ChinaKey, the region test only redirects scalar fields. Nested objects and
                // arrays are always read from the @JsonKey key.
                if (multiLanguageAnnotation is ChinaKey) {
                    // @ChinaKey：中国地区用注解的 key，其他地区用 @JsonKey 的 key
                    val country = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        context.resources.configuration.locales[0].country
                    else
                        context.resources.configuration.locale.country
                    // The test uses only the country of the primary locale, so zh_TW or en_CN is
                    // judged by "TW" or "CN" alone.
                    val isChina = country.uppercase(Locale.getDefault()) == "CN"

                    if (typeAnnotation is NestedObject) {
                        // A string value is parsed as JSON text here. If the value is already an
                        // object, the runCatching below returns it directly.
                        val defJsonObject = JSONObject(json.getString(bindField.key))
                        bindObject(context, fieldClazz,
                            runCatching { json.getJSONObject(bindField.key) }.getOrDefault(defJsonObject)
                        )
                    } else if (typeAnnotation is ClassSimpleNameField) {
                        bindArray(context, typeAnnotation.clazzSimpleName, json.getJSONArray(bindField.key))
                    } else {
                        // For a China device with @ChinaKey("cnKey") and @JsonKey("key"), an Int
                        // field reads json["cnKey"]; elsewhere it reads json["key"]. bindObject
                        // only checks that "key" exists, so a missing "cnKey" throws.
                        if (fieldClazz == Boolean::class.java || fieldClazz == Boolean::class.javaPrimitiveType) {
                            (json.getInt(if (isChina) multiLanguageAnnotation.key else bindField.key) == 1)
                        } else if (fieldClazz == Int::class.java || fieldClazz == Int::class.javaPrimitiveType) {
                            json.getInt(if (isChina) multiLanguageAnnotation.key else bindField.key)
                        } else if (fieldClazz == Long::class.java || fieldClazz == Long::class.javaPrimitiveType) {
                            json.getLong(if (isChina) multiLanguageAnnotation.key else bindField.key)
                        } else if (fieldClazz == String::class.java) {
                            json.getString(if (isChina) multiLanguageAnnotation.key else bindField.key)
                        } else {
                            throw IllegalArgumentException("UnSupport type")
                        }
                    }
                } else if (multiLanguageAnnotation is ByLanguage) {
                    // @ByLanguage：按系统语言标记取值，缺省用 "others"
                    val defJsonObject = JSONObject(json.getString(bindField.key))
                    // The sub-object maps language tags from resolveLanguageTag to objects and
                    // must contain "others", or getJSONObject throws.
                    var jsonObject = runCatching { json.getJSONObject(bindField.key) }.getOrDefault(defJsonObject)
                    val defItem: JSONObject = jsonObject.getJSONObject("others")
                    // With tag "zh-Hant" the "zh-Hant" entry is used if present. An English device
                    // reads "en" and otherwise falls back to "others".
                    val matchJsonObject = runCatching {
                        jsonObject.getJSONObject(resolveLanguageTag(context))
                    }.getOrDefault(defItem)
                    // This branch always binds an object, so the field's type must be a class with
                    // a no-argument constructor; the type annotation is ignored.
                    bindObject(context, fieldClazz, matchJsonObject)
                } else {
                    // 按大写国家代码取值，缺省用 "OTHERS"
                    val defJsonObject = JSONObject(json.getString(bindField.key))
                    // Same layout as the language case, but keyed by uppercase country codes with
                    // "OTHERS" as the required fallback.
                    val jsonObject = runCatching { json.getJSONObject(bindField.key) }.getOrDefault(defJsonObject)
                    val defItem: JSONObject = jsonObject.getJSONObject("OTHERS")
                    val country = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        context.resources.configuration.locales[0].country
                    else
                        context.resources.configuration.locale.country
                    // A device in Japan looks up "JP"; if that entry is absent or not an object,
                    // the "OTHERS" object is bound instead.
                    val matchJsonObject = runCatching {
                        jsonObject.getJSONObject(country.uppercase(Locale.getDefault()))
                    }.getOrDefault(defItem)
                    bindObject(context, fieldClazz, matchJsonObject)
                }
            }
        }


        /**
         * Builds a list from a JSON array. Element names from PrimitiveTypes choose a typed
         * reader; any other name is resolved to a class and each element is bound as an object. An
         * empty array gives an empty list.
         */
        fun bindArray(context: Context, clazzName: String, jsonArray: JSONArray): Any {
            // The lookup is case-sensitive, so "Int" or "String" is not treated as primitive and
            // is searched among the candidate classes instead.
            val isPrimaryType = PrimitiveTypes.supportedTypeNames.contains(clazzName)
            if (isPrimaryType) {
                when (clazzName) {
                    "int" -> {
                        val ls = mutableListOf<Int>()
                        for (i in 0..<jsonArray.length()) {
                            ls.add(jsonArray.getInt(i))
                        }
                        return ls
                    }

                    "long" -> {
                        val ls = mutableListOf<Long>()
                        for (i in 0..<jsonArray.length()) {
                            ls.add(jsonArray.getLong(i))
                        }
                        return ls
                    }

                    "short" -> {
                        val ls = mutableListOf<Short>()
                        for (i in 0..<jsonArray.length()) {
                            // Values are read as Int and narrowed, keeping the low 16 bits, so
                            // 70000 becomes 4464.
                            ls.add(jsonArray.getInt(i).toShort())
                        }
                        return ls
                    }

                    "float" -> {
                        val ls = mutableListOf<Float>()
                        for (i in 0..<jsonArray.length()) {
                            // Values are read as Double and narrowed, so precision beyond Float's
                            // range of digits is lost.
                            ls.add(jsonArray.getDouble(i).toFloat())
                        }
                        return ls
                    }

                    "boolean" -> {
                        val ls = mutableListOf<Boolean>()
                        for (i in 0..<jsonArray.length()) {
                            // getBoolean accepts JSON booleans, so 1 and 0 in such an array are
                            // not converted the way scalar Boolean fields are.
                            ls.add(jsonArray.getBoolean(i))
                        }
                        return ls
                    }

                    "string" -> {
                        val ls = mutableListOf<String>()
                        for (i in 0..<jsonArray.length()) {
                            ls.add(jsonArray.getString(i))
                        }
                        return ls
                    }

                    "double" -> {
                        val ls = mutableListOf<Double>()
                        for (i in 0..<jsonArray.length()) {
                            ls.add(jsonArray.getDouble(i))
                        }
                        return ls
                    }

                    else -> throw IllegalArgumentException("UnSupport Type")
                }
            } else {
                val ls = mutableListOf<Any>()
                // The first class in the list with a matching simple name wins. Two classes
                // sharing a simple name in different packages cannot both be used.
                val clazz = candidateClasses.firstOrNull { it.simpleName == clazzName }
                    ?: throw IllegalArgumentException("参数类型不对 $clazzName")
                // Every element must be a JSON object; a scalar element makes getJSONObject throw.
                for (i in 0..<jsonArray.length()) {
                    ls.add(
                        bindObject(
                            context, clazz, jsonArray.getJSONObject(i)
                        )
                    )
                }
                return ls
            }
        }

        /**
         * 绑定对象字段值
         *
         * 遍历类的直接声明字段（不包含继承字段，只处理类内定义的字段）。
         * 对于带有 @JsonKey 注解且 JSON 中存在对应 key 的字段，从 JSON 提取值并设置；其他字段被忽略。
         *
         * @param context Android 上下文（用于获取语言和地区）
         * @param clazz 数据类 Class 对象
         * @param json 包含字段值的 JSON 对象
         * @return Any 初始化后的数据类实例
         * **关键行为**:
         * - 只处理带注解的字段
         * - 字段 Key 不存在 → 字段保留默认值
         *
         * 注意：不处理继承字段（field.isAccessible=true 用反射强制访问）
         */
        fun bindObject(context: Context, clazz: Class<*>, json: JSONObject): Any {
            // Requires a constructor with no parameters. A Kotlin class gets one when all
            // constructor parameters have defaults, and those defaults remain for fields left
            // unset.
            @Suppress("UNCHECKED_CAST")
            val obj = clazz.getDeclaredConstructor().newInstance() as Any
            // Only fields declared on this exact class are visited; fields inherited from a
            // superclass are never filled.
            val fields = obj.javaClass.declaredFields

            fields.forEach { field ->
                val annotations = field.annotations
                if (!annotations.isNullOrEmpty()) {
                    // Makes private backing fields writable through reflection.
                    field.isAccessible = true;

                    // Fields carrying only other annotations are visited but skipped here, because
                    // no @JsonKey is found.
                    val bindField = annotations.filterIsInstance<JsonKey>().firstOrNull()
                    // At most one region or language annotation is honoured per field; if both
                    // appear, the first one returned by reflection is used.
                    val multiLangAnn = annotations.filter { it is ChinaKey || it is ByLanguage }.firstOrNull()
                    val typeAnn = annotations.filter { it is NestedObject || it is ClassSimpleNameField }.firstOrNull()
                    if (bindField != null) {
                        // A missing key keeps the constructor's default value, while a present key
                        // with a malformed or mistyped value throws and aborts the bind.
                        if (json.has(bindField.key)) {
                            // The converted value is assigned as is, so a field declared as a type
                            // the converter does not produce, such as an array for a List, makes
                            // Field.set throw.
                            field.set(
                                obj, this.bindValue(
                                    context, field.type, bindField, typeAnn, multiLangAnn, json
                                )
                            )
                        }
                    }

                }
            }
            return obj
        }
    }

    /**
     * 字段绑定器实例
     */
    @JvmField
    val fieldBinder = JsonBinder.FieldBinder()

    /**
     * 候选类列表 - 用于从 simple name 动态解析数组元素类型
     *
     * 当解析 @ClassSimpleNameField 标记的数组字段时，根据类名字符串查找对应的 Class 对象。
     */
    @JvmField
    var candidateClasses: List<Class<*>> = emptyList()

    /**
     * Binds json into a new instance of clazz; classes resolve the element types of arrays.
     */
    fun <T> bind(context: Context, clazz: Class<T>, json: JSONObject, classes: List<Class<*>>): T {
        // The list stays in this shared field after bind returns and is read by every later
        // bindArray call, including direct calls on fieldBinder.
        candidateClasses = classes
        // bindObject instantiates clazz itself, so the unchecked cast matches the actual type.
        @Suppress("UNCHECKED_CAST")
        return fieldBinder.bindObject(context, clazz, json) as T
    }
}
