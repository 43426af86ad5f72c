/*
 * Handles navigation and first display for the web app in FivePaisaPwaActivity's WebView. It reads
 * and writes the activity's pageVisible flag and pwaActivity binding, so the binding must be
 * inflated before this client is attached. One second after the first content commit, it reveals
 * the card with an animation. SSL errors end the flow through finishWithError. mailto and tel
 * links go to external apps, while other links stay inside the WebView.
 */
package com.prirovia.gateway.screens.leadgen.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import com.prirovia.gateway.AttrIds

internal class PwaWebViewClient(
    private val webView: WebView,
    private val activity: FivePaisaPwaActivity,
) : WebViewClient() {

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        // Waits 1000 ms after content commits. The pageVisible check makes the reveal run once,
        // even when later pages commit.
        webView.handler.postDelayed({
            if (!activity.pageVisible) {
                activity.pwaActivity.container.startAnimation(
                    AnimationUtils.loadAnimation(
                        activity,
                        AttrIds.attrRadius
                    )
                )
                activity.pwaActivity.container.visibility = View.VISIBLE
                activity.pwaActivity.card.startAnimation(
                    AnimationUtils.loadAnimation(
                        activity,
                        AttrIds.attrRadius
                    )
                )
                activity.pwaActivity.card.visibility = View.VISIBLE
                view?.setBackgroundColor(Color.WHITE)
                activity.pageVisible = true
            }
        }, 1000)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // The load is cancelled rather than continued, and the whole flow ends as an error.
        handler?.cancel()
        activity.finishWithError()
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url != null) {
            val intent: Intent
            // Any mailto link opens a compose screen with a fixed recipient and subject; the
            // address in the link itself is not used.
            if (url.startsWith("mailto:", true)) {
                intent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:")
                    putExtra(Intent.EXTRA_EMAIL, arrayOf("support@5paisa.com"))
                    putExtra(Intent.EXTRA_SUBJECT, "Mail to 5 paisa support")
                }
            } else if (url.startsWith("tel:", true)) {
                intent = Intent(Intent.ACTION_DIAL).apply {
                    // Strips the four-character scheme and adds it back, e.g. tel:12345 dials
                    // 12345.
                    data = Uri.parse("tel:" + url.drop(4))
                }
            } else {
                // Other URLs load in this same WebView. Returning true stops the default handling,
                // so the page is not loaded twice.
                view?.loadUrl(url)
                return true
            }

            val packageManager = activity.packageManager
            // Launches only if some app can handle the intent; otherwise the failure is just
            // logged.
            if (packageManager?.let { intent.resolveActivity(it) } != null) {
                activity.startActivity(intent)
            } else {
                Log.e(activity.TAG, "Failed to launch DIAL intent")
            }
        }
        return true
    }
}
