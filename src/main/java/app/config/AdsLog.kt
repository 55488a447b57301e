/*
 * Writes ad debug messages to logcat only while the config's log flag is set.
 */
package app.config

import android.util.Log

object AdsLog {
    fun log(msg: String) {
        if (app.config.ConfigStore.data.log) Log.d("example-ads", msg)
    }
}
