/*
 * Opens the address passed in the "Quicko" extra inside a WebView with JavaScript turned on, or
 * shows an error snackbar when no address is given. Links followed from the page keep loading in
 * the same WebView.
 */
package com.quarilia.presentation.view.more

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.utils.ThemeDateUtils
import kotlinx.android.synthetic.main.activity_esignin_webview.*

class QuickoWebViewActivity : BaseActivity<BaseViewModel>() {
    private var url = ""
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideActionBar()
        hideGenieBadge()

    }


    override fun initView() {
        val myWebView = findViewById<View>(R.id.web_news) as WebView
        val icon = ThemeDateUtils.resolveThemeDrawable(this, R.attr.backArrowIcon)
        setupActionBar(true, "", icon)

        if (intent.hasExtra("Quicko")) {
            // An absent extra and a null extra both end as the empty string, so the single
            // emptiness check below covers every missing case.
            url = intent.getStringExtra("Quicko")?: ""
        }

        if (!TextUtils.isEmpty(url)) {
            web_news.loadUrl(url)
            val webSettings = myWebView.settings
            webSettings.javaScriptEnabled = true
        } else {
            showErrorSnackbar("Unable to open this url", bgView)
        }
        // Returning false lets the WebView load each followed link itself instead of handing it to
        // another app.
        web_news.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return false
            }
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, QuickoWebViewActivity::class.java)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_esignin_webview
    }
}
