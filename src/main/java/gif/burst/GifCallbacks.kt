/*
 * Mutable holder for optional progress and completion callbacks, each null until assigned.
 */
package gif.burst

class GifCallbacks {
    var onProgress: ((Int) -> Unit)? = null
    var onCompleted: ((String) -> Unit)? = null
}
