/*
 * Lets the user pay for a mutual fund order from their linked bank account by net banking,
 * NEFT/RTGS, UPI or an auto-debit mandate. On start it reads the order details from Intent extras,
 * asks the view model for the user's bank and renders the amount and NAV change. Every network
 * result comes back through LiveData observers registered in onCreate. A tap in onClick sets the
 * shared paymentMode field and starts a one-time or SIP checkout, chosen by isFromSip. The
 * checkout observers store the returned order ids in orderList, then either request a net banking
 * payment URL or hand off to the NEFT screen; auto debit looks up the bank's mandate and its
 * status, and opens the auto-debit screen only for an APPROVED mandate.
 */
package com.quarilia.presentation.view.orowealth_mf.bank

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.orowealth.mandates.GetBankMandatesRequest
import com.quarilia.data.cloud.request.orowealth.mandates.MandateStatusRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.BankRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.CheckoutRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.GetPaymentUrlRequest
import com.quarilia.data.cloud.request.orowealth.payment.SaveOroWealthOrderTransactionRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus as Status
import com.quarilia.presentation.view.orowealth_mf.PaymentProcessingBottomSheet
import com.quarilia.presentation.view.orowealth_mf.UpiVerifyBottomSheet
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.Platform
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import com.quarilia.presentation.view.utils.text.setNegativeChangeColors
import com.quarilia.presentation.view.utils.text.setPositiveChangeColors
import com.quarilia.presentation.view.utils.text.toast
import kotlinx.android.synthetic.main.mutual_funds_payment_activity.*

class MutualFundsPaymentActivity : BaseActivity<BankViewModel>(), View.OnClickListener {

    // Portfolio id from the "pf_id" extra. It is forwarded in every hand-off bundle, and the
    // sell-portfolio observer compares it with each portfolio's tradeCount.
    var pfId = 0
    // When true, submitPayment and the checkout observers use the SIP checkout and SIP payment URL
    // calls instead of the one-time ones. Defaults to false when the extra is absent.
    var isFromSip = false
    // Comes from the "one_time_trnsacation" extra. In the multiflow branches, the value 1 or a set
    // order flow flag leads to the same outcome.
    private var oneTimeTransaction = 0
    // Used only for display, as "Rs. " followed by the raw extra text.
    private var amount = ""
    // Holds the "From" extra. Only the exact text "isFromMultiflow" turns on the branches that
    // consult oneTimeTransaction and the order flow flag.
    var sourceFlow = ""
    private var mfType = ""
    private var percent = ""
    private var change = ""
    private var mfName = ""
    // The bank fields below are copied from the first bank record by observeBankList and stay
    // empty strings until it runs. Until then every request and bundle built from them carries
    // empty values. A null record property becomes the text "null" through the string templates.
    var bankId = ""
    // Mandate type sent with the mandate lookup: the bank's sipPaymentMode, with "mandate"
    // rewritten to "nach".
    var paymentMethod = ""
    // Filled by the mandate observer before the status request goes out, and read again when the
    // auto-debit bundle is built.
    var mandateId = ""
    var pan = ""
    var bankName = ""
    // Set by onClick to "netbanking" or "neft" before a checkout starts. The checkout and payment
    // URL observers read it to pick their next step, so it must be set before submitPayment runs.
    // It stays empty for UPI and auto debit.
    var paymentMode = ""
    var ifsc = ""
    var branchName = ""
    var accountNumber = ""
    var holderName = ""
    // Order ids returned by the latest successful checkout. Both payment URL requests and the NEFT
    // hand-off bundle send this list.
    var orderList = ArrayList<String>()
    // This list and portfolioList1 come from extras and are passed unchanged to the NEFT, UPI and
    // auto-debit screens. The sell observer also reads them.
    var portfolioList = ArrayList<PortfolioListResponse.Portfolio>()
    var portfolioList1 = ArrayList<PortfolioListResponse.Portfolio>()
    // Filled by the sell-portfolio observer with the live portfolios from portfolioList1. Nothing
    // here clears it, so each success appends again.
    var userPortfolioList = ArrayList<PortfolioListResponse.Portfolio>()

    companion object {
        // The Intent carries no extras, so every field keeps its default unless the caller adds
        // the keys that initView reads.
        fun createIntent(context: Context): Intent {
            return Intent(context, MutualFundsPaymentActivity::class.java)
        }
    }

