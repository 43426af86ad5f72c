/*
 * Shows the user's first linked bank account with its mandate state, and drives the mandate
 * actions around it. Loading starts with a bank list request. Its first entry fills the account
 * fields, which feed a mandate lookup, and the mandate id from that lookup feeds a status lookup
 * that decides which of the OTM, status, history and approved buttons are visible. Each step is a
 * view model call whose LiveData result is handled by an observer registered in onCreate, so the
 * fields written by one observer are the inputs of the next request. The status and history
 * buttons can request a mandate URL that opens in a web view, and the OTM button fetches a file
 * link that is handed to the system download manager.
 */
package com.quarilia.presentation.view.orowealth_mf.mandate

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.orowealth.mandates.GetBankMandatesRequest
import com.quarilia.data.cloud.request.orowealth.mandates.MandateStatusRequest
import com.quarilia.data.cloud.request.orowealth.mandates.RenderOTMRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.BankRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.orowealth_mf.bank.GetBankModel
import com.quarilia.presentation.view.orowealth_mf.bank.GetBankModelResult
import com.quarilia.presentation.view.orowealth_mf.mandate.viewmodel.MandateViewModel
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import com.quarilia.presentation.view.utils.text.showLongToast
import kotlinx.android.synthetic.main.mandate_list_activity.*

class MandateListActivity : BaseActivity<MandateViewModel>(), View.OnClickListener {
    private val bankAccountList = ArrayList<String>()
    // Bank id of the first account in the bank list. It stays empty until the bank list arrives
    // and is sent with every mandate, retry and OTM request.
    var accountId = ""
    // Payment mode of that account, with "mandate" rewritten to "nach". Once a status arrives, it
    // selects both the mandate lookup and the button layout.
    var mandateType = ""
    var panNumber = ""
    // User id of the first bank entry, passed as the last argument of the OTM render request.
    var otmReference = ""
    // Read from the one_time_trnsacation extra. A value of 1 lets a multiflow launch open the
    // mandate URL.
    private var oneTimeTransaction = 0
    // Last status text from the status lookup. Calling toString on a missing value gives "null",
    // which falls into the default button layout and is passed on to the history sheet.
    private var mandateStatus = ""
    // Never reset, so a later rejection within the same activity instance triggers no second
    // refresh.
    private var mandateRefreshed = false
    // Holds the registration date from the status lookup and is passed to the history sheet
    // together with mandateStatus.
    var verificationTitle = ""
    // Mandate id as text, set from either the first lookup or the refresh just before each status
    // request.
    var mandateReference = ""
    // Value of the From extra. Only initView writes it, and the value "isFromMultiflow" gates
    // opening of the mandate URL.
    var sourceScreen: String = ""
        private set

    // Builds the bank list request, which carries only the stored access token.
    private fun createBankRequest(): BankRequest {
        val bankRequest = BankRequest()
        bankRequest.accessToken = preferenceHelper.getAccessToken().toString()
        return bankRequest
    }

    // Starts the first mandate lookup. The request is built from mandateType, accountId and
    // panNumber at call time, so it must run after the bank observer has filled them.
    private fun requestBankMandates() {

        val mandateRequest = GetBankMandatesRequest(preferenceHelper.getAccessToken().toString(), mandateType,accountId, panNumber)
        viewModel.fetchBankMandates(mandateRequest)
    }

