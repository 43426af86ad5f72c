package com.prirovia.gateway.screens.leadgen.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.prirovia.gateway.binding.LottieWebBinding
import com.prirovia.gateway.connect.viewmodel.ConnectViewModel
import com.prirovia.gateway.data.SdkConstants
import com.prirovia.gateway.di.injector.ServiceLocator
import com.prirovia.gateway.di.viewmodel.ViewModelFactory
import com.prirovia.gateway.portal.PriroviaGatewaySdk
import javax.inject.Inject
import org.json.JSONObject

/**
 * The gateway's sign-up page, for a user without a broker account. The page reports through
 * window.AndroidBridge.postToNativeSdk: LEAD_STATUS keeps the lead's status, PARTNER_SIGNUP hands
 * over to a partner's sign-up page with the given params, USER_CANCELLED closes. Closing ends the
 * transaction in progress with SIGNUP_OTHER_BROKER and the lead status as data.
 */
class LeadGenActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[ConnectViewModel::class.java]
    }

    private lateinit var leadGenBinding: LottieWebBinding
    private var leadStatus: String? = null

    companion object LAUNCHER {
        fun launch(activity: Activity, params: HashMap<String, String>?) {
            val intent = Intent(activity, LeadGenActivity::class.java)
            params?.let { intent.putExtra("leadgen_params", it) }
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ServiceLocator.instance.appComponent().inject(this)
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.TRANSPARENT
        leadGenBinding = LottieWebBinding.inflate(layoutInflater)
        setContentView(leadGenBinding.root)
        viewModel.attachLottieAnimation(leadGenBinding.animationView)
        loadLeadGenPage()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadLeadGenPage() {
        val webView = leadGenBinding.webView
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.addJavascriptInterface(JsBridge(), "AndroidBridge")
        webView.webViewClient = object : WebViewClient() {
            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                leadGenBinding.animationView.visibility = View.GONE
            }
        }
        val page = Uri.parse(viewModel.getConnectUrl()).buildUpon().appendPath("signup")
        @Suppress("UNCHECKED_CAST")
        (intent.getSerializableExtra("leadgen_params") as HashMap<String, String>?)?.forEach {
            page.appendQueryParameter(it.key, it.value)
        }
        webView.loadUrl(page.build().toString())
    }

    inner class JsBridge {
        @JavascriptInterface
        fun postToNativeSdk(body: String) {
            val message = JSONObject(body)
            when (message.optString("type")) {
                "LEAD_STATUS" -> leadStatus = message.optString("status")
                "PARTNER_SIGNUP" -> runOnUiThread {
                    val params = HashMap<String, String>()
                    message.optJSONObject("params")?.let { json ->
                        json.keys().forEach { key -> params[key] = json.getString(key) }
                    }
                    FivePaisaPwaActivity.start(this@LeadGenActivity, params)
                    finish()
                }
                "USER_CANCELLED" -> runOnUiThread { closeLeadGen() }
            }
        }
    }

    private fun closeLeadGen() {
        val error = SdkConstants.ErrorMap.SIGNUP_OTHER_BROKER
        viewModel.markTransactionAsErrored(error.error, error.code)
        viewModel.setTransactionResult(false, PriroviaGatewaySdk.Result.ERROR, leadStatus, error.code, error.error)
        finish()
    }

    override fun onBackPressed() {
        closeLeadGen()
    }
}
