/*
 * Shows a titled web page in a WebView. The caller passes the title and URL as intent extras under
 * the keys from the companion object, and the back icon closes the screen.
 */
package com.rallevex.ledbanner.ui.activity

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.rallevex.ledbanner.R
import java.util.Locale

class PrivacyPolicyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_title_web)

        findViewById<View>(R.id.ivBack).setOnClickListener {finish()}

        var title = intent.getStringExtra(getTitleExtraKey())
        findViewById<AppCompatTextView>(R.id.tvTitle).text = title

        val url = intent.getStringExtra(getUrlExtraKey())

        val webView = findViewById<WebView>(R.id.webview)
        webView.webViewClient = WebClient()
        webView.settings.javaScriptEnabled = true
        webView.settings.userAgentString = Locale.getDefault().getLanguage()
        // Remote debugging of web contents is on only when the app carries the debuggable flag.
        WebView.setWebContentsDebuggingEnabled(applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
        webView.settings.domStorageEnabled = true
        // The cache, including disk files, is cleared before each load, so the page is fetched
        // again.
        webView.clearCache(true)
        // The caller must supply the url extra, because the non-null assertion throws if it is
        // absent.
        webView.loadUrl(url!!)
    }

    /**
     * Callers build the intent with these keys so both sides agree on the extra names.
     */
    companion object {
        fun getTitleExtraKey() = "title"
        fun getUrlExtraKey() = "url"
    }
}
