/*
 * Opens the URL passed in the URL extra in a JavaScript-enabled WebView, and closes itself on a
 * main-frame load error, any SSL error or a back press. When a page opens a new window, a fresh
 * WebView is added on top of the main one inside frameContainer. It is handed back to the engine
 * through the WebViewTransport message, so the page can script it. Popups have their own client
 * with the same error handling, so a failure in a popup closes the whole screen, and window.close
 * hides and destroys the popup. The loading animation stays until the main page first commits
 * visible content.
 */
package com.prirovia.gateway.screens.common

import android.app.Activity
import android.content.Intent
import android.net.http.SslError
import android.os.Bundle
import android.os.Message
import android.view.View
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.prirovia.gateway.binding.FrameWebBinding

internal class GenericWebViewActivity: AppCompatActivity() {

    /**
     * Binding for the layout; its webView, animationView and frameContainer are used below.
     */
    private lateinit var genericWebView: FrameWebBinding
    private lateinit var mainWebView: WebView
    /**
     * Set only in onCreateWindow and holds the latest popup; it is read only after that
     * assignment.
     */
    private lateinit var new_tab_webview: WebView

    /**
     * Back finishes the screen instead of going back through the WebView history.
     */
    override fun onBackPressed() {
        finish()
    }

    companion object {
        fun launch(activity: Activity, url: String) {
            val intent = Intent(activity, GenericWebViewActivity::class.java)
            intent.putExtra("URL", url)
            activity.startActivity(intent)
            // The caller is finished, so leaving this screen does not return to it.
            activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        genericWebView = FrameWebBinding.inflate(layoutInflater)
        setContentView(genericWebView.root)

        mainWebView = genericWebView.webView


        mainWebView.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true // Enable DOM storage API
            settings.databaseEnabled = true
            // Together with setSupportMultipleWindows(true), this makes window.open and
            // target=_blank links call onCreateWindow below instead of loading into this view.
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.setSupportMultipleWindows(true)
            // File and content URLs may load, while the two flags that follow keep file pages from
            // reading other file or cross-origin content.
            settings.allowFileAccess = true
            settings.allowContentAccess = true
            settings.allowUniversalAccessFromFileURLs = false
            settings.allowFileAccessFromFileURLs = false
            settings.javaScriptCanOpenWindowsAutomatically = true

            webViewClient = object : WebViewClient() {
                // Fires on each navigation, but only the first has a visible effect, since nothing
                // shows the animation again.
                override fun onPageCommitVisible(view: WebView?, url: String?) {
                    super.onPageCommitVisible(view, url)
                    genericWebView.animationView.visibility = View.GONE
                }

                // Returning false lets this WebView load every navigation itself rather than
                // handing it to another app.
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest
                ): Boolean {
                    return false
                }


                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    // This callback fires for any failing resource; only a main page failure
                    // closes the screen.
                    super.onReceivedError(view, request, error)
                    if (request?.isForMainFrame == true) {
                        finish()
                    }
                }

                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    // cancel rejects the certificate so the load stops, and the screen closes
                    // instead of showing a partial page.
                    handler?.cancel()
                    finish()
                }
            }

            webChromeClient = object : WebChromeClient() {
                override fun onCreateWindow(
                    view: WebView?,
                    isDialog: Boolean,
                    isUserGesture: Boolean,
                    resultMsg: Message?
                ): Boolean {
                    // Each popup replaces the field, so only the most recent one is tracked; a
                    // closing popup acts on its own view.
                    new_tab_webview = WebView(this@GenericWebViewActivity)
                    new_tab_webview.visibility = View.VISIBLE
                    genericWebView.frameContainer.addView(new_tab_webview)
                    // Sized to the main view's current pixel dimensions; because it is added last
                    // to the FrameLayout, it draws over the main view.
                    new_tab_webview.layoutParams = FrameLayout.LayoutParams(
                        mainWebView.width,
                        mainWebView.height
                    )

                    new_tab_webview.settings.apply {
                        javaScriptEnabled = true
                        domStorageEnabled = true
                        databaseEnabled = true
                        javaScriptCanOpenWindowsAutomatically = true
                        setSupportMultipleWindows(true)
                        allowFileAccess = true
                    }

                    // Errors in the popup finish the whole activity, not just the popup.
                    new_tab_webview.webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(
                            view: WebView?,
                            request: WebResourceRequest
                        ): Boolean {
                            return false
                        }

                        // Only calls super; nothing reacts to a popup finishing its load.
                        override fun onPageFinished(view: WebView?, url: String?) {
                            super.onPageFinished(view, url)
                        }

                        override fun onReceivedError(
                            view: WebView?,
                            request: WebResourceRequest?,
                            error: WebResourceError?
                        ) {
                            super.onReceivedError(view, request, error)
                            if (request?.isForMainFrame == true) {
                                finish()
                            }
                        }

                        override fun onReceivedSslError(
                            view: WebView?,
                            handler: SslErrorHandler?,
                            error: SslError?
                        ) {
                            handler?.cancel()
                            finish()
                        }
                    }

                    new_tab_webview.webChromeClient = object : WebChromeClient() {
                        // The window passed in is the popup being closed, which is hidden and then
                        // destroyed.
                        override fun onCloseWindow(window: WebView?) {
                            super.onCloseWindow(window)
                            window?.visibility = View.GONE
                            window?.destroy()
                        }
                    }

                    // The popup must be attached to the transport before sendToTarget, so the
                    // engine loads the new window into it; returning true reports the window as
                    // created.
                    val webViewTransport = resultMsg?.obj as WebView.WebViewTransport
                    webViewTransport.webView = new_tab_webview
                    resultMsg.sendToTarget()
                    return true
                }
            }
        }

        val cookieManager = CookieManager.getInstance()
        // Cookie acceptance is process-wide through the CookieManager singleton, while third-party
        // cookies are turned off for the main view only.
        cookieManager.setAcceptCookie(true)
        genericWebView.webView?.apply {
            cookieManager.setAcceptThirdPartyCookies(this, false)
        }

        // Without the extra, nothing loads and the animation stays visible.
        intent.getStringExtra("URL")?.let { url ->
            genericWebView.webView.loadUrl(url)
        }
    }

}
