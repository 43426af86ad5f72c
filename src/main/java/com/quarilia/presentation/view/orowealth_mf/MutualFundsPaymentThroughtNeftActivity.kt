package com.quarilia.presentation.view.orowealth_mf

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import com.quarilia.R
import com.quarilia.data.cloud.request.orowealth.non_kyc.GetPaymentUrlRequest
import com.quarilia.data.cloud.request.orowealth.payment.SaveOroWealthOrderTransactionRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.orowealth_mf.bank.BankViewModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Platform
import com.quarilia.presentation.view.utils.text.showLongToast

/**
 * Pays the checked-out mutual fund orders by NEFT: shows the registered bank account the transfer
 * must come from and, once the user confirms the transfer, registers the NEFT payment for the
 * orders (cart, or SIP cart when isFromSip) and saves the order transaction. Then the portfolio
 * opens, or, in the multi-flow order while its stock leg is still open, RESULT_OK goes back.
 */
class MutualFundsPaymentThroughtNeftActivity : BaseActivity<BankViewModel>() {

    private var bankId = ""
    private var pan = ""
    private var sourceFlow = ""
    private var isFromSip = false
    private var pfId = 0
    private var oneTimeTransaction = 0
    private var orderList = ArrayList<String>()
    private var portfolioList = ArrayList<PortfolioListResponse.Portfolio>()
    private var portfolioList1 = ArrayList<PortfolioListResponse.Portfolio>()

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, MutualFundsPaymentThroughtNeftActivity::class.java)
    }

    override fun getLayoutId(): Int = R.layout.mutual_funds_payment_neft_activity

    override fun initView() {
        hideGenieBadge()
        hideActionBar()
        bankId = intent.getStringExtra("bank_id") ?: ""
        pan = intent.getStringExtra("bank_pan") ?: ""
        sourceFlow = intent.getStringExtra("From") ?: ""
        isFromSip = intent.getBooleanExtra("isFromSip", false)
        pfId = intent.getIntExtra("pf_id", 0)
        oneTimeTransaction = intent.getIntExtra("one_time_trnsacation", 0)
        orderList = intent.getStringArrayListExtra("orderLists") ?: ArrayList()
        portfolioList = intent.getParcelableArrayListExtra("oro_pf_lists") ?: ArrayList()
        portfolioList1 = intent.getParcelableArrayListExtra("oro_pf_lists1") ?: ArrayList()

        findViewById<AppCompatTextView>(R.id.text_neft_holder_name).text = intent.getStringExtra("holder_name")
        findViewById<AppCompatTextView>(R.id.text_neft_account_number).text = intent.getStringExtra("acc_num")
        findViewById<AppCompatTextView>(R.id.text_neft_bank_name).text = intent.getStringExtra("bank_name")
        findViewById<AppCompatTextView>(R.id.text_neft_ifsc).text = intent.getStringExtra("ifsc")
        findViewById<AppCompatTextView>(R.id.text_neft_branch).text = intent.getStringExtra("branch_name")
        findViewById<AppCompatImageView>(R.id.iv_neft_back).setOnClickListener { onBackPressed() }
        findViewById<AppCompatButton>(R.id.btn_neft_confirm).setOnClickListener { registerNeftPayment() }

        observePayment()
        observeOrderSaved()
    }

    override fun onResume() {
        utilsViewModel.logScreenView(utilsViewModel.oroWealthNeftPayment, MutualFundsPaymentThroughtNeftActivity::class.java.simpleName)
        super.onResume()
    }

    private fun registerNeftPayment() {
        val request = GetPaymentUrlRequest(preferenceHelper.getAccessToken().toString(), pan, bankId, "web", orderList, "neft", "", "")
        if (isFromSip) viewModel.fetchSipPaymentUrl(request) else viewModel.fetchPaymentUrl(request)
    }

    private fun observePayment() {
        listOf(viewModel.paymentUrlLiveData, viewModel.sipPaymentUrlLiveData).forEach { liveData ->
            liveData.observe(this) { response ->
                when (response.status) {
                    ResourceStatus.SUCCESS -> {
                        val payment = response.data
                        if (payment != null && payment.success) {
                            viewModel.saveOroWealthOrder(
                                SaveOroWealthOrderTransactionRequest(Platform.android.toString(), pfId, "", preferenceHelper.userId.toInt(), "")
                            )
                        } else {
                            showErrorSnackbar(payment?.error ?: payment?.msg, null)
                        }
                    }
                    ResourceStatus.ERROR -> showErrorSnackbar(response.message, null)
                    else -> {}
                }
            }
        }
    }

    private fun observeOrderSaved() {
        viewModel.setupLiveData.observe(this) { response ->
            when (response.status) {
                ResourceStatus.SUCCESS -> onOrderSaved()
                ResourceStatus.ERROR -> showErrorSnackbar(response.message, null)
                else -> {}
            }
        }
    }

    private fun onOrderSaved() {
        showLongToast("Order placed successfully!")
        if (sourceFlow == "isFromMultiflow") {
            preferenceHelper.setOrderSavedFlag(true)
            // The multi-flow order goes on to the portfolio only when its stock leg is done too.
            if (oneTimeTransaction != 1 && !preferenceHelper.getOrderFlowFlag()) {
                setResult(Activity.RESULT_OK)
                finish()
                return
            }
        }
        val portfolio = PortfolioListResponse.Portfolio()
        portfolioList.lastOrNull { it.tradeCount == pfId }?.let { selected ->
            portfolio.currency = selected.currency
            portfolio.tradeCount = selected.tradeCount
            portfolio.quantity = 1
            portfolio.label = "Live Portfolio"
            portfolio.weight = selected.weight
            portfolio.margin = selected.margin
            portfolio.fee = selected.fee
            portfolio.pendingCount = selected.pendingCount
            portfolio.description = selected.description
        }
        val livePortfolios = ArrayList(portfolioList1.filter { it.label == "Live Portfolio" || it.quantity == 1 })
        val bundle = bundleOf("From" to "from_multiflow_mf")
        bundle.putSerializable("PortfolioDetails", portfolio)
        bundle.putSerializable("UserPortfolioList", livePortfolios)
        navigator.openPortfolio(this, bundle)
        setResult(Activity.RESULT_OK)
        finish()
    }
}