    // Each extra is read only when its key is present, so absent keys leave the field defaults in
    // place. After that it starts the bank fetch, fills the static views and routes the payment
    // option taps to onClick.
    override fun initView() {
        hideActionBar()
        if (intent.hasExtra("amount")) {
            amount = intent.getStringExtra("amount").orEmpty()
        }
        if (intent.hasExtra("From")) {
            sourceFlow = intent.getStringExtra("From").orEmpty()
        }
        if (intent.hasExtra("one_time_trnsacation")) {
            // hasExtra being true means extras is non-null here. getInt returns the stored Int, or
            // 0 when the value has another type, so the cast always receives an Int.
            oneTimeTransaction = intent.extras?.getInt("one_time_trnsacation", 0) as Int
        }
        if (intent.hasExtra("mfType")) {
            mfType = intent.getStringExtra("mfType").orEmpty()
        }
        if (intent.hasExtra("change")) {
            change = intent.getStringExtra("change").orEmpty()
        }
        if (intent.hasExtra("oro_pf_lists")) {
            // If the key holds something other than a Parcelable list, the getter returns null and
            // the cast throws. The hasExtra check only guards against a missing key.
            portfolioList = intent.getParcelableArrayListExtra<PortfolioListResponse.Portfolio>("oro_pf_lists") as ArrayList<PortfolioListResponse.Portfolio>
        }
        if (intent.hasExtra("oro_pf_lists1")) {
            portfolioList1 = intent.getParcelableArrayListExtra<PortfolioListResponse.Portfolio>("oro_pf_lists1") as ArrayList<PortfolioListResponse.Portfolio>
        }
        if (intent.hasExtra("percent")) {
            percent = intent.getStringExtra("percent").orEmpty()
        }
        if (intent.hasExtra("bank_email")) {
            intent.getStringExtra("bank_email")
        }
        if (intent.hasExtra("pf_id")) {
            pfId = intent.getIntExtra("pf_id", 0)
        }
        if (intent.hasExtra("mfName")) {
            mfName = intent.getStringExtra("mfName").orEmpty()
        }
        if (intent.hasExtra("isFromSip")) {
            isFromSip = intent.getBooleanExtra("isFromSip", false)
        }
        // The bank request only starts here. Its answer arrives later through observeBankList,
        // which fills the bank fields.
        fetchBankDetails()
        renderPaymentDetails()

        cl_upi.setOnClickListener(this)
        cl_auto_debit.setOnClickListener(this)
        cl_net_banking.setOnClickListener(this)
        button_cancel.setOnClickListener(this)
        cl_neft_rtgs.setOnClickListener(this)
    }

    private fun fetchBankDetails() {
        val bankRequest = buildBankRequest()
        viewModel.fetchBank(bankRequest)
    }

