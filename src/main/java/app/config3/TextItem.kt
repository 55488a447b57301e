package app.config3

/**
 * Properties are open, so a subclass can override each one with its own value.
 */
abstract class TextItem<T>(
    open val type: Int,
    open val text: String,
    open val size: Int,
    open val color: Int,
    open val style: Int,
    open val value: T
)
