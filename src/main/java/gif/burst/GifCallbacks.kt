package gif.burst

class GifCallbacks {
    var onProgress: ((Int) -> Unit)? = null
    var onError: ((String) -> Unit)? = null
}
