/*
 * Loads a net banking page in a WebView and returns the user to the calling screen on back press.
 * The URL comes from the "payment_net_banking" intent extra, and an empty or absent value shows an
 * error snackbar instead. Links with the "htlab" scheme are sent to the system as ACTION_VIEW
 * intents, and all other links stay in the WebView.
 */
package com.quarilia.presentation.view.orowealth_mf

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.WebView
import android.webkit.WebViewClient
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.BaseViewModel

class NetBankingWebviewActivity : BaseActivity<BaseViewModel>() {

    /**
     * Stays empty when the extra is absent or null, which sends initView to the error snackbar
     * branch.
     */
    private var netBankingUrl: String = ""
    override fun initView() {
        val netBankingView = findViewById<WebView>(R.id.net_banking_webview)
        if (intent.hasExtra("payment_net_banking"))
            netBankingUrl = intent.getStringExtra("payment_net_banking") ?: ""
        if(!TextUtils.isEmpty(netBankingUrl)) {
            netBankingView.loadUrl(netBankingUrl)
            netBankingView.settings.javaScriptEnabled = true
        }
        else {
            showErrorSnackbar("Failed to fetch Url",bgView)
        }

        netBankingView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            // Navigations to the app's auth deep link scheme are handed over to the app; others load in the WebView
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // A URL without a scheme parses to a null scheme, so it fails this check and the
                // WebView loads it itself.
                if (Uri.parse(url).scheme != "htlab") return false
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
                return true
            }
        }

    }

    companion object {
        /**
         * No extras are added here, so the caller must put "payment_net_banking" on the returned
         * intent or the page will not load.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, NetBankingWebviewActivity::class.java)
        }
    }

    /**
     * Reports RESULT_OK with a fixed "result" extra every time, whatever page the WebView reached.
     */
    override fun onBackPressed() {
        val intent = Intent().apply {
            putExtra("result", "value")
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.net_banking_web_view
    }
}
