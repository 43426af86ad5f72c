/*
 * Shows the masked PAN and bank name for an auto-debit mandate. On Continue it runs three server
 * calls in a chain: checkout, payment-URL request, then order-transaction save. isFromSip, read
 * from the intent, picks the SIP or regular variant of the first two calls. Each step's observer
 * starts the next step only on a successful response, and errors end the chain with a toast or
 * snackbar. After the save succeeds, the OK button of a confirmation dialog opens the portfolio
 * screen, returns RESULT_OK or just finishes, depending on isFromSip, from, oneTimeTransaction and
 * the stored multiflow flag.
 */
package com.quarilia.presentation.view.orowealth_mf.mandate

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import com.quarilia.R
import com.quarilia.data.cloud.request.orowealth.non_kyc.CheckoutRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.GetPaymentUrlRequest
import com.quarilia.data.cloud.request.orowealth.payment.SaveOroWealthOrderTransactionRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ResourceStatus as Status
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.Platform
import com.quarilia.presentation.view.utils.text.ViewUtils

class AutoDebitActivity : BaseActivity<MandateViewModel>(), View.OnClickListener {
    /**
     * bankId, debitPan, bankName and mandateId are filled from intent extras in initView and
     * copied into every checkout and payment-URL request; each stays empty when its extra is
     * absent.
     */
    private var bankId = ""
    private var debitPan = ""
    private var bankName = ""
    /**
     * Selects sipCheckout and fetchSipPaymentUrl over checkout and fetchPaymentUrl, and also
     * selects the SIP branch of the confirmation dialog.
     */
    private var isFromSip = false
    private var orderId = ""
    private var mandateId = ""
    /**
     * Only the value "isFromMultiflow" changes behaviour, in the non-SIP branch of the dialog
     * handler.
     */
    var from = ""
    /**
     * A value of 1 in the multiflow branch sends the user to the portfolio screen instead of
     * returning RESULT_OK.
     */
    var oneTimeTransaction = 0
    /**
     * Compared with tradeCount of each oroPortfolios entry to pick the portfolio details passed
     * on, and sent as-is in the save-transaction request.
     */
    var pfId = 0
    /**
     * Rewritten by the checkout observers and read by both payment-URL requests, so it holds only
     * the ids of the latest successful checkout.
     */
    var portfolioIds:ArrayList<String> = ArrayList()
    /**
     * oroPortfolios and userPortfolios must both be non-empty for the dialog to open the portfolio
     * screen; otherwise the activity just finishes.
     */
    var oroPortfolios = ArrayList<Portfolio>()
    var userPortfolios = ArrayList<Portfolio>()
    /**
     * Filled only in the SIP branch of the dialog, from userPortfolios entries labelled "Live
     * Portfolio" or with quantity 1.
     */
    var selectedPortfolios = ArrayList<Portfolio>()
    override fun getLayoutId(): Int {
        return R.layout.auto_debit_activity
    }

