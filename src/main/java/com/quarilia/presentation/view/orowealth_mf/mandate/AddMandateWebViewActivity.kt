/*
 * Hosts the add-mandate web page in a WebView and offers a button that steps through two bottom
 * sheets. initView sets up the action bar and back button. It wires the scheme button so that a
 * confirm sheet opens first and, once a message is selected there, a success sheet follows. It
 * then loads homeUrl with JavaScript enabled and attaches a client that keeps link navigation
 * inside the WebView. Both sheets are shown under the same fragment tag.
 */
package com.quarilia.presentation.view.orowealth_mf.mandate

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.orowealth_mf.f.PaymentConfirmSheet
import com.quarilia.presentation.view.orowealth_mf.f.PaymentSuccessSheet
import com.quarilia.presentation.view.utils.ThemeDateUtils

class AddMandateWebViewActivity : BaseActivity<BaseViewModel>() {
    /**
     * This is the page loaded at start. A blank value takes the error-snackbar branch below
     * instead of loading anything.
     */
    private var homeUrl: String = "https://www.google.com/"

    override fun getLayoutId(): Int
        = R.layout.add_mandate_webview_activity

    override fun initView() {
        val mWebView = findViewById<View>(R.id.mandate_web_view) as WebView
        setupActionBar(true, "Add Mandate", ThemeDateUtils.resolveThemeDrawable(this, R.attr.backArrowIcon))
        val backBtn = findViewById<AppCompatImageView>(ViewIds.iv_back)
        backBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Closes the activity directly rather than going through back handling.
                finish()
            }
        })
        val btnScheme = findViewById<AppCompatButton>(ViewIds.btn_scheme)

        btnScheme.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val listener = object : MessageDialogListener {
                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                        bottmSheet.dismiss()
                    }
                    // Selecting a message in the confirm sheet is the only path that opens the
                    // success sheet, so the two sheets appear one after the other.
                    override fun onMessageSelected(data: String) {
                        val listener1 = object : ObjectDialogListener {
                            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                bottmSheet.dismiss()
                            }

                            override fun onObjectSelected(
                                index: Int,
                                data: Any
                            ) {
                                // Nothing to do on selection.
                            }
                        }
                        // The success sheet's listener ignores selections, so this sheet ends the
                        // chain.
                        val paymentSuccessSheet = PaymentSuccessSheet.newInstance(listener1)
                        paymentSuccessSheet.show(supportFragmentManager, "login_dialog")
                    }
                }
                val paymentConfirmSheet = PaymentConfirmSheet.newInstance(listener)
                paymentConfirmSheet.show(supportFragmentManager, "login_dialog")
            }
        })

        val webView: WebView = findViewById<WebView>(ViewIds.mandate_web_view)

        // TextUtils.isEmpty treats both null and zero-length strings as empty.
        if (!TextUtils.isEmpty(homeUrl)) {
            webView.loadUrl(homeUrl)
            val webSettings = mWebView.settings
            webSettings.javaScriptEnabled = true
        } else{
            showErrorSnackbar("Unable to open this news", getBgView())
        }

        val client: WebViewClient = object: WebViewClient() {
            // Returning false lets the WebView load each clicked link itself instead of handing it
            // to another app.
            override fun  shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return false
            }
        }
        webView.webViewClient = client
    }

    companion object launcher {
        /**
         * Builds an explicit intent with no extras, since this screen reads no input from its
         * intent.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, AddMandateWebViewActivity::class.java)
        }
    }
}