    // Registers observers for the five mandate results. Every ERROR branch shows the message as a
    // long toast only when it is non-empty, and other states are ignored.
    private fun observeMandateState() {
        viewModel.bankMandatesResult.observe(this,
                Observer { result: ResponseWrapper<BankMandatesModel> ->
                    when (result.status!!) {
                        ResourceStatus.SUCCESS -> {
                            // With no mandate id yet there is nothing to look up; a NACH account
                            // still shows its one-time mandate, which needs no status.
                            val mandateId = result.data?.result?.mandateId
                            if (mandateId == null) {
                                if (mandateType == "nach") makeViewsVisible(btn_otm)
                                return@Observer
                            }
                            mandateReference = mandateId.toString()
                            val mandateStatusRequest = MandateStatusRequest(mandateReference,preferenceHelper.getAccessToken().toString())
                            viewModel.fetchMandateStatus(mandateStatusRequest)
                        }
                        ResourceStatus.ERROR -> {
                            if (!TextUtils.isEmpty(result.message)) showLongToast(
                                    result.message.toString())
                        }
                        else -> {}
                    }
                })
        viewModel.mandateStatusResult.observe(this,
                Observer { result: ResponseWrapper<MandateStatusModel> ->
                    when (result.status!!) {
                        ResourceStatus.SUCCESS -> {
                            mandateStatus = result.data?.result?.status.toString()
                            verificationTitle = result.data?.result?.regnDate.toString()
                            // Example: with mandateType "nach", any status, APPROVED included,
                            // leaves only the OTM button visible. The status text decides the
                            // layout only for other payment modes.
                            if(mandateType=="nach"||mandateType=="mandate") {
                                makeViewsVisible(btn_otm)
                                makeViewsGone(btn_mandate_history, btn_approved)
                                makeViewsGone(btn_status)
                            }else{
                                // For other payment modes the status picks the layout. For
                                // example, APPROVED shows just the approved button, while any
                                // status other than the two named ones shows the status and
                                // history buttons.
                                when (mandateStatus) {
                                    "INITIAL REJECTION" -> {
                                        makeViewsVisible(btn_status, btn_mandate_history)
                                        makeViewsGone(btn_approved, btn_otm)
                                        // The refresh result goes back into fetchMandateStatus, so
                                        // the refresh is made only once.
                                        if (!mandateRefreshed) {
                                            mandateRefreshed = true
                                            fetchMandates()
                                        }

                                    }
                                    "APPROVED" -> {
                                        makeViewsGone(btn_status, btn_mandate_history, btn_otm)
                                        makeViewsVisible(btn_approved)
                                    }
                                    else -> {
                                        makeViewsGone(btn_otm)
                                        makeViewsVisible(btn_mandate_history)
                                        makeViewsGone(btn_approved)
                                        makeViewsVisible(btn_status)
                                    }
                                }
                            }

                        }
                        ResourceStatus.ERROR -> {
                            if (!TextUtils.isEmpty(result.message)) showLongToast(
                                    result.message.toString())
                        }
                        else -> {}
                    }
                })

        viewModel.generateMandateResult.observe(this,
                Observer { result: ResponseWrapper<GenerateMandateUrlModel> ->
                    when (result.status!!) {
                        ResourceStatus.SUCCESS -> {
                            if (result.data!!.success) {
                                // From the multiflow screen the URL opens only when this is a
                                // one-time transaction or flag P is already set. Otherwise the
                                // result is dropped with no message; for example,
                                // oneTimeTransaction 0 with flag P false leaves the screen
                                // unchanged.
                                if(sourceScreen == "isFromMultiflow"){
                                    if(oneTimeTransaction==1||preferenceHelper.getBoolFlagP()){
                                        preferenceHelper.saveBoolFlagM(true)
                                        val bundle = Bundle()
                                        bundle.putString(
                                                "Mandateurl",
                                                result.data!!.result?.redirectionUrl.toString()
                                        )
                                        // The redirection URL reaches the web view under the
                                        // Mandateurl key, and a missing URL becomes the text
                                        // "null". finish() then takes this screen off the back
                                        // stack.
                                        navigator.openMandateUrlWebview(this, bundle)
                                        finish()
                                    }else{
                                       return@Observer
                                    }

                                }else{
                                    // A launch from any other source always opens the URL on
                                    // success.
                                    preferenceHelper.saveBoolFlagM(true)
                                    val bundle = Bundle()
                                    bundle.putString(
                                            "Mandateurl",
                                            result.data!!.result?.redirectionUrl.toString()
                                    )
                                    navigator.openMandateUrlWebview(this, bundle)
                                    finish()
                                }


                            } else {
                                // A response that reached SUCCESS but reports success false shows
                                // its error field instead.
                                showLongToast(result.data!!.error)
                            }
                        }
                        ResourceStatus.ERROR -> {
                            if (!TextUtils.isEmpty(result.message)) showLongToast(
                                    result.message.toString())
                        }
                        else -> {}
                    }
                })
        // Result of the one-time refresh made on INITIAL REJECTION. A missing mandate id ends the
        // flow here; otherwise the new id is stored and its status requested again, and that
        // status comes back through the status observer.
        viewModel.mandateRefreshResult.observe(this,
                Observer { result: ResponseWrapper<BankMandatesModel> ->
                    when (result.status!!) {
                        ResourceStatus.SUCCESS -> {
                            mandateReference = (result.data?.result?.mandateId ?: return@Observer).toString()
                            val mandateStatusRequest = MandateStatusRequest(mandateReference,preferenceHelper.getAccessToken().toString())
                            viewModel.fetchMandateStatus(mandateStatusRequest)
                        }
                        ResourceStatus.ERROR -> {
                            if (!TextUtils.isEmpty(result.message)) showLongToast(
                                    result.message.toString())
                        }
                        else -> {}
                    }
                })
        viewModel.renderOtmResult.observe(this,
                Observer { result: ResponseWrapper<RenderOTMModel> ->
                    when (result.status!!) {
                        ResourceStatus.SUCCESS -> {
                            // Only a successful render with a non-null msg starts a download, and
                            // msg is used as the file URL.
                            if (result.data?.success!!) {
                                result.data!!.msg?.let { downloadFile(it) }
                            }
                        }
                        ResourceStatus.ERROR -> {
                            if (!TextUtils.isEmpty(result.message)) showLongToast(
                                    result.message.toString())
                        }
                        else -> {}
                    }
                })
    }

