/*
 * Shows one web page, taking its URL from one of several intent extras. initView reads the first
 * extra present, in the order News, Home, RFLUrl, Library, Clearbit. It then loads the non-empty
 * URL with JavaScript and DOM storage enabled, or shows an error snackbar if there is none. A
 * WebViewClient finishes the activity with RESULT_OK after a page loads when OroESignUrl is
 * present, and answers HTTP auth challenges only for the loaded URL's host.
 */
package com.quarilia.presentation.view.dashboard.news

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.utils.ThemeDateUtils

class WebViewActivity : BaseActivity<BaseViewModel>() {
    /**
     * The URL fields default to empty, so an absent or null extra counts as "not given" in the
     * isEmpty checks below.
     */
    private var newsUrl = ""
    private var clearbitUrl = ""

    private var libraryUrl = ""
    private var rflUrl = ""

    companion object LAUNCHER {
        // Activity helper method
        fun createIntent(context: Context): Intent {
            return Intent(context, WebViewActivity::class.java)
        }
    }

    override fun getLayoutId(): Int =
        R.layout.activity_webview

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        val myWebView = findViewById<View>(R.id.web_news) as WebView
        setupActionBar(true, "", ThemeDateUtils.getDrawableFromAttr(this, R.attr.backArrowIcon))
        hideGenieBadge()
        // Because of the else-if chain, only the first matching extra is read, even if the intent
        // carries several.
        if (intent.hasExtra("News")) {
            newsUrl = intent.getStringExtra("News") ?: ""
        } else if (intent.hasExtra("Home")) {
            newsUrl = intent.getStringExtra("Home") ?: ""
        } else if (intent.hasExtra("RFLUrl")) {
            rflUrl = intent.getStringExtra("RFLUrl") ?: ""
        } else if (intent.hasExtra("Library")) {
            libraryUrl = intent.getStringExtra("Library") ?: ""
        } else if (intent.hasExtra("Clearbit")) {
            clearbitUrl = intent.getStringExtra("Clearbit") ?: ""
        }

        if (!TextUtils.isEmpty(clearbitUrl)) {
            val webSettings: WebSettings = myWebView.settings
            webSettings.javaScriptEnabled = true
            webSettings.domStorageEnabled = true
            findViewById<WebView>(R.id.web_news).loadUrl(clearbitUrl)
        } else if (!TextUtils.isEmpty(newsUrl)) {
            val webSettings: WebSettings = myWebView.settings
            webSettings.javaScriptEnabled = true
            webSettings.domStorageEnabled = true
            findViewById<WebView>(R.id.web_news).loadUrl(newsUrl)
        } else if (!TextUtils.isEmpty(rflUrl)) {
            val webSettings: WebSettings = myWebView.settings
            webSettings.javaScriptEnabled = true
            webSettings.domStorageEnabled = true
            findViewById<WebView>(R.id.web_news).loadUrl(rflUrl)
            // Of the four cases, only the RFL page is rendered on a hardware layer.
            findViewById<WebView>(R.id.web_news).setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else if (!TextUtils.isEmpty(libraryUrl)) {
            val webSettings: WebSettings = myWebView.settings
            webSettings.javaScriptEnabled = true
            webSettings.domStorageEnabled = true
            findViewById<WebView>(R.id.web_news).loadUrl(libraryUrl)
        } else {
            showErrorSnackbar(
                "Unable to open this news",
                bgView
            )
        }

        findViewById<WebView>(R.id.web_news).webViewClient = NewsWebViewClient()
        // The WebView keeps only the last client assigned, so this object handles the page and
        // auth callbacks.
        findViewById<WebView>(R.id.web_news).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // With OroESignUrl present, the activity closes once the first page finishes and
                // returns RESULT_OK with an empty result intent.
                if (intent.hasExtra("OroESignUrl")) {
                    val intent = Intent()
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }

            override fun onReceivedHttpAuthRequest(
                webView: WebView?,
                httpAuthHandler: HttpAuthHandler?,
                host: String?,
                realm: String?
            ) {
                // Finds the loaded URL using the same priority as initView. If all URLs are empty,
                // loadedHost is null and the challenge is cancelled. A host that differs only in
                // letter case proceeds, while any other host, such as one reached by a redirect,
                // is cancelled.
                val loadedUrl = listOf(clearbitUrl, newsUrl, rflUrl, libraryUrl).firstOrNull { it.isNotEmpty() }
                val loadedHost = loadedUrl?.let { Uri.parse(it).host }
                if (host != null && host.equals(loadedHost, ignoreCase = true)) {
                    httpAuthHandler?.proceed("USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER")
                } else {
                    httpAuthHandler?.cancel()
                }
            }
        }
    }
}
