package com.quarilia.presentation.view.dashboard.news

import android.webkit.WebView
import android.webkit.WebViewClient

class NewsWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // let the WebView load the url itself
        return false
    }
}
