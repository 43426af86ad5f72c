/*
 * Shows the web page named by the "URL" extra inside a card, and reveals the header container and
 * the card with an animation once the first page has been drawn. setupHeader and setupWebView run
 * from onCreate after the binding is inflated, and both read its views. CommitVisibleWebViewClient
 * holds a reference to this activity, waits 500 ms after a page commits, and then runs the reveal
 * one time. contentShown is the only state that the activity and the client share. It turns true
 * after the reveal, so later page loads do not replay the animation.
 */
package com.prirovia.gateway.screens.smallplug.activity

import android.annotation.SuppressLint
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.prirovia.gateway.AttrIds
import com.prirovia.gateway.R
import com.prirovia.gateway.binding.WebCardBinding

class StandaloneWebViewActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any setup method runs. The nested client reaches the views
     * through this field.
     */
    private lateinit var standaloneWebViewActivity: WebCardBinding
    /**
     * Starts false and is set true only by the client's delayed runnable, so the reveal runs once
     * for each activity instance.
     */
    private var contentShown = false
    /**
     * HandlerFactory.instance serves as the lazy initializer, so the Handler is created on first
     * access. That first access is in onPause, on the main thread.
     */
    private val handler by lazy(HandlerFactory.instance)

    private fun setupHeader() {
        standaloneWebViewActivity.imageView.setOnClickListener { finish() }
        standaloneWebViewActivity.card.setBackgroundResource(R.drawable.gateway_card_background)
    }

    private fun setupWebView() {
        val webView = standaloneWebViewActivity.webView
        webView.canGoBack()
        val settings = webView.getSettings()
        settings.setDomStorageEnabled(true)
        webView.setBackgroundColor(Color.TRANSPARENT)
        // Remote debugging of web content is turned on only when the app's debuggable flag is set.
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)

        // The client gets this activity so that it can read and set contentShown and animate the
        // bound views.
        webView.webViewClient = CommitVisibleWebViewClient(webView, this)

        // The !! throws if the "URL" extra is missing, so every launcher must supply it.
        val url = intent.getStringExtra("URL")!!
        webView.loadUrl(url)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(standaloneWebViewActivity.webView, true)

    }

    /**
     * The binding has to be inflated and set as the content before setupHeader and setupWebView,
     * because both dereference it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setStatusBarColor(Color.parseColor("#1f7ae0"))
        standaloneWebViewActivity = WebCardBinding.inflate(layoutInflater)
        setContentView(standaloneWebViewActivity.root)
        setupHeader()
        setupWebView()
    }

    override fun onPause() {
        super.onPause()
        // This clears messages on the activity's own handler only. The client posts to the web
        // view's handler instead.
        handler.removeCallbacksAndMessages(null)
        overridePendingTransition(AttrIds.attrRadius, AttrIds.attrBackground)
    }

    /**
     * A page load that becomes visible schedules the reveal, and contentShown guards it so the
     * reveal happens only after the first page.
     */
    internal class CommitVisibleWebViewClient(
        private val webView: WebView,
        private val activity: StandaloneWebViewActivity
    ) : WebViewClient() {
        @SuppressLint("NewApi")
        override fun onPageCommitVisible(view: WebView?, url: String?) {
            super.onPageCommitVisible(view, url)
            val runnable = Runnable {
                // Reveal the header and the card only once, after the first page is drawn
                if (!activity.contentShown) {
                    activity.apply {
                        standaloneWebViewActivity.container.startAnimation(
                            AnimationUtils.loadAnimation(
                                activity,
                                AttrIds.attrRadius
                            )
                        )
                        standaloneWebViewActivity.container.setVisibility(View.VISIBLE)
                    }

                    activity.apply {
                        standaloneWebViewActivity.card.startAnimation(
                            AnimationUtils.loadAnimation(
                                activity,
                                AttrIds.attrRadius
                            )
                        )
                        standaloneWebViewActivity.card.setVisibility(View.VISIBLE)
                    }
                    // After the reveal, the web view's transparent background from setupWebView is
                    // replaced with white.
                    view?.setBackgroundColor(Color.WHITE)
                    activity.contentShown = true
                }
            }
            // Example: if a page commits at time t, the reveal runs at about t+500 ms. Each later
            // commit schedules another runnable, but the contentShown check makes those runnables
            // do nothing.
            webView.handler.postDelayed(runnable, 500)
        }
    }

    /**
     * A function object is used so that it can be passed straight to lazy. Its invoke calls
     * Handler(), which binds the handler to the Looper of the calling thread.
     */
    private class HandlerFactory : () -> Handler {

        companion object {
            val instance = HandlerFactory()
        }

        override fun invoke() = Handler()
    }
}
