/*
 * Starts the real App under Robolectric with AdParameterLoader.url aimed at a MockWebServer, so
 * the load begun in onCreate reaches it. One test checks the parsed values in
 * AdsManager.parameters and the "adsParameter" preferences. The other calls load directly with
 * failing inputs and checks that the defaults stay and loadJob is cleared.
 */
package app.ads

import app.config.parameter.AdParameter
import app.config2.AdParameterLoader
import com.rallevex.ledbanner.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** App.onCreate fetches the ad parameters from the configured URL (a server on 127.0.0.1 here). */
@RunWith(RobolectricTestRunner::class)
class AdParametersJobTest {
    companion object {
        /**
         * Top-level keys plus a version section and the "official" channel section; the
         * expectations below take p1-3 from the first and p1-2 from the second.
         */
        const val JSON = """{"p1-1":2,"p3-1":0,"p9-4":60000,
            "1.1.4":{"channel":["huawei"],"p1-3":7},"official":{"p1-2":4}}"""
        val server = MockWebServer()
        private lateinit var saved: String

        // Runs in the sandbox before the first App of this class is created.
        @BeforeClass @JvmStatic fun serve() {
            // Only /p.json gets the JSON; any other path gets a body that fails to parse.
            server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) =
                    MockResponse().setBody(if (request.path == "/p.json") JSON else "not json")
            }
            server.start()
            // The real URL is kept so stop can restore it for later test classes.
            saved = AdParameterLoader.url
            AdParameterLoader.url = server.url("/p.json").toString()
        }

        @AfterClass @JvmStatic fun stop() {
            AdParameterLoader.url = saved
            server.shutdown()
        }
    }

    private val app = RuntimeEnvironment.getApplication() as App

    private fun awaitLoad() {
        // Polls up to 250 × 20 ms = 5 s for the loader to clear loadJob.
        repeat(250) { if (app.loadJob == null) return; Thread.sleep(20) }
        throw AssertionError("load did not end")
    }

    /**
     * AdsManager.parameters is shared static state, so each test leaves the defaults behind.
     */
    @After fun reset() { AdsManager.parameters = AdParameter() }

    @Test
    fun startFetchesParametersIntoAdsManagerAndPrefs() {
        awaitLoad()
        val r = server.takeRequest()
        assertEquals("GET /p.json", "${r.method} ${r.path}")
        val p = AdsManager.parameters
        assertEquals(2, p.launchInterstitialInterval)
        assertEquals(4, p.editInterstitialInterval)        // "official" channel section
        assertEquals(7, p.templateInterstitialInterval)    // base-version section, whatever channels it lists
        assertFalse(p.templateRewardEnable)
        assertEquals(60000L, p.commentInterval)
        val prefs = app.getSharedPreferences("adsParameter", 0)
        // p1-4 is absent from JSON, so its 10 shows that the loader writes a value even for keys
        // the server leaves out.
        assertEquals(listOf(2, 4, 7, 10), listOf("p1-1", "p1-2", "p1-3", "p1-4").map { prefs.getInt(it, -1) })
        assertFalse(prefs.getBoolean("p3-1", true))
    }

    @Test
    fun unreachableServerBadJsonOrCancelledScopeLeaveDefaults() = runBlocking {
        awaitLoad()
        AdsManager.parameters = AdParameter()
        app.getSharedPreferences("adsParameter", 0).edit().clear().commit()
        // Started and shut down at once, so its URL refuses connections.
        val closed = MockWebServer().apply { start(); shutdown() }
        val count = server.requestCount
        val cancelled = CoroutineScope(Job().apply { cancel() })
        for ((url, scope) in listOf(closed.url("/p.json") to CoroutineScope(Dispatchers.IO),
                server.url("/bad") to CoroutineScope(Dispatchers.IO), server.url("/p.json") to cancelled)) {
            AdParameterLoader.url = url.toString()
            // A fresh non-null Job, so assertNull proves that each failing load cleared it.
            app.loadJob = Job()
            AdParameterLoader(app).load(scope)
            assertNull(app.loadJob)
            assertEquals(AdParameter(), AdsManager.parameters)
        }
        // Of the three loads only /bad reached this server; the closed server is a different
        // instance.
        assertEquals(count + 1, server.requestCount)       // the cancelled scope made no request
        assertEquals(0, app.getSharedPreferences("adsParameter", 0).all.size)
        AdParameterLoader.url = server.url("/p.json").toString()
    }
}