    // Observers are bound to this activity's lifecycle. LiveData hands its latest value to a newly
    // active observer, so a result posted before registration is still delivered.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeBankList()
        observeNetBankingUrl()
        observePortfolioFetch()
        observePaymentStatus()
        observeNetBankingStatus()
        observeSellPortfolio()
        observeMandates()
    }

    private fun observeBankList() {
        // A SUCCESS result with null data or a null result list throws at the non-null assertions.
        // An empty list shows a snackbar, and success=false shows the server error.
        viewModel.bankLiveData.observe(this, Observer { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    val getBankModel = response.data!!
                    if (getBankModel.success) {
                        val bankLists = getBankModel.result
                        if (bankLists!!.isNotEmpty()) {
                            // Only the first bank record is used, even when the server returns
                            // several.
                            bankId = "${bankLists[0].bankId}"
                            val savedPaymentMode = "${bankLists[0].sipPaymentMode}"
                            // For example, a saved mode "mandate" becomes "nach", while "upi" or
                            // any other value is kept as is.
                            paymentMethod = if (savedPaymentMode == "mandate") {
                                "nach"
                            } else {
                                savedPaymentMode
                            }
                            pan = "${bankLists[0].pan}"
                            bankName = "${bankLists[0].bankName}"
                            ifsc = "${bankLists[0].ifsc}"
                            branchName = "${bankLists[0].branchName}"
                            accountNumber = "${bankLists[0].accountNumber}"
                            holderName = "${bankLists[0].name}"
                            // When the PAN is null the views keep their layout text, while the pan
                            // field holds the text "null".
                            if (bankLists[0].pan != null) {
                                // Mask every PAN character except the last four
                                val s = bankLists[0].pan?.replace("\\w(?=\\w{4})".toRegex(), "*")
                                // For "ABCDE1234F", the lookahead matches the first six word
                                // characters, giving "******234F". The bank name is shown in the
                                // verification status view.
                                text_pan_card.text = s
                                text_verification_status.text = bankName
                            }
                        } else {
                            showErrorSnackbar("No Bank Records found", null)
                        }
                    } else {
                        showErrorSnackbar("${getBankModel.error}", null)
                    }
                }
                // LOADING results carry an optional message, which is toasted only when non-empty.
                // The other statuses fall through to the empty else.
                Status.LOADING -> {
                    if (!TextUtils.isEmpty(response.message)) {
                        toast("${response.message}")
                    }
                }
                else -> {}
            }
        })
    }

    // The bank lookup sends only the stored access token.
    private fun buildBankRequest(): BankRequest {
        val request = BankRequest()
        request.accessToken = preferenceHelper.getAccessToken().toString()
        return request
    }

    private fun observeNetBankingUrl() {
        // Handles the one-time checkout result that submitPayment requests when isFromSip is
        // false. The next step depends on paymentMode.
        viewModel.checkoutLiveData.observe(this, Observer { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    val checkoutModel = response.data!!
                    if (checkoutModel.success) {
                        val payments = checkoutModel.result
                        // Order ids from the latest successful checkout replace earlier ones, and
                        // the payment URL request sends that list.
                        orderList.clear()
                        orderList.addAll(payments!!.filterNotNull())
                        // Net banking does not navigate yet. It asks for a payment URL with the
                        // fresh order ids, and observePaymentStatus or observeNetBankingStatus
                        // opens it.
                        if (paymentMode == "netbanking") {
                            if (isFromSip) {
                                requestPaymentUrlForMandate("netbanking")
                            } else {
                                requestPaymentUrl("netbanking")
                            }
                        } else if (paymentMode == "neft") {
                            if (sourceFlow == "isFromMultiflow") {
                                // A multiflow order that is neither one-time nor flagged returns
                                // RESULT_OK to the caller and closes this screen.
                                if (oneTimeTransaction != 1 && !preferenceHelper.getOrderFlowFlag()) {
                                    val bundle = Bundle()
                                    bundle.putString("bank_id", bankId)
                                    bundle.putString("From", sourceFlow)
                                    bundle.putString("bank_pan", pan)
                                    bundle.putStringArrayList("orderLists", orderList)
                                    bundle.putBoolean("isFromSip", false)
                                    bundle.putString("holder_name", holderName)
                                    bundle.putString("acc_num", accountNumber)
                                    bundle.putString("From", sourceFlow)
                                    bundle.putString("bank_name", bankName)
                                    bundle.putString("ifsc", ifsc)
                                    bundle.putString("branch_name", branchName)
                                    bundle.putInt("pf_id", pfId)
                                    bundle.putInt("one_time_trnsacation", oneTimeTransaction)
                                    bundle.putParcelableArrayList("oro_pf_lists", portfolioList)
                                    bundle.putParcelableArrayList("oro_pf_lists1", portfolioList1)
                                    navigator.openMutualFundsPaymentNeft(this@MutualFundsPaymentActivity, bundle)
                                    setResult(Activity.RESULT_OK)
                                    finish()
                                } else {
                                    val bundle = Bundle()
                                    bundle.putString("bank_id", bankId)
                                    bundle.putString("From", sourceFlow)
                                    bundle.putString("bank_pan", pan)
                                    bundle.putStringArrayList("orderLists", orderList)
                                    bundle.putBoolean("isFromSip", false)
                                    bundle.putString("holder_name", holderName)
                                    bundle.putString("acc_num", accountNumber)
                                    bundle.putString("From", sourceFlow)
                                    bundle.putString("bank_name", bankName)
                                    bundle.putString("ifsc", ifsc)
                                    bundle.putString("branch_name", branchName)
                                    bundle.putInt("pf_id", pfId)
                                    bundle.putParcelableArrayList("oro_pf_lists", portfolioList)
                                    bundle.putParcelableArrayList("oro_pf_lists1", portfolioList1)
                                    bundle.putInt("one_time_trnsacation", oneTimeTransaction)
                                    navigator.openMutualFundsPaymentNeft(this@MutualFundsPaymentActivity, bundle)
                                }
                            } else {
                                // Outside the multiflow, the NEFT screen opens and this activity
                                // finishes without setting a result.
                                val bundle = Bundle()
                                bundle.putString("bank_id", bankId)
                                bundle.putString("bank_pan", pan)
                                bundle.putStringArrayList("orderLists", orderList)
                                bundle.putBoolean("isFromSip", false)
                                bundle.putString("holder_name", holderName)
                                bundle.putString("acc_num", accountNumber)
                                bundle.putString("From", sourceFlow)
                                bundle.putString("bank_name", bankName)
                                bundle.putString("ifsc", ifsc)
                                bundle.putString("branch_name", branchName)
                                bundle.putInt("one_time_trnsacation", oneTimeTransaction)
                                bundle.putInt("pf_id", pfId)
                                bundle.putParcelableArrayList("oro_pf_lists", portfolioList)
                                bundle.putParcelableArrayList("oro_pf_lists1", portfolioList1)
                                navigator.openMutualFundsPaymentNeft(this@MutualFundsPaymentActivity, bundle)
                                finish()
                            }
                        }
                    } else {
                        // A failed checkout only toasts the server error and leaves paymentMode as
                        // it was.
                        toast(checkoutModel.error)
                    }
                }
                Status.LOADING -> {
                    if (!TextUtils.isEmpty(response.message)) {
                        val message = response.message
                        message?.let { toast(it) }
                    }
                }
                else -> {}
            }
        })
    }

    private fun observeSellPortfolio() {
        // On success it opens the portfolio screen, or returns RESULT_OK for a multiflow order
        // that is neither one-time nor flagged. It marks the order as saved in preferences first
        // whenever the flow is multiflow.
        viewModel.setupLiveData.observe(this, Observer { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    if (sourceFlow == "isFromMultiflow") {
                        preferenceHelper.setOrderSavedFlag(true)
                        // A one-time transaction or a set order flow flag leads to the portfolio
                        // screen. Otherwise the caller gets RESULT_OK.
                        if (oneTimeTransaction == 1 || preferenceHelper.getOrderFlowFlag()) {
                            val bundle = bundleOf(
                                "From" to "from_multiflow_mf"
                            )
                            // The portfolio passed on copies fields from the portfolioList entry
                            // whose tradeCount equals pfId, with quantity forced to 1 and the
                            // label "Live Portfolio". If several entries match the last one wins;
                            // if none match, a default Portfolio is sent.
                            val portfolio = PortfolioListResponse.Portfolio()
                            for (portfolio1 in portfolioList) {
                                if (portfolio1.tradeCount == pfId) {
                                    portfolio.currency = portfolio1.currency
                                    portfolio.tradeCount = portfolio1.tradeCount
                                    portfolio.quantity = 1
                                    portfolio.label = "Live Portfolio"
                                    portfolio.weight = portfolio1.weight
                                    portfolio.margin = portfolio1.margin
                                    portfolio.fee = portfolio1.fee
                                    portfolio.pendingCount = portfolio1.pendingCount
                                    portfolio.description = portfolio1.description
                                }
                            }
                            bundle.putSerializable("PortfolioDetails", portfolio)
                            // An entry counts as live if its label is "Live Portfolio" or its
                            // quantity is 1. For example, a paper portfolio with quantity 1 is
                            // still added.
                            for (portfolio2 in portfolioList1) {
                                if (portfolio2.label == "Live Portfolio" || portfolio2.quantity == 1) {
                                    userPortfolioList.add(portfolio2)
                                }
                            }
                            bundle.putSerializable("UserPortfolioList", userPortfolioList)
                            navigator.openPortfolio(this@MutualFundsPaymentActivity, bundle)
                            toast("Redirecting to Portfolio Transactions...")
                            Logger.logInfo("Finish sell stock")
                            finish()
                        } else {
                            // Multiflow orders that are neither one-time nor flagged end here, so
                            // the caller decides what comes next.
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    } else {
                        // Outside the multiflow, success always builds the same portfolio bundle
                        // and opens the portfolio screen.
                        val bundle = bundleOf(
                            "From" to "from_multiflow_mf"
                        )
                        val portfolio = PortfolioListResponse.Portfolio()
                        for (portfolio1 in portfolioList) {
                            if (portfolio1.tradeCount == pfId) {
                                portfolio.currency = portfolio1.currency
                                portfolio.tradeCount = portfolio1.tradeCount
                                portfolio.quantity = 1
                                portfolio.label = "Live Portfolio"
                                portfolio.weight = portfolio1.weight
                                portfolio.margin = portfolio1.margin
                                portfolio.fee = portfolio1.fee
                                portfolio.pendingCount = portfolio1.pendingCount
                                portfolio.description = portfolio1.description
                            }
                        }
                        bundle.putSerializable("PortfolioDetails", portfolio)
                        toast("Redirecting to Portfolio Transactions...")
                        for (portfolio2 in portfolioList1) {
                            if (portfolio2.label == "Live Portfolio" || portfolio2.quantity == 1) {
                                userPortfolioList.add(portfolio2)
                            }
                        }
                        bundle.putSerializable("UserPortfolioList", userPortfolioList)
                        navigator.openPortfolio(this@MutualFundsPaymentActivity, bundle)
                        Logger.logInfo("Finish sell stock")
                        finish()
                    }
                }
                Status.LOADING -> {
                    if (!TextUtils.isEmpty(response.message)) {
                        toast("${response.message}")
                    }
                }
                else -> {}
            }
        })
    }

    // Sends the order ids from the latest checkout with platform "web" and the mode passed in,
    // which shadows the field of the same name. The last two arguments are empty strings, and the
    // answer arrives in observePaymentStatus.
    private fun requestPaymentUrl(paymentMode: String) {
        val paymentUrlRequest =
            GetPaymentUrlRequest(preferenceHelper.getAccessToken().toString(), pan, bankId, "web", orderList, paymentMode, "", "")
        viewModel.fetchPaymentUrl(paymentUrlRequest)
    }

    // Builds the same request as requestPaymentUrl but sends it to the SIP payment URL call. The
    // answer arrives in observeNetBankingStatus.
    private fun requestPaymentUrlForMandate(paymentMode: String) {
        val paymentUrlRequest =
            GetPaymentUrlRequest(preferenceHelper.getAccessToken().toString(), pan, bankId, "web", orderList, paymentMode, "", "")
        viewModel.fetchSipPaymentUrl(paymentUrlRequest)
    }

    private fun observePaymentStatus() {
        // Opens the net banking web view with the returned URL. For NEFT it only toasts. If data
        // is null, the web view gets a null URL.
        viewModel.paymentUrlLiveData.observe(this, Observer { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    val paymentUrlModel = response.data!!
                    if (paymentUrlModel.success) {
                        if (paymentMode == "netbanking") {
                            val bundle = Bundle()
                            bundle.putString("payment_net_banking", paymentUrlModel.data?.url)
                            navigator.openNetBankingWebview(currentActivity(), bundle)
                        } else if (paymentMode == "neft") {
                            toast("Order placed successfully!")
                        }
                    } else {
                        // A failure without an error text shows nothing, so the user stays on this
                        // screen with no feedback.
                        if (!TextUtils.isEmpty(paymentUrlModel.error)) {
                            showErrorSnackbar("${paymentUrlModel.error}", null)
                        }
                    }
                }
                Status.LOADING -> {
                    if (!TextUtils.isEmpty(response.message)) {
                        val message = response.message
                        message?.let { toast(it) }
                    }
                }
                else -> {}
            }
        })
    }

    private fun observeNetBankingStatus() {
        // Handles the SIP payment URL result in the same way as the one-time result in
        // observePaymentStatus.
        viewModel.sipPaymentUrlLiveData.observe(this, Observer { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    val paymentUrlModel = response.data!!
                    if (paymentUrlModel.success) {
                        if (paymentMode == "netbanking") {
                            val bundle = Bundle()
                            bundle.putString("payment_net_banking", paymentUrlModel.data?.url)
                            navigator.openNetBankingWebview(currentActivity(), bundle)
                        } else if (paymentMode == "neft") {
                            toast("Order placed successfully!")
                        }
                    } else {
                        if (!TextUtils.isEmpty(paymentUrlModel.error)) {
                            showErrorSnackbar("${paymentUrlModel.error}", null)
                        }
                    }
                }
                Status.LOADING -> {
                    if (!TextUtils.isEmpty(response.message)) {
                        val message = response.message
                        message?.let { toast(it) }
                    }
                }
                else -> {}
            }
        })
    }

    private fun observePortfolioFetch() {
        // Handles the SIP checkout result requested by submitPayment when isFromSip is true. Like
        // observeNetBankingUrl, it refreshes orderList before choosing the net banking or NEFT
        // step.
        viewModel.sipCheckoutLiveData.observe(this, Observer { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    val checkoutModel = response.data!!
                    if (checkoutModel.success) {
                        val checkoutArrayList = checkoutModel.result
                        orderList.clear()
                        orderList.addAll(checkoutArrayList!!.filterNotNull())
                        if (paymentMode == "netbanking") {
                            if (isFromSip) {
                                if (checkoutModel.success) {
                                    requestPaymentUrlForMandate("netbanking")
                                }
                            } else {
                                if (checkoutModel.success) {
                                    requestPaymentUrl("netbanking")
                                }
                            }
                        } else if (paymentMode == "neft") {
                            if (checkoutModel.success) {
                                // The SIP NEFT bundle sets isFromSip to true. Unlike the one-time
                                // bundles, it carries no "From" or one-time keys, and this
                                // activity always finishes.
                                val bundle = Bundle()
                                bundle.putString("bank_id", bankId)
                                bundle.putString("bank_pan", pan)
                                bundle.putStringArrayList("orderLists", orderList)
                                bundle.putBoolean("isFromSip", true)
                                bundle.putString("holder_name", holderName)
                                bundle.putString("acc_num", accountNumber)
                                bundle.putString("bank_name", bankName)
                                bundle.putString("ifsc", ifsc)
                                bundle.putString("branch_name", branchName)
                                bundle.putInt("pf_id", pfId)
                                bundle.putParcelableArrayList("oro_pf_lists", portfolioList)
                                bundle.putParcelableArrayList("oro_pf_lists1", portfolioList1)
                                navigator.openMutualFundsPaymentNeft(this@MutualFundsPaymentActivity, bundle)
                                finish()
                            } else {
                                showErrorSnackbar(checkoutModel.error, null)
                            }
                        }
                    } else {
                        toast(checkoutModel.error)
                    }
                }
                Status.LOADING -> {
                    if (!TextUtils.isEmpty(response.message)) {
                        val message = response.message
                        message?.let { toast(it) }
                    }
                }
                else -> {}
            }
        })
    }

    private fun renderPaymentDetails() {
        seek_amount.text = "Rs. $amount"
        text_mf_name.text = mfName
        edit_units.text = mfType
        if (percent.isNotEmpty() && change.isNotEmpty()) {
            // Zero counts as positive: "0" gets the positive colours and "-0.42" the negative
            // ones. Each value is coloured on its own sign.
            if (change.toDouble() < 0) {
                text_nav_change.setNegativeChangeColors()
            } else {
                text_nav_change.setPositiveChangeColors()
            }
            if (percent.toDouble() < 0) {
                text_nav_percent.setNegativeChangeColors()
            } else {
                text_nav_percent.setPositiveChangeColors()
            }
            text_nav_percent.text = "(" + NumberFormatUtils.formatRupees(percent) + "%)"
            text_nav_change.text = change
            // The separator is shown and hidden together with the change row, so it never appears
            // on its own.
            ll_change_in_percent.makeViewsVisible()
            view_separator.makeViewsVisible()
        } else {
            ll_change_in_percent.makeViewsGone()
            view_separator.makeViewsGone()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cl_upi -> {
                // UPI bypasses paymentMode and submitPayment. The bottom sheet receives the bank,
                // portfolio and flow data and a PaymentDialogListener.
                val upiVerifyBottomSheet = UpiVerifyBottomSheet.newInstance(
                    PaymentDialogListener(), isFromSip, bankId, bankName, pan, pfId, portfolioList, portfolioList1,
                    sourceFlow, oneTimeTransaction
                )
                upiVerifyBottomSheet.show(supportFragmentManager, "login_dialog")
            }

            R.id.button_cancel -> finish()

            R.id.cl_net_banking -> {
                // paymentMode is set before the sheet is shown, so it already holds "netbanking"
                // when the checkout observer reads it. The checkout starts only when the sheet
                // reports a selection.
                paymentMode = "netbanking"
                val paymentProcessingBottomSheet =
                    PaymentProcessingBottomSheet.create(object : ObjectDialogListener {
                        // The sheet dismisses itself as soon as it reports being shown.
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onObjectSelected(position: Int, data: Any) {
                            submitPayment()
                        }
                    })
                paymentProcessingBottomSheet.show(supportFragmentManager, "login_dialog")
            }

            R.id.cl_neft_rtgs -> {
                // NEFT skips the confirmation sheet and checks out at once.
                paymentMode = "neft"
                submitPayment()
            }

            R.id.cl_auto_debit -> {
                // Auto debit leaves paymentMode unchanged and starts the mandate lookup chain in
                // observeMandates.
                fetchBankMandates()
            }
        }
    }

    // isFromSip decides between the SIP and one-time checkout calls, and each result reaches its
    // own observer. If paymentMode is neither "netbanking" nor "neft", nothing is sent.
    private fun submitPayment() {
        if (paymentMode == "netbanking") {
            if (isFromSip) {
                val checkoutRequest =
                    buildCheckoutRequestAlt(preferenceHelper.getAccessToken().toString(), bankId, pan, "netbanking", "web", "", "")
                viewModel.sipCheckout(checkoutRequest)
            } else {
                val checkoutRequest =
                    buildCheckoutRequest(preferenceHelper.getAccessToken().toString(), bankId, pan, "netbanking", "web", "", "")
                viewModel.checkout(checkoutRequest)
            }
        }
        if (paymentMode == "neft") {
            if (isFromSip) {
                val checkoutRequest =
                    buildCheckoutRequestAlt(preferenceHelper.getAccessToken().toString(), bankId, pan, "neft", "web", "", "")
                viewModel.sipCheckout(checkoutRequest)
            } else {
                val checkoutRequest =
                    buildCheckoutRequest(preferenceHelper.getAccessToken().toString(), bankId, pan, "neft", "web", "", "")
                viewModel.checkout(checkoutRequest)
            }
        }
    }

    // Copies its arguments into a CheckoutRequest. In this file every caller passes platform "web"
    // and empty utrn and vpaId.
    private fun buildCheckoutRequest(
        accessToken: String,
        bankId: String,
        pan: String,
        paymentMode: String,
        platform: String,
        utrn: String,
        vpaId: String
    ): CheckoutRequest {
        val checkoutRequest =
            CheckoutRequest()
        checkoutRequest.accessToken = accessToken
        checkoutRequest.bankId = bankId
        checkoutRequest.pan = pan
        checkoutRequest.paymentType = paymentMode
        checkoutRequest.platform = platform
        checkoutRequest.utrn = utrn
        checkoutRequest.vpaId = vpaId
        return checkoutRequest
    }

    // Sets exactly the same fields as buildCheckoutRequest. submitPayment uses it only for SIP
    // checkouts.
    private fun buildCheckoutRequestAlt(
        accessToken: String,
        bankId: String,
        pan: String,
        paymentMode: String,
        platform: String,
        utrn: String,
        vpaId: String
    ): CheckoutRequest {
        val checkoutRequest =
            CheckoutRequest()
        checkoutRequest.accessToken = accessToken
        checkoutRequest.bankId = bankId
        checkoutRequest.pan = pan
        checkoutRequest.paymentType = paymentMode
        checkoutRequest.platform = platform
        checkoutRequest.utrn = utrn
        checkoutRequest.vpaId = vpaId
        return checkoutRequest
    }

    override fun getLayoutId(): Int {
        return R.layout.mutual_funds_payment_activity
    }

    // A nested class rather than an inner one, so it holds no reference to the activity. It
    // dismisses the sheet it is given when shown and ignores selections.
    class PaymentDialogListener : ObjectDialogListener {
        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
            bottmSheet.dismiss()
        }

        override fun onObjectSelected(position: Int, data: Any) {}
    }

    // Uses the bank id, PAN and mapped paymentMethod from the bank observer. If that observer has
    // not run yet, all three are empty strings.
    private fun fetchBankMandates() {
        viewModel.fetchBankMandates(
            GetBankMandatesRequest(
                preferenceHelper.getAccessToken().toString(), paymentMethod,
                bankId, pan
            )
        )
    }

    private fun observeMandates() {
        // Chains two calls: the mandate lookup yields a mandate id, and the status check for that
        // id decides where the user goes next.
        viewModel.mandateLiveData.observe(this, Observer { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    val result = response.data?.result
                    // With no mandate id yet there is nothing to look up: the mandate list sets one
                    // up, as for a mandate that is not approved.
                    if (result?.mandateId == null) {
                        toast("Your mandate is not approved, please complete your Mandate setup process")
                        navigator.openMandateList(currentActivity())
                        finish()
                        return@Observer
                    }
                    // The id is kept in a field because the status observer puts it in the
                    // auto-debit bundle.
                    mandateId = "${result.mandateId}"
                    viewModel.fetchMandateStatus(
                        MandateStatusRequest(
                            mandateId, preferenceHelper.getAccessToken().toString()
                        )
                    )
                }

                Status.LOADING -> {
                    val message = response.message
                    if (!TextUtils.isEmpty(message)) {
                        toast("${response.message}")
                    }
                }
                else -> {}
            }
        })
        // All three branches end the same way: a status other than exactly "APPROVED", including
        // null, opens the mandate list, and an approved mandate opens the auto-debit screen. Only
        // the bundle contents differ, and this activity finishes in every case.
        viewModel.mandateStatusLiveData.observe(this, Observer { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    // Multiflow orders fill the bank, mandate and flow keys identically in both
                    // inner branches.
                    if (sourceFlow == "isFromMultiflow") {
                        if (oneTimeTransaction != 1 && !preferenceHelper.getOrderFlowFlag()) {
                            val mandateStatus = response.data?.result?.status
                            if (mandateStatus != "APPROVED") {
                                toast("Your mandate is not approved, please complete your Mandate setup process")
                                val bundle = Bundle()
                                bundle.putString("From", sourceFlow)
                                bundle.putInt("one_time_trnsacation", oneTimeTransaction)
                                navigator.openMandateList(currentActivity())
                                finish()
                            } else {
                                val bundle = Bundle()
                                bundle.putString("bank_id", bankId)
                                bundle.putBoolean("isFromSip", isFromSip)
                                bundle.putString("debit_pan", pan)
                                bundle.putString("mandate_id", mandateId)
                                bundle.putInt("pf_id", pfId)
                                bundle.putString("From", sourceFlow)
                                bundle.putString("bank_name", bankName)
                                bundle.putInt("one_time_trnsacation", oneTimeTransaction)
                                bundle.putParcelableArrayList("oro_pf_lists", portfolioList)
                                bundle.putParcelableArrayList("oro_pf_lists1", portfolioList1)
                                navigator.openAutoDebit(this@MutualFundsPaymentActivity, bundle)
                                finish()
                            }
                        } else {
                            val mandateStatus = response.data?.result?.status
                            if (mandateStatus != "APPROVED") {
                                toast("Your mandate is not approved, please complete your Mandate setup process")
                                val bundle = Bundle()
                                bundle.putString("From", sourceFlow)
                                bundle.putInt("one_time_trnsacation", oneTimeTransaction)
                                navigator.openMandateList(currentActivity())
                                finish()
                            } else {
                                val bundle = Bundle()
                                bundle.putString("bank_id", bankId)
                                bundle.putBoolean("isFromSip", isFromSip)
                                bundle.putString("debit_pan", pan)
                                bundle.putString("mandate_id", mandateId)
                                bundle.putString("From", sourceFlow)
                                bundle.putInt("pf_id", pfId)
                                bundle.putInt("one_time_trnsacation", oneTimeTransaction)
                                bundle.putString("bank_name", bankName)
                                bundle.putParcelableArrayList("oro_pf_lists", portfolioList)
                                bundle.putParcelableArrayList("oro_pf_lists1", portfolioList1)
                                navigator.openAutoDebit(this@MutualFundsPaymentActivity, bundle)
                                finish()
                            }
                        }
                    } else {
                        // Outside the multiflow, the approved bundle still forwards sourceFlow and
                        // oneTimeTransaction as they are.
                        val mandateStatus = response.data?.result?.status
                        if (mandateStatus != "APPROVED") {
                            toast("Your mandate is not approved, please complete your Mandate setup process")
                            val bundle = Bundle()
                            bundle.putString("From", "")
                            bundle.putInt("one_time_trnsacation", 0)
                            navigator.openMandateList(currentActivity())
                            finish()
                        } else {
                            val bundle = Bundle()
                            bundle.putString("bank_id", bankId)
                            bundle.putBoolean("isFromSip", isFromSip)
                            bundle.putString("debit_pan", pan)
                            bundle.putString("mandate_id", mandateId)
                            bundle.putString("From", sourceFlow)
                            bundle.putInt("pf_id", pfId)
                            bundle.putString("bank_name", bankName)
                            bundle.putInt("one_time_trnsacation", oneTimeTransaction)
                            bundle.putParcelableArrayList("oro_pf_lists", portfolioList)
                            bundle.putParcelableArrayList("oro_pf_lists1", portfolioList1)
                            navigator.openAutoDebit(this@MutualFundsPaymentActivity, bundle)
                            finish()
                        }
                    }
                }

                Status.LOADING -> {
                    if (!TextUtils.isEmpty(response.message)) {
                        toast("${response.message}")
                    }
                }
                else -> {}
            }
        })
    }

    // Acts only on request code 9893 with RESULT_OK, recording the order with an empty UPI id.
    // Other results are ignored.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 9893 && resultCode == RESULT_OK) {
            saveOrderTransaction("")
        }
    }

    // The request carries the Android platform name, the portfolio id, the given UPI id and the
    // stored user id converted to Int, plus a final empty string.
    private fun saveOrderTransaction(upiId: String) {
        val buyRequest = SaveOroWealthOrderTransactionRequest(
            Platform.android.toString(), pfId,
            upiId, preferenceHelper.userId.toInt(), ""
        )
        viewModel.saveOroWealthOrder(buyRequest)
    }

    // Each resume logs two screen view events under this class's simple name before the base class
    // resumes.
    override fun onResume() {
        utilsViewModel.logScreenView(
            utilsViewModel.oroWealthPaymentStatus,
            MutualFundsPaymentActivity::class.java.simpleName
        )

        utilsViewModel.logScreenView(
            utilsViewModel.oroWealthPaymentView,
            MutualFundsPaymentActivity::class.java.simpleName
        )
        super.onResume()
    }
}
