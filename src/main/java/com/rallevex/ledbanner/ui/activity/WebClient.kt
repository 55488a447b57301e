/*
 * Returning false lets the hosting WebView load every clicked link itself instead of passing it
 * elsewhere.
 */
package com.rallevex.ledbanner.ui.activity

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class WebClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) = false
}
