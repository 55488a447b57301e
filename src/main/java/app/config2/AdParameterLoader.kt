package app.config2

import com.rallevex.ledbanner.App
import app.ads.AdsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import okhttp3.OkHttpClient
import okhttp3.Request

internal class AdParameterLoader(
    private val app: App
) {
    companion object {
        /**
         * Where the parameters are fetched from: a setting (this field, or the system property
         * "ledbanner.adParameterUrl" read when the class loads), so a run can point it at another server.
         */
        @JvmStatic
        var url: String = System.getProperty("ledbanner.adParameterUrl", "https://config.example/ad-parameters.json")
    }

    suspend fun load(scope: CoroutineScope) {
        // A scope without a Job counts as active, and a cancelled scope skips the fetch.
        if (scope.coroutineContext[Job]?.isActive ?: true) {
            // Any failure while fetching or applying the parameters is ignored.
            runCatching {
                val client = OkHttpClient()
                val parameter = client.newCall(
                    Request.Builder().url(url).build()
                ).execute().body!!.string()
                AdsManager.updateParameters(parameter, app.applicationContext)
            }
        }
        // loadJob is cleared whether the fetch ran, failed or was skipped.
        app.loadJob = null
    }
}
