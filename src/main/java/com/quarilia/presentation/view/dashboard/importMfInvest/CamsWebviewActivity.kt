/*
 * Displays a web page whose address arrives in the cams_url extra, and always closes with
 * RESULT_OK. initView reads the extra into url. It then loads the page with JavaScript and DOM
 * storage on and the cache off, or shows an error snackbar when the address is missing or empty.
 * Both the system back action and the back image go through finishWithResult.
 */
package com.quarilia.presentation.view.dashboard.importMfInvest

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.AppCompatImageView
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.utils.ThemeDateUtils

class CamsWebviewActivity : BaseActivity<BaseViewModel>() {

  /**
   * Stays empty unless the launching intent carries cams_url. A null extra also falls back to
   * empty, which leads to the error snackbar.
   */
  private var url = ""

  override fun getLayoutId(): Int = R.layout.activity_cams_webview

  override fun initView() {

    // Initialize Webview

    val myWebView = findViewById<View>(R.id.cams_webview) as WebView

    // Set Up Toolbar

    setupActionBar(
      true,
      "Import Portfolio on Quarilia",
      ThemeDateUtils.resolveThemeDrawable(
        this,
        R.attr.backArrowIcon
      )
    )

    if (intent.hasExtra("cams_url")) {
      url = intent.getStringExtra("cams_url") ?: ""
    }

    if (!TextUtils.isEmpty(url)) {
      findViewById<WebView>(ViewIds.camsWebview).loadUrl(url)

      val settings = myWebView.settings
      settings.javaScriptEnabled = true
      settings.cacheMode = WebSettings.LOAD_NO_CACHE
      settings.domStorageEnabled = true
     } else {
      showErrorSnackbar("Unable to open this url", bgView)
    }

    findViewById<WebView>(
      ViewIds.camsWebview
    ).setWebViewClient(
      UrlLoadClient()
    )
  }

  /**
   * Does not call super, so going back always reports RESULT_OK instead of the default cancelled
   * result.
   */
  override fun onBackPressed() {
    finishWithResult()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    hideGenieBadge()
    findViewById<AppCompatImageView>(
      ViewIds.imageBack
    ).setOnClickListener {
      finishWithResult()
    }
  }

  companion object Launcher {
    fun createIntent(context: Context): Intent {
      return Intent(context, CamsWebviewActivity::class.java)
    }
  }

  private fun finishWithResult() {
    // The result intent carries no data; callers only see the result code.
    val intent = Intent()
    setResult(
      RESULT_OK,
      intent
    )
    finish()
  }

  /**
   * Returning false lets the WebView load each followed link itself instead of handing it to
   * another app.
   */
  class UrlLoadClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(
      view: WebView,
      url: String
    ): Boolean {
      return false
    }
  }
}
