/*
 * Opens the mandate URL passed in the "Mandateurl" intent extra in a full-screen WebView. If the
 * extra is missing or empty, no page loads and an error snackbar is shown instead. createIntent
 * does not add this extra, so callers must put it on the Intent themselves.
 */
package com.quarilia.presentation.view.orowealth_mf.mandate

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

class MandateUrlWebview : BaseActivity<BaseViewModel>() {
  private var mandateUrl: String = ""

  override fun getLayoutId(): Int
    = R.layout.activity_esignin_webview

  override fun initView() {

    // Refers to the same view as web_news, looked up by the same id.
    val webview = findViewById<View>(R.id.web_news) as WebView
    val icon = ThemeDateUtils.resolveThemeDrawable(this, R.attr.backArrowIcon)
    setupActionBar(true, "", icon)

    if (intent.hasExtra("Mandateurl")) {
        // getStringExtra can return null even when the key exists, so null becomes an empty
        // string.
        mandateUrl = intent.getStringExtra("Mandateurl") ?:""
    }

    if (!TextUtils.isEmpty(mandateUrl)) {
      web_news.loadUrl(mandateUrl)
      webview.settings.javaScriptEnabled = true
    } else {
      showErrorSnackbar("Unable to open this url", bgView)
    }

    web_news.webViewClient = UrlWebViewClient()
  }

  override fun onBackPressed() {
    super.onBackPressed()
    finish()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    hideActionBar()
    hideGenieBadge()
  }

  // Keeps every navigation inside this WebView.
  class UrlWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
      return false
    }
  }

  companion object {

    /**
     * Returns an Intent without the "Mandateurl" extra; without it the screen shows only the error
     * snackbar.
     */
    fun createIntent(context: Context): Intent {
      return Intent(context, MandateUrlWebview::class.java)
    }
  }
}
