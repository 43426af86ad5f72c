package com.quarilia.presentation.view.stocks.buysell

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prirovia.gateway.data.listeners.TransactionResponseListener
import com.prirovia.gateway.data.models.TransactionResult
import com.prirovia.gateway.portal.PriroviaGatewaySdk
import com.quarilia.R
import com.quarilia.addcash.ui.CashInHandSheet
import com.quarilia.addcash.ui.StockBuySellConfirmFragment
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.StockLivePriceRequest
import com.quarilia.data.cloud.request.portfolio.GetAllPortfolioRequest
import com.quarilia.data.cloud.request.priroVia.buySell.OrderTransactionIdRequest
import com.quarilia.data.cloud.request.priroVia.buySell.Securities
import com.quarilia.data.cloud.request.priroVia.buySell.UpdatePriroViaTransactionRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.createportfolio.AssetListResponse.AssetItem
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio
import com.quarilia.presentation.view.stocks.buysell.dropdown.PortfolioDropdownFragment
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.text.showLongToast

/**
 * Order entry for buying a stock into one of the user's portfolios. The extras are
 * "StockDetails" (an AssetItem whose title is the ticker), the exchange under
 * AppConstants.exchangeKey or AppConstants.switchKey, "From", and optionally "ArenaPortfolio" to
 * buy into an arena game portfolio. A placed practice order ends the screen with RESULT_OK (the
 * navigator's request code 1234); a live portfolio goes through the broker SDK.
 */
class BuyStockActivity : BaseActivity<BuySellStockViewModel>() {

