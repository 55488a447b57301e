/*
 * Abstract holder of display fields and a value of type T, each overridable.
 */
package app.config3

abstract class TextItem<T>(
    open val type: Int,
    open val text: String,
    open val textColor: Int,
    open val image: Int,
    open val color: Int,
    open val value: T
)
