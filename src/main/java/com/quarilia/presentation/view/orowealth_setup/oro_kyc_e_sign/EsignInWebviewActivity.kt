/*
 * Shows the e-sign page in a WebView and then drives the steps that follow signing. initView loads
 * the URL from the OroESignUrl extra and starts a seven-second coroutine, which then submits the
 * drop-off request built from stored preferences. When that succeeds, an AwaitingSheet appears,
 * and selecting in it fetches reward points. That result either shows a RegisteredSheet with the
 * points or opens the dashboard right away, and both paths finish this activity.
 */
package com.quarilia.presentation.view.orowealth_setup.oro_kyc_e_sign

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.orowealth.GetOroRewardPointsRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCIsESigningDroppedOffRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.orowealth_setup.AwaitingSheet
import com.quarilia.presentation.view.orowealth_setup.RegisteredSheet
import com.quarilia.presentation.view.orowealth_setup.model.GetOroRewardPointsModel
import com.quarilia.presentation.view.utils.ThemeDateUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EsignInWebviewActivity : BaseActivity<ESignViewModel>() {

    companion object IntentFactory {

        fun createIntent(context: Context): Intent {
            return Intent(context, EsignInWebviewActivity::class.java)
        }
    }

    /**
     * Stays empty when the extra is missing or null; initView then shows an error snackbar instead
     * of loading a page or starting the timer.
     */
    private var eSignUrl:String = ""

    private fun submitDroppedOff() {
        viewModel.submitESignDroppedOff(buildDroppedOffRequest())
    }

    /**
     * Kept so onDestroy can cancel a pending submission, since the scope that launches it is not
     * bound to the activity's lifecycle.
     */
    private var kycCompletionJob: Job? = null

    private fun scheduleKycCompletion() {
        // Runs on the main dispatcher, so the submission starts on the main thread. The 7000 ms
        // wait is counted from initView and not from any page event, so the request is sent
        // whether or not the page has loaded.
        kycCompletionJob = CoroutineScope(Dispatchers.Main).launch {
            delay(7000)
            submitDroppedOff()
        }
    }

    private fun buildDroppedOffRequest() = KYCIsESigningDroppedOffRequest().apply {
        accessToken = "${preferenceHelper.getOroAccessToken()}"
        pan = preferenceHelper.getPan()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_esignin_webview
    }

    private fun observeDroppedOffResult() {
        // Only SUCCESS and ERROR are handled; any other status is ignored, and an error without a
        // message shows no toast.
        viewModel.getDroppedOffResult().observe(this, Observer { response ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    showSetupSheet()
                }

                ResourceStatus.ERROR -> {
                    response.message?.let { message ->
                        ViewUtils.showLongToast(this, message)
                    }
                }
                else -> {}
            }
        })
    }

    private fun buildRewardPointsRequest(): GetOroRewardPointsRequest {
        return GetOroRewardPointsRequest().apply {
            // Ties the reward lookup to the KYC event for the stored user.
            eventCode = "OROWEALTH_KYC"
            userId = preferenceHelper.getUserId().toInt()
        }
    }

    private fun fetchRewardPoints() {
        viewModel.fetchRewardPoints(buildRewardPointsRequest())
    }

    private fun observeKycStatus() {
        viewModel.getKycStatusLiveData().observe(this, object : Observer<ResponseWrapper<GetOroRewardPointsModel>> {

            override fun onChanged(response: ResponseWrapper<GetOroRewardPointsModel>) {

                when (response.status) {
                    ResourceStatus.SUCCESS -> {
                        // A successful response must carry data with a non-null
                        // geniePointRewarded, because the non-null assertion throws otherwise. A
                        // true value shows the points sheet, and a false one goes straight to the
                        // dashboard.
                        if (response.data?.geniePointRewarded!!) {
                            showInfoSheet(response.data?.geniePoints.toString())
                        }else{
                            // Both dashboard paths in this class pass the same bundle, with an
                            // empty From value.
                            val bundle = bundleOf(
                                "From" to ""
                            )
                            navigator.openDashBoard(this@EsignInWebviewActivity, bundle)
                            // Finishing removes this screen, so going back does not return to the
                            // WebView.
                            finish()
                        }
                    }
                    ResourceStatus.ERROR -> {
                        ViewUtils.showLongToast(
                            this@EsignInWebviewActivity, response.message
                        )
                    }
                    else -> {
                    }
                }
            }

        })
    }

    private fun showInfoSheet(geniePoints: String) {
        val dialog = RegisteredSheet.newInstance(object : ObjectDialogListener {
            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
            }

            override fun onObjectSelected(objectId: Int, data: Any) {


                val bundle = bundleOf(
                    "From" to ""
                )
                navigator.openDashBoard(this@EsignInWebviewActivity, bundle)
                finish()
            }
        }, geniePoints)

        // The tag is empty; nothing in this class looks the sheet up by it.
        dialog.show(supportFragmentManager, "")
    }

    private fun showSetupSheet() {
        val setupSheet = AwaitingSheet.newInstance(object : ObjectDialogListener {
            // The sheet is dismissed as soon as the listener hears it was shown; when that happens
            // depends on AwaitingSheet.
            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                bottmSheet.dismiss()
            }

            override fun onObjectSelected(objectId: Int, data: Any) {
                // Selecting in the sheet is the only trigger here for the reward-points fetch.
                fetchRewardPoints()
            }
        })

        setupSheet.show(this.supportFragmentManager, "")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        hideActionBar()
        hideGenieBadge()

        // Both observers are tied to this activity's lifecycle, so they stop receiving updates
        // once it is destroyed.
        observeDroppedOffResult()

        observeKycStatus()
    }

    override fun onDestroy() {
        // Cancelled before super so that a pending delayed submission cannot run after the
        // activity is destroyed.
        kycCompletionJob?.cancel()
        super.onDestroy()
    }


    override fun initView() {

        val webview: WebView = findViewById(R.id.web_news)

        val arrowIcon = ThemeDateUtils.resolveThemeDrawable(
            this,
            R.attr.backArrowIcon
        )

        setupActionBar(true, "", arrowIcon)


        // createIntent does not set this extra, so callers must add OroESignUrl themselves for a
        // page to load.
        if (intent.hasExtra("OroESignUrl")) {
            eSignUrl = intent.getStringExtra("OroESignUrl") ?:""
        }

        // Only a non-empty URL loads the page and starts the completion timer.
        if (!TextUtils.isEmpty(eSignUrl)) {
            webview.loadUrl(eSignUrl)
            val webSettings = webview.settings
            webSettings.javaScriptEnabled = true
            scheduleKycCompletion()
        } else {
            showErrorSnackbar("Unable to open this url", getBgView())
        }

        // This looks up the same web_news view again, so the client is installed on the WebView
        // that was just loaded.
        val webViewClient = findViewById<WebView>(R.id.web_news)
        webViewClient.webViewClient = PassThroughWebViewClient()
    }

    /**
     * Returning false keeps every link and redirect inside this WebView instead of handing it to
     * another app.
     */
    private class PassThroughWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
        ): Boolean {
            return false // let the WebView load the url itself
        }
    }
}