    // First request of the screen; everything else on the screen waits on its result.
    private fun requestBankInfo() {
        viewModel.loadBanks(createBankRequest())
    }

    // Only the first bank entry is used. Its details fill the card, and its ids become the inputs
    // of the mandate requests.
    private fun observeBankData() {
        viewModel.banksLiveData.observe(this,
                Observer { result: ResponseWrapper<GetBankModel> ->
                    when (result.status!!) {

                        ResourceStatus.SUCCESS -> {
                            if (result.data!!.success) {
                                if (result.data!!.result!!.isNotEmpty()) {
                                    makeViewsVisible(mandate_item)
                                    showBankDetails(result.data!!.result as ArrayList<GetBankModelResult>)
                                    accountId = result.data!!.result!![0].bankId.toString()
                                    panNumber = result.data!!.result!![0].pan.toString()
                                    otmReference = result.data!!.result!![0].userId.toString()
                                    text_verification_status.text = result.data!!.result!![0].verification?.status.toString()
                                    mandateType = result.data!!.result!![0].sipPaymentMode.toString()
                                    // "mandate" payments are handled the same way as NACH
                                    if(mandateType=="mandate"){
                                        mandateType = "nach"
                                    }
                                    // Called last so that the mandate request sees the rewritten
                                    // mandateType.
                                    requestBankMandates()
                                } else {
                                    // An empty list hides the card and makes no mandate request,
                                    // so no button state is set.
                                    makeViewsGone(mandate_item)
                                    showLongToast(" No bank data found")
                                }
                            } else {
                                // A failed response shows its error in a snackbar rather than a
                                // toast.
                                showErrorSnackbar(result.data!!.error.toString(), null)
                            }
                        }
                        ResourceStatus.ERROR -> {
                            if (!TextUtils.isEmpty(result.message)) showLongToast(
                                    result.message.toString())
                        }

                        else -> {}
                    }
                })
    }

    // Builds the OTM render request from the fields set by the bank observer. Before that observer
    // runs, they are empty strings.
    private fun requestRenderOtm() {
        val renderOTMRequest = RenderOTMRequest(preferenceHelper.getAccessToken().toString(), accountId, panNumber, otmReference)
        viewModel.renderOtm(renderOTMRequest)
    }

