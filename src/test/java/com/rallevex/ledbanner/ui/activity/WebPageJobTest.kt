/*
 * Opens PrivacyPolicyActivity with title and url extras that point at a MockWebServer on loopback.
 * It checks the title text, the URL handed to the WebView, the WebClient installed on it, and that
 * the back icon finishes the activity. use shuts the server down when the block ends, including
 * when an assertion fails.
 */
package com.rallevex.ledbanner.ui.activity

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import com.rallevex.ledbanner.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import java.net.InetAddress
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The web page shows its title, loads its url in a WebView with WebClient; back closes it. */
@RunWith(RobolectricTestRunner::class)
class WebPageJobTest {
    @Test
    fun showsTitleLoadsUrlAndGoesBack() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("<html><body>Privacy</body></html>"))
            // Port 0 lets the system pick a free port, which is read back through server.port.
            server.start(InetAddress.getByName("127.0.0.1"), 0)
            val url = "http://127.0.0.1:${server.port}/privacy.html"
            val intent = Intent(RuntimeEnvironment.getApplication(), PrivacyPolicyActivity::class.java)
                .putExtra("title", "Privacy Policy").putExtra("url", url)
            val a = Robolectric.buildActivity(PrivacyPolicyActivity::class.java, intent).setup().get()
            assertEquals("Privacy Policy", a.findViewById<TextView>(R.id.tvTitle).text.toString())
            val web = shadowOf(a.findViewById<WebView>(R.id.webview))
            // lastLoadedUrl is the URL the activity passed to loadUrl, recorded by the shadow
            // WebView.
            assertEquals(url, web.lastLoadedUrl)
            assertTrue(web.webViewClient is WebClient)
            a.findViewById<android.view.View>(R.id.ivBack).performClick()
            assertTrue(a.isFinishing)
        }
    }
}
