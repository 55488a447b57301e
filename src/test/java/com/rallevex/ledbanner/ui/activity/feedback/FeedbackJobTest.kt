/*
 * Tests FeedBackActivity against a MockWebServer bound to loopback. start enqueues one response
 * with the given status, points AdsManager.parameters' feedback URL, id and key at the server, and
 * builds the activity. submit fills the form, taps send, and waits for the progress view to hide.
 * The server starts inside start, so each test calls it once, and stop shuts the server down after
 * every test.
 */
package com.rallevex.ledbanner.ui.activity.feedback

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.ads.AdsManager
import app.dialogs.TipDialog
import com.rallevex.ledbanner.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Feedback posted to a server on this machine, set through AdsManager.parameters. */
@RunWith(RobolectricTestRunner::class)
class FeedbackJobTest {
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    private fun start(code: Int): FeedBackActivity {
        // The response is queued before start, so the first request receives this status.
        server.enqueue(MockResponse().setResponseCode(code))
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        AdsManager.parameters.feedbackUrl = "http://127.0.0.1:${server.port}/1.1/classes/Feedback"
        AdsManager.parameters.feedbackUrlId = "test-id"
        AdsManager.parameters.feedbackUrlKey = "test-key"
        return Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
    }

    /** Fills the form, taps submit and lets the main looper run until the answer is handled. */
    private fun submit(a: FeedBackActivity, content: String): RecordedRequest {
        a.binding.etEmail.setText("user@example.com")
        a.binding.etContent.setText(content)
        a.binding.btnSubmit.performClick()
        // The progress view must show right after the tap, before any answer arrives.
        assertEquals(View.VISIBLE, a.binding.progress.visibility)
        // Blocks up to 10 s until the server thread records a request; the !! fails if none
        // arrives.
        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        // Up to 200 rounds of idle plus 10 ms, so the answer handled off the main thread can post
        // back.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (a.binding.progress.visibility == View.GONE) break
            Thread.sleep(10)
        }
        assertEquals(View.GONE, a.binding.progress.visibility)
        return request
    }

    private fun tipDialogs(a: FeedBackActivity) = a.supportFragmentManager.fragments.filterIsInstance<TipDialog>()

    /** Empty text: tip, nothing sent. Filled: JSON POST with the headers; 2xx: tip, then the screen closes. */
    @Test
    fun emptyThenSentAndClosed() {
        val a = start(201)
        a.binding.btnSubmit.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(a.getString(R.string.dialog_info_feedback),
            tipDialogs(a).single().requireView().findViewById<TextView>(R.id.tv_tip).text.toString())
        // A request count of 0 shows that the empty check runs before any network call.
        assertEquals(0, server.requestCount)

        val request = submit(a, "The text scrolls too fast")
        assertEquals("POST", request.method)
        assertEquals("/1.1/classes/Feedback", request.path)
        assertEquals("test-id", request.getHeader("X-LC-Id"))
        assertEquals("test-key", request.getHeader("X-LC-Key"))
        // The body is parsed as JSON and must carry exactly these keys, no more.
        val body = JSONObject(request.body.readUtf8())
        assertEquals(setOf("email", "version", "device", "datetime", "countryCode", "languageCode", "content", "bundleName", "app"),
            body.keys().asSequence().toSet())
        assertEquals("user@example.com", body.getString("email"))
        assertEquals("The text scrolls too fast", body.getString("content"))
        assertEquals("LEDBanner", body.getString("app"))
        // languageCode comes from the test's default locale.
        assertEquals("en", body.getString("languageCode"))
        // Two TipDialogs are expected: the one from the empty tap and the one from the success.
        assertEquals(2, tipDialogs(a).size)
        assertFalse(a.isFinishing)
        // One second of looper time lets the delayed dismissals run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))   // the tip closes itself, then the screen
        assertTrue(a.isFinishing)
    }

    /** A 500 answer: snackbar feedback_network_error, the screen stays. */
    @Test
    fun serverErrorShowsSnackbar() {
        val a = start(500)
        submit(a, "Hello")
        shadowOf(Looper.getMainLooper()).idle()
        // snackbar_text is the Material library's id for the snackbar's message view.
        val snack = a.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(a.getString(R.string.feedback_network_error), snack.text.toString())
        assertTrue(tipDialogs(a).isEmpty())
        assertFalse(a.isFinishing)
    }
}
