/*
 * Runs a prebuilt OkHttp request synchronously on the calling thread and reports true only for a
 * 2xx status; any exception is logged and yields false.
 */
package app.feedback

import android.util.Log
import okhttp3.OkHttpClient
import okhttp3.Request

class FeedbackSender(private val request: Request) {

    fun send(): Boolean {
        var success = false
        try {
            // use closes the response.
            val code = OkHttpClient().newCall(request).execute().use { it.code }
            if ((code in 200..299)) {
                success = true
            }
        } catch (e: Exception) {
            Log.e("LedBanner","feed back exception ${e.message}")
        }
        return success
    }
}