    // The caller must pass a non-empty list, because only index 0 is read.
    private fun showBankDetails(list: ArrayList<GetBankModelResult>) {
        text_acc_no.text = list[0].accountNumber
        text_ifsc.text = list[0].ifsc
        text_pan_no.text = list[0].pan
        text_bank_title.text = list[0].bankName
        text_branch.text = list[0].branchName
    }


    // Opens the history sheet with the last status and registration date. Any selection other than
    // "Verified" requests a new mandate URL, the same call the status button makes.
    private fun showVerificationSheet() {
        MandateHistoryBottomSheet.create(object : MessageDialogListener {
            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                bottmSheet.dismiss()
            }

            override fun onMessageSelected(data: String) {
            if(data != "Verified"){
                requestMandateRetry()
            }

            }
        }, mandateStatus,verificationTitle).show(getSupportFragmentManager(), "")
    }

    // Only the cancel button is routed through here; the other views get their own lambdas in
    // initView.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_cancel -> onBackPressed()
        }
    }




    // Sends the same request as requestBankMandates but through refreshMandate. Its result
    // therefore lands in mandateRefreshResult instead of bankMandatesResult, which keeps the
    // first-lookup handling out of the refresh.
    private fun fetchMandates() {
        val mandateRequest = GetBankMandatesRequest(preferenceHelper.getAccessToken().toString(), mandateType,accountId, panNumber)
        viewModel.refreshMandate(mandateRequest)
    }

    // Hands the URL to the system DownloadManager, which fetches over Wi-Fi or mobile data, saves
    // the file as OTM in the public Downloads folder and posts a notification when done. Nothing
    // is tracked after enqueue, so the outcome is not reported back to this screen.
    private fun downloadFile(url:String){
        val uri = Uri.parse(url)
        val downloadManager = baseContext?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(uri)
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
        request.setTitle("OTM")
        request.setDescription("Downloading...")
        request.allowScanningByMediaScanner()
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "OTM")
        request.setMimeType("*/*")
        downloadManager.enqueue(request)
    }

    // Asks for a mandate URL using the current account fields; the generateMandateResult observer
    // then opens it.
    private fun requestMandateRetry() {
        val mandateRequest = GetBankMandatesRequest(preferenceHelper.getAccessToken().toString(), mandateType,accountId, panNumber)
        viewModel.generateMandateUrl(mandateRequest)
    }

    // Reads the optional From and one_time_trnsacation extras. When they are absent, sourceScreen
    // stays empty and oneTimeTransaction stays 0, so a successful URL result always opens.
    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        if (intent.hasExtra("From")){
            val bundle = intent.extras
            sourceScreen = bundle?.getString("From") as String
        }
        if(intent.hasExtra("one_time_trnsacation")){
            val bundle = intent.extras
            oneTimeTransaction = bundle?.getInt("one_time_trnsacation") as Int
        }
        button_cancel.setOnClickListener(this)
        vAddNewAccount.setOnClickListener {
            navigator.openAddMandateConfirmation(this)
        }
        btn_status.setOnClickListener{
            requestMandateRetry()
        }
        btn_mandate_history?.setOnClickListener {
            showVerificationSheet()
        }
        btn_approved?.setOnClickListener { showVerificationSheet() }
        btn_otm?.setOnClickListener { showOtmConfirmSheet() }

    }

    // Confirming the OTM sheet with any selection starts the render request, and the returned link
    // is then downloaded.
    private fun showOtmConfirmSheet() {
        MandateBottomSheetFragment.create(object : MessageDialogListener {
            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                bottmSheet.dismiss()
            }

            override fun onMessageSelected(data: String) {
               requestRenderOtm()
            }
        }).show(getSupportFragmentManager(), "")
    }

    // The bank request is sent before the observers are registered. A new LiveData observer
    // receives the latest value once the activity is started, so a result that arrives first is
    // not missed.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestBankInfo()
        observeBankData()
        observeMandateState()
    }

    override fun getLayoutId(): Int = R.layout.mandate_list_activity

    companion object {
        /**
         * Builds a plain launch intent with no extras, so a screen opened this way behaves as a
         * non-multiflow launch.
         */
        fun createIntent(context: Context) = Intent(context, MandateListActivity::class.java)
    }
}
