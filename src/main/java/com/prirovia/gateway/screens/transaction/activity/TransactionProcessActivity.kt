package com.prirovia.gateway.screens.transaction.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.prirovia.gateway.binding.ContentLayoutBinding
import com.prirovia.gateway.data.OpenType
import com.prirovia.gateway.data.SdkConstants
import com.prirovia.gateway.data.models.TransactionPollStatusResponse
import com.prirovia.gateway.di.factory.transaction.TransactionViewModel
import com.prirovia.gateway.di.injector.ServiceLocator
import com.prirovia.gateway.di.viewmodel.ViewModelFactory
import com.prirovia.gateway.network.ResourceStatus
import com.prirovia.gateway.portal.PriroviaGatewaySdk
import com.prirovia.gateway.screens.common.RedirectActivity
import com.prirovia.gateway.types.PollType
import javax.inject.Inject
import org.json.JSONObject

/**
 * One shared instance. Each call builds a Handler on the calling thread's Looper.
 */
private class HandlerFactory : () -> Handler {

		companion object {
			val instance = HandlerFactory()
		}

		override fun invoke() = Handler()
	}

/**
 * Opens the broker page of a transaction and waits for the user to come back. The page opens in
 * a browser tab when the user consented to it, else in an in-app web view. On return the
 * transaction status is read once: COMPLETED ends the transaction with its data, anything else
 * offers a retry or closing. NON_TRANSACTIONAL_INTENT pages (logout, links) just open and close.
 */
class TransactionProcessActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[TransactionViewModel::class.java]
    }

    private lateinit var transactionProcessBinding: ContentLayoutBinding
    private val handler by lazy(HandlerFactory.instance)
    private var intentType = ""
    private var pageRequested = false
    private var pageOpened = false

    companion object {
        @Volatile
        private var warmupEnabled = false

        /**
         * True when the current page opens in a browser tab, which must then be a Custom Tabs one.
         */
        fun isWarmupEnabled(): Boolean = warmupEnabled

        fun launch(activity: Activity, url: String, intentType: String, isSuccess: Boolean) {
            warmupEnabled = isSuccess
            val intent = Intent(activity, TransactionProcessActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("intentType", intentType)
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ServiceLocator.instance.appComponent().inject(this)
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.TRANSPARENT
        transactionProcessBinding = ContentLayoutBinding.inflate(layoutInflater)
        setContentView(transactionProcessBinding.rootView)

        viewModel.baseUrl = intent.getStringExtra("url") ?: ""
        intentType = intent.getStringExtra("intentType") ?: ""
        showTexts(viewModel.getOrderflowWaiting().title, viewModel.getOrderflowWaiting().subTitle)
        viewModel.attachLottieAnimation(transactionProcessBinding.primaryAnimation)
        transactionProcessBinding.closeIcon.setOnClickListener { closeWithError() }
        transactionProcessBinding.actionText.setOnClickListener { openPage() }
        transactionProcessBinding.actionText.visibility = View.GONE

        viewModel.statusLiveData.observe(this) { resource ->
            val status = resource.data?.data
            if (resource.status == ResourceStatus.SUCCESS && status?.transaction?.status == "COMPLETED") {
                finishWithResult(status)
            } else {
                showTexts(viewModel.getLoginFailure().title, viewModel.getLoginFailure().subTitle)
                transactionProcessBinding.actionText.visibility = View.VISIBLE
            }
        }
        if (savedInstanceState == null) {
            openPage()
        } else {
            pageRequested = savedInstanceState.getBoolean("pageRequested")
            pageOpened = savedInstanceState.getBoolean("pageOpened")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("pageRequested", pageRequested)
        outState.putBoolean("pageOpened", pageOpened)
    }

    override fun onResume() {
        super.onResume()
        // Back from the broker page: a plain page is done, a transaction is checked.
        if (pageOpened) {
            pageOpened = false
            if (intentType == "NON_TRANSACTIONAL_INTENT") finish()
            else handler.post { viewModel.pollTransactionStatus(PollType.STATUS) }
        }
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacksAndMessages(null)
        // The page covers this screen from here until the user comes back.
        if (pageRequested) {
            pageRequested = false
            pageOpened = true
        }
    }

    override fun onBackPressed() {
        closeWithError()
    }

    private fun openPage() {
        transactionProcessBinding.actionText.visibility = View.GONE
        val openType = if (warmupEnabled) OpenType.CUSTOMTAB else OpenType.WEBVIEW
        val redirect = Uri.Builder().scheme("prirovia").authority("redirect")
            .appendQueryParameter("url", Uri.encode(viewModel.buildWarmupUri().toString()))
            .appendQueryParameter("openType", openType.getType())
            .build()
        pageRequested = true
        startActivity(Intent(this, RedirectActivity::class.java).setData(redirect))
    }

    private fun showTexts(title: String?, subTitle: String?) {
        transactionProcessBinding.titleText.text = title?.let { viewModel.processInput(it) } ?: ""
        transactionProcessBinding.subtitleText.text = subTitle?.let { viewModel.processInput(it) } ?: ""
    }

    /**
     * The data handed to the host is the transaction as the gateway reports it (a CONNECT's with
     * the connected user's authId), with the session's auth token, which stays the init token.
     */
    private fun finishWithResult(status: TransactionPollStatusResponse) {
        val transaction = status.transaction
        val data = JSONObject(Gson().toJson(transaction))
        data.put("priroviaAuthToken", viewModel.authToken)
        val result = PriroviaGatewaySdk.Result.values().firstOrNull { it.name == transaction.intent }
            ?: PriroviaGatewaySdk.Result.TRANSACTION
        viewModel.setTransactionResult(true, result, data.toString(), null, null)
        finish()
    }

    private fun closeWithError() {
        val error = SdkConstants.ErrorMap.CLOSED_BROKER_CHOOSER
        if (intentType != "NON_TRANSACTIONAL_INTENT") {
            viewModel.markTransactionAsErrored(error.error, error.code)
            viewModel.setTransactionResult(false, PriroviaGatewaySdk.Result.ERROR, null, error.code, error.error)
        }
        finish()
    }
}
