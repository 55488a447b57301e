/*
 * Base for pumps: a lateinit handler plus stop, pause and resume hooks.
 */
package video.pump

import android.os.Handler

abstract class HandlerHolder {

    lateinit var handler: Handler

    abstract fun stop()

    abstract fun pause()

    abstract fun resume()
}