    override fun initView() {
        hideActionBar()
        findViewById<AppCompatButton>(R.id.btn_continue).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.button_cancel).setOnClickListener(this)
        // Each extra is read only when present, so every field keeps its default otherwise; a null
        // string extra is turned into an empty string.
        if (intent.hasExtra("bank_id")) {
            bankId = intent.getStringExtra("bank_id") ?: ""
        }
        if (intent.hasExtra("bank_name")) {
            bankName = intent.getStringExtra("bank_name") ?: ""
        }
        if (intent.hasExtra("From")) {
            from = intent.getStringExtra("From") ?: ""
        }
        if (intent.hasExtra("one_time_trnsacation")){
            // Bundle.getInt returns the default 0 when the value under this key is not an int.
            oneTimeTransaction = intent.extras?.getInt("one_time_trnsacation",0) as Int
        }
        if (intent.hasExtra("pf_id")){
            pfId = intent.getIntExtra("pf_id",0)
        }
        if (intent.hasExtra("isFromSip")) {
            isFromSip = intent.getBooleanExtra("isFromSip", false)
        }
        if (intent.hasExtra("debit_pan")) {
            debitPan = intent.getStringExtra("debit_pan") ?: ""
        }
        if (intent.hasExtra("mandate_id")) {
            mandateId = intent.getStringExtra("mandate_id") ?: ""
        }
        if (intent.hasExtra("oro_pf_lists")) {
            // The cast is to a non-null list, so a null from getParcelableArrayListExtra would
            // throw here even though hasExtra passed.
            oroPortfolios = intent.getParcelableArrayListExtra<Portfolio>("oro_pf_lists") as ArrayList<Portfolio>
        }
        if (intent.hasExtra("oro_pf_lists1")) {
            userPortfolios = intent.getParcelableArrayListExtra<Portfolio>("oro_pf_lists1") as ArrayList<Portfolio>
        }
        // Mask every character except the last four
        val last4Digits = debitPan?.replace("\\w(?=\\w{4})".toRegex(), "*")
        // The lookahead works within runs of word characters, for example "ABCDE12345" becomes
        // "******2345"; a hyphen or space restarts the count.
        findViewById<AppCompatTextView>(R.id.text_mandate_id_value).text = last4Digits
        findViewById<AppCompatTextView>(R.id.text_verification_status).text = bankName
    }

    override fun onClick(v: View?) {
        // Only the Continue and cancel views are given this listener, so any other id does
        // nothing.
        when (v?.id) {
            R.id.btn_continue -> {
                submitCheckout()
            }
            R.id.button_cancel -> {
                onBackPressed()
            }
        }
    }

    /**
     * Observers are registered here, once per activity instance and bound to its lifecycle;
     * registering them in onResume would add another observer on every resume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observePortfolioIds()
        observeMandates()
        observeBankDetails()
        observeBankUpdate()
        observeSetupStatus()
    }

    override fun onResume() {
        // The screen view is logged before super.onResume, on every resume, not only the first.
        utilsViewModel.logScreenView(
            utilsViewModel.oroWealthAutoDebit
            , AutoDebitActivity::class.java.simpleName
        )
        super.onResume()
    }

    /**
     * Both branches send the same values: payment type "otm", platform "web", empty utrn and
     * vpaId. Only the view-model call differs, and that decides which observer reacts.
     */
    private fun submitCheckout() {
        if (isFromSip) {
            val checkoutRequest = buildSipCheckoutRequest(
                preferenceHelper.getAccessToken().toString(), bankId, debitPan,
                "otm", "web",
                "",
                mandateId, ""
            )
            viewModel.sipCheckout(checkoutRequest)
        } else {
            viewModel.checkout(
                buildCheckoutRequest(
                    preferenceHelper.getAccessToken().toString(), bankId, debitPan,
                    "otm", "web",
                    "", mandateId, ""
                )
            )
        }
    }

    /**
     * Builds the same fields as buildCheckoutRequest; the two differ only in which caller uses
     * them.
     */
    private fun buildSipCheckoutRequest(
        accessToken: String,
        bankId: String,
        debitPan: String,
        paymentType: String,
        platform: String,
        utrn: String,
        mandateId: String,
        vpaId: String
    ): CheckoutRequest {
        val request = CheckoutRequest()
        request.accessToken = accessToken
        request.bankId = bankId
        request.pan = debitPan
        request.paymentType = paymentType
        request.platform = platform
        request.utrn = utrn
        request.mandateId = mandateId
        request.vpaId = vpaId
        return request
    }

    private fun buildCheckoutRequest(
        accessToken: String,
        bankId: String,
        debitPan: String,
        paymentType: String,
        platform: String,
        utrn: String,
        mandateId: String,
        vpaId: String
    ): CheckoutRequest {
        val request = CheckoutRequest()
        request.accessToken = accessToken
        request.bankId = bankId
        request.pan = debitPan
        request.paymentType = paymentType
        request.platform = platform
        request.utrn = utrn
        request.mandateId = mandateId
        request.vpaId = vpaId
        return request
    }

    private fun observeMandates() {
        // Handles the response to sipCheckout and starts the payment-URL step on success.
        viewModel.getSipCheckoutData().observe(this) { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    val response = result.data!!
                    if (response.success){

                        // This replaces portfolioIds with the ids from this checkout, so each
                        // payment-URL request sends only the latest ids. The !! on data and
                        // on result throws if a SUCCESS arrives without them.
                        portfolioIds.clear()
                        // filterNotNull drops null ids, for example a result of ["12", null, "15"]
                        // leaves portfolioIds as ["12", "15"].
                        portfolioIds.addAll(response.result!!.filterNotNull())
                        // The branch uses isFromSip, not which checkout answered; because
                        // submitCheckout uses the same flag, a SIP checkout always leads to the
                        // SIP payment-URL call.
                        if (isFromSip) {
                            requestOneTimePaymentUrl()
                        } else {
                            requestPaymentUrl()
                        }
                    }else{
                        // An unsuccessful response ends the chain here, showing the server's error
                        // text.
                        ViewUtils.showLongToast(this@AutoDebitActivity,response.error)
                    }
                }
                // Toasts only when a message is present; LOADING and other statuses are ignored.
                Status.ERROR -> {
                    if (!TextUtils.isEmpty(result.message)) {
                        ViewUtils.showLongToast(this@AutoDebitActivity,result.message?:"")
                    }
                }
                else -> {}
            }
        }
    }
    private fun observePortfolioIds() {
        // Handles the response to the regular checkout, with the same id replacement and branching
        // as the SIP observer.
        viewModel.getCheckoutData().observe(this) { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    val response = result.data!!
                    if (response.success){

                        // Same as the SIP observer: only ids from the latest successful
                        // checkout stay in portfolioIds.
                        portfolioIds.clear()
                        portfolioIds.addAll(response.result!!.filterNotNull())
                        if (isFromSip) {
                            requestOneTimePaymentUrl()
                        } else {
                            requestPaymentUrl()
                        }
                    }else{
                        ViewUtils.showLongToast(this@AutoDebitActivity,response.error)
                    }
                }
                Status.ERROR -> {
                    if (!TextUtils.isEmpty(result.message)) {
                        ViewUtils.showLongToast(this@AutoDebitActivity,result.message?:"")
                    }
                }
                else -> {}
            }
        }
    }
    private fun observeBankDetails() {
        // A successful payment-URL response moves straight to saving the order transaction.
        viewModel.getPaymentUrlData().observe(this) { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    val response = result.data!!
                    if (response.success) {
                        saveOrderTransaction()
                    } else {
                        // A failure without error text ends the chain silently.
                        if (!TextUtils.isEmpty(response.error)) {
                            showErrorSnackbar(response.error.toString(), null)
                        }
                    }
                }
                Status.ERROR -> {
                    if (!TextUtils.isEmpty(result.message)) {
                        ViewUtils.showLongToast(this@AutoDebitActivity,result.message?:"")
                    }
                }
                else -> {}
            }
        }
    }

    private fun observeBankUpdate() {
        // Handles fetchSipPaymentUrl the same way as the regular payment-URL observer, ending in
        // the same save call.
        viewModel.getSipPaymentUrlData().observe(this) { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    val response = result.data!!
                    if (response.success) {
                        saveOrderTransaction()
                    } else {
                        if (!TextUtils.isEmpty(response.error)) {
                            showErrorSnackbar(response.error.toString(), null)
                        }
                    }
                }
                Status.ERROR -> {
                    if (!TextUtils.isEmpty(result.message)) {
                        ViewUtils.showLongToast(this@AutoDebitActivity,result.message?:"")
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Sends the platform name, pfId from the intent, orderId, the stored user id converted to Int
     * and an empty final argument.
     */
    private fun saveOrderTransaction() {
        viewModel.saveTransaction(SaveOroWealthOrderTransactionRequest(Platform.android.toString(),
            pfId
            , orderId, preferenceHelper.userId.toInt(), ""))
    }

    private fun observeSetupStatus() {
        // Unlike the other observers, success here does not inspect the response body before
        // showing the dialog.
        viewModel.getSaveTransactionData().observe(this) { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    showOrderPlacedDialog()
                }
                Status.ERROR -> {
                    if (!TextUtils.isEmpty(result.message)) {
                        ViewUtils.showLongToast(this@AutoDebitActivity,result.message.toString())
                    }
                }
                else -> {}

            }
        }
    }

    /**
     * Takes the same arguments as requestOneTimePaymentUrl; calling fetchPaymentUrl routes the
     * answer to observeBankDetails instead of observeBankUpdate.
     */
    private fun requestPaymentUrl() {
        viewModel.fetchPaymentUrl(GetPaymentUrlRequest(preferenceHelper.getAccessToken().toString()
            , debitPan, bankId
            , "web",portfolioIds,"otm","cart"
            ,mandateId))
    }

    private fun requestOneTimePaymentUrl() {
        viewModel.fetchSipPaymentUrl(GetPaymentUrlRequest(preferenceHelper.getAccessToken().toString()
            , debitPan, bankId
            , "web",portfolioIds,"otm","cart"
            ,mandateId))
    }

    /**
     * The content view is passed only so the inflated layout gets layout params; with attach set
     * to false, the dialog owns the view.
     */
    private fun showOrderPlacedDialog() {
        val viewGroup = findViewById<ViewGroup>(android.R.id.content)
        val dialogView: View =
            LayoutInflater.from(this).inflate(R.layout.order_placed_confirmation, viewGroup, false)
        val buttonOk = dialogView.findViewById<TextView>(R.id.buttonOk)
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setView(dialogView)
        val alertDialog = builder.create()
        alertDialog.show()


        // Every path below ends by finishing this activity, after opening the portfolio screen or
        // setting a result.
        buttonOk.setOnClickListener { v ->
            alertDialog.dismiss()
            if (isFromSip()){
                // If either list is empty, the activity finishes without navigating.
                if (oroPortfolios.isNotEmpty() && userPortfolios.isNotEmpty()){
                    val bundle: Bundle = bundleOf("From" to "from_multiflow_mf")
                    // pf keeps its default values when no entry matches pfId, and takes the last
                    // match when several do; with pfId 7 and tradeCounts [3, 7], it copies the
                    // second entry.
                    var pf  = PortfolioListResponse.Portfolio()
                    oroPortfolios.forEach {
                        if (it.tradeCount==pfId){
                            pf.apply {
                                currency = it.currency
                                tradeCount = it.tradeCount
                                // The SIP path forces quantity 1 and the "Live Portfolio" label,
                                // while the other paths copy quantity and set no label.
                                quantity = 1
                                label = "Live Portfolio"
                                weight = it.weight
                                margin = it.margin
                                fee = it.fee
                                pendingCount = it.pendingCount
                                description = it.description
                            }

                        }
                    }

                    bundle.putSerializable("PortfolioDetails",pf)
                    // This overwrites the "From" value set in bundleOf, so this branch sends
                    // "runningSip".
                    bundle.putString("From","runningSip")
                    userPortfolios.forEach {
                        // Entries matching either condition are added; for example, quantities [1,
                        // 2] with no live label keep only the first.
                        if (it?.label == "Live Portfolio" || it?.quantity == 1) {
                            selectedPortfolios.add(it)
                        }
                    }
                    bundle.putSerializable("UserPortfolioList", selectedPortfolios)
                    navigator.openPortfolio(this@AutoDebitActivity,bundle)
                    Logger.logInfo("Finish sell stock")
                    this@AutoDebitActivity.finish()
                }else{
                    this@AutoDebitActivity.finish()
                }
            }else{
                if (from == "isFromMultiflow"){
                    // Once the stored multiflow flag is true, later multiflow runs navigate even
                    // when oneTimeTransaction is not 1.
                    if (oneTimeTransaction == 1 || preferenceHelper.getMultiflowFlag()){
                        preferenceHelper.saveMultiflowFlag(true)
                        if (oroPortfolios.isNotEmpty() && userPortfolios.isNotEmpty()){
                            val bundle: Bundle = bundleOf("From" to "from_multiflow_mf")
                            var pf  = PortfolioListResponse.Portfolio()
                            oroPortfolios.forEach {
                                if (it.tradeCount==pfId){
                                    pf.apply {
                                        currency = it.currency
                                        tradeCount = it.tradeCount
                                        quantity = it.quantity
                                        weight = it.weight
                                        margin = it.margin
                                        fee = it.fee
                                        pendingCount = it.pendingCount
                                        description = it.description
                                    }

                                }
                            }
                            bundle.putSerializable("PortfolioDetails",pf)
                            bundle.putSerializable("UserPortfolioList", userPortfolios)
                            navigator.openPortfolio(this@AutoDebitActivity,bundle)
                            ViewUtils.showLongToast(this@AutoDebitActivity,"Redirecting to Portfolio Transactions...")
                            Logger.logInfo("Finish sell stock")
                            this@AutoDebitActivity.finish()
                        }else{
                            this@AutoDebitActivity.finish()
                        }
                    }else{
                        // The first multiflow run without a one-time transaction sets the flag and
                        // hands control back to the caller through RESULT_OK.
                        preferenceHelper.saveMultiflowFlag(true)
                        setResult(RESULT_OK)
                        this@AutoDebitActivity.finish()
                    }
                }else{
                    // The default non-SIP path navigates like the multiflow path, but without the
                    // toast and without touching the stored flag.
                    if (oroPortfolios.isNotEmpty() && userPortfolios.isNotEmpty()){
                        val bundle: Bundle = bundleOf("From" to "from_multiflow_mf")
                        var pf  = PortfolioListResponse.Portfolio()
                        oroPortfolios.forEach {
                            if (it.tradeCount==pfId){
                                pf.apply {
                                    currency = it.currency
                                    tradeCount = it.tradeCount
                                    quantity = it.quantity
                                    weight = it.weight
                                    margin = it.margin
                                    fee = it.fee
                                    pendingCount = it.pendingCount
                                    description = it.description
                                }

                            }
                        }
                        bundle.putSerializable("PortfolioDetails",pf)
                        bundle.putSerializable("UserPortfolioList", userPortfolios)
                        navigator.openPortfolio(this@AutoDebitActivity,bundle)
                        Logger.logInfo("Finish sell stock")
                        this@AutoDebitActivity.finish()
                    }else{
                        this@AutoDebitActivity.finish()
                    }
                }

            }


        }
    }

    /**
     * Returns the flag read from the intent; the dialog handler branches on it.
     */
    fun isFromSip(): Boolean {
        return isFromSip
    }

    companion object {
        /**
         * Creates a bare intent with no extras; callers must add the keys read in initView, or
         * every field keeps its default.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, AutoDebitActivity::class.java)
        }
    }
}