    private lateinit var form: StockOrderForm
    private var tickerId = ""
    private var exchangeCode = "NSE"
    private var from = ""
    private val portfolios = ArrayList<Portfolio>()
    private var selectedPortfolio: Portfolio? = null
    private var transactionId = ""
    private var edited: com.quarilia.presentation.view.portfolio.transactions.PortfolioItem? = null

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, BuyStockActivity::class.java)
    }

    override fun getLayoutId(): Int = R.layout.activity_buy_sell_stock

    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        from = intent.getStringExtra("From") ?: ""
        val asset = intent.getSerializableExtra("StockDetails") as? AssetItem
        // A pending order's price edit (PortfolioTransactionsFragment): its ticker, exchange, quantity and limit, in its portfolio
        edited = intent.getParcelableExtra("edit_stock_item")
        tickerId = asset?.title ?: edited?.price ?: ""
        exchangeCode = intent.getStringExtra(AppConstants.exchangeKey)
            ?: intent.getStringExtra(AppConstants.switchKey) ?: asset?.subtitle ?: edited?.changeAmount ?: "NSE"
        selectedPortfolio = intent.getSerializableExtra("ArenaPortfolio") as? Portfolio ?: intent.getSerializableExtra("portfolio_id") as? Portfolio

        form = StockOrderForm(this)
        edited?.let { form.edit(it.industry ?: "", it.marketCap?.toString() ?: "", it.currency) }
        findViewById<TextView>(R.id.text_title).text = getString(R.string.text_buy)
        findViewById<TextView>(R.id.btn_place_order).text = getString(R.string.text_buy)
        findViewById<View>(R.id.image_back).setOnClickListener { onBackPressed() }
        findViewById<RadioButton>(if (exchangeCode == "BSE") R.id.rd_bse else R.id.rd_nse).isChecked = true
        findViewById<RadioButton>(R.id.rd_nse).setOnClickListener { switchExchange("NSE") }
        findViewById<RadioButton>(R.id.rd_bse).setOnClickListener { switchExchange("BSE") }
        findViewById<View>(R.id.ll_choose_portfolio).setOnClickListener { choosePortfolio() }
        findViewById<View>(R.id.btn_place_order).setOnClickListener { confirmOrder() }
        selectedPortfolio?.let { showPortfolio(it) }

        observeViewModel()
        loadPortfolios()
        switchExchange(exchangeCode)
    }

    override fun onResume() {
        super.onResume()
        viewModel.enableAutoRefresh()
    }

    override fun onPause() {
        super.onPause()
        viewModel.disableAutoRefresh()
    }

    private fun switchExchange(code: String) {
        exchangeCode = code
        viewModel.updateExchangeCode(code)
        viewModel.refreshLivePrice(StockLivePriceRequest(tickerId, code))
    }

    private fun loadPortfolios() {
        if (!TextUtils.isEmpty(preferenceHelper.userId)) {
            viewModel.fetchAllPortfolios(GetAllPortfolioRequest(0, 100, preferenceHelper.userId.toInt()))
        }
    }

    private fun showPortfolio(portfolio: Portfolio) {
        selectedPortfolio = portfolio
        findViewById<TextView>(R.id.text_portfolio).text = portfolio.currency
    }

    private fun choosePortfolio() {
        if (portfolios.isEmpty()) {
            // A user without a portfolio starts one with the cash entered here.
            CashInHandSheet.create(this, object : MessageDialogListener {
                override fun onSheetShown(sheet: BottomSheetDialogFragment) = sheet.dismiss()

                override fun onMessageSelected(message: String) {
                    viewModel.createPortfolio(CreatePortfolioRequest().apply {
                        cashInHand = message
                        currentGamingMode = preferenceHelper.getGamingMode() == "Play"
                        portfolioName = "My Portfolio"
                        portfolioTypeId = 1
                        portfolioTypeEnum = "Custom"
                        userId = preferenceHelper.userId.toIntOrNull() ?: 0
                        mutual_funds = ArrayList()
                        stocks = ArrayList()
                    })
                }
            }).show(supportFragmentManager, "cash_in_hand")
            return
        }
        PortfolioDropdownFragment.newInstance(object : ObjectDialogListener {
            override fun onSheetShown(sheet: BottomSheetDialogFragment) = sheet.dismiss()

            override fun onObjectSelected(position: Int, obj: Any) {
                if (obj is Portfolio) {
                    preferenceHelper.saveSelectedPortfolioId(obj.tradeCount)
                    showPortfolio(obj)
                }
            }
        }, portfolios).show(supportFragmentManager, "choose_portfolio")
    }

    private fun confirmOrder() {
        val portfolio = selectedPortfolio
        if (portfolio == null) {
            showErrorSnackbar("Please choose a portfolio", null)
            return
        }
        form.validate()?.let {
            showErrorSnackbar(it, null)
            return
        }
        val model = form.toModel(tickerId, exchangeCode, portfolio, edited?.id ?: "")
        StockBuySellConfirmFragment.create(object : MessageDialogListener {
            override fun onSheetShown(sheet: BottomSheetDialogFragment) = sheet.dismiss()

            override fun onMessageSelected(message: String) {
                when (message) {
                    "prirovia_setup" -> placeLiveOrder(portfolio)
                    "ShowPortfolio" -> navigator.openPortfolio(this@BuyStockActivity, bundleOf("PortfolioDetails" to portfolio))
                    else -> {
                        setResult(RESULT_OK)
                        finish()
                    }
                }
            }
        }, "BUY", model, portfolio.currency ?: "", from).show(supportFragmentManager, "buy_confirm")
    }

    /** A live portfolio: the order is created on the backend, then run through the broker SDK. */
    private fun placeLiveOrder(portfolio: Portfolio) {
        viewModel.placeOrderTransaction(OrderTransactionIdRequest().apply {
            userId = preferenceHelper.userId.toIntOrNull() ?: 0
            portfolioId = portfolio.tradeCount
            platform = "ANDROID"
            token = preferenceHelper.jwtToken
            securities = arrayListOf(Securities().apply {
                this.tickerId = this@BuyStockActivity.tickerId
                quantity = form.quantity()
                type = "BUY"
            })
        })
    }

    private fun observeViewModel() {
        viewModel.stockDetailsLiveData.observe(this) {
            if (it.status == ResourceStatus.SUCCESS) it.data?.let { details -> form.bindQuote(details) }
        }
        viewModel.portfoliosLiveData.observe(this) {
            if (it.status == ResourceStatus.SUCCESS) {
                portfolios.clear()
                it.data?.let { list -> portfolios.addAll(list) }
                if (selectedPortfolio == null && portfolios.isNotEmpty()) {
                    val savedId = preferenceHelper.getSelectedPortfolioId(0).toString().toIntOrNull() ?: 0
                    showPortfolio(portfolios.firstOrNull { p -> p.tradeCount == savedId } ?: portfolios[0])
                }
            }
        }
        viewModel.createPortfolioLiveData.observe(this) {
            if (it.status == ResourceStatus.SUCCESS) loadPortfolios()
        }
        viewModel.orderUpdateLiveData.observe(this) {
            val id = it.data?.transactionId
            if (it.status == ResourceStatus.SUCCESS && !TextUtils.isEmpty(id)) {
                transactionId = id!!
                triggerBrokerTransaction(transactionId)
            } else if (it.status == ResourceStatus.ERROR) {
                showErrorSnackbar(it.message, null)
            }
        }
        viewModel.priroViaUpdateLiveData.observe(this) {
            if (it.status == ResourceStatus.SUCCESS) {
                setResult(RESULT_OK)
                finish()
            } else if (it.status == ResourceStatus.ERROR) {
                showErrorSnackbar(it.message, null)
            }
        }
    }

    private fun triggerBrokerTransaction(transactionId: String) {
        PriroviaGatewaySdk.triggerTransaction(this, transactionId, object : TransactionResponseListener {
            override fun onSuccess(transactionResult: TransactionResult) {
                if (transactionResult.success) {
                    viewModel.updatePriroViaTransaction(
                        UpdatePriroViaTransactionRequest(transactionResult.data.toString(), "ANDROID", transactionId)
                    )
                } else {
                    showLongToast(if (transactionResult.error == "user_cancelled") "Transaction Cancelled By User" else "Something went wrong. Please try again.")
                }
            }

            override fun onError(code: Int, errorMessage: String) {
                showLongToast(errorMessage)
            }
        })
    }
}
