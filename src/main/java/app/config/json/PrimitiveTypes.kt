package app.config.json

/**
 * 基本数据类型定义
 *
 * 功能：定义支持的基本类型名称列表，用于数组解析时识别类型
 */
object PrimitiveTypes {
    /**
     * 支持的基本类型名称列表：boolean, short, int, long, float, double, string
     */
    @JvmField
    val supportedTypeNames = arrayListOf(
        "boolean",
        "short",
        "int",
        "long",
        "float",
        "double",
        "string"
    )
}
