/*
 * Splits one cash amount between a basket of stocks and a basket of mutual funds, then places each
 * basket as its own order. updateAllocationValues turns each item's weight into a whole-lot stock
 * quantity or a fund amount, and the totals and percentages feed the buy checks and the listing
 * screens. The stock path builds Securities, asks the view model for a transaction id, hands that
 * id to the gateway SDK and reports the result back before locking the stock half or leaving. The
 * fund path first gets an AppAuth token, then walks a chain in which each observer starts the next
 * request: KYC profile, apply new CAN, document status, bank details, AMFI codes, order check,
 * payment screen. All observers must be registered in initView before the requests whose answers
 * they handle, and onActivityResult merges the auth result and baskets edited elsewhere.
 */
package com.quarilia.presentation.view.portfolio.multiflow.viewModel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.SeekBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.quarilia.R
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.orowealth.SaveOroWealthUserDetailsRequest
import com.quarilia.data.cloud.request.orowealth.SaveOroWealthUserTokenRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.ApplyNewCanRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.BankRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCUserDocStatusRequest
import com.quarilia.data.cloud.request.orowealth.userProfile.KYCUserProfileRequest
import com.quarilia.data.cloud.request.priroVia.buySell.OrderTransactionIdRequest
import com.quarilia.data.cloud.request.priroVia.buySell.Securities
import com.quarilia.data.cloud.request.priroVia.buySell.UpdatePriroViaTransactionRequest
import com.quarilia.data.cloud.request.priroVia.portfolios.FetchPriroViaHoldingStatusRequest
import com.quarilia.gateway.GatewaySetup
import com.quarilia.data.request.common.PriroViaAuthRequest as TransactionGsonModel
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.portfolio.multiflow.BottomSheetCallback
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.orowealth_mf.e.KYCGetAMCCodeModel
import com.quarilia.presentation.view.orowealth_setup.NameMatchSheet as PennyDropBottomSheet
import com.quarilia.presentation.view.orowealth_setup.KycUploadProofSheet as PennyDropRetryBottomSheet
import com.quarilia.presentation.view.orowealth_setup.pennydrop.PennyDropFragment as BankDetailsBottomSheet
import com.quarilia.presentation.view.orowealth_setup.pennydrop.PennyDropDetails
import com.quarilia.presentation.view.orowealth_setup.kyc_form.KycFormData as KycDetails
import com.quarilia.presentation.view.orowealth_setup.kyc_form.KycBankSheet as KycDetailsBottomSheet
import com.quarilia.presentation.view.orowealth_setup.model2.KycCheckBottomSheet
import com.quarilia.presentation.view.orowealth_setup.model2.ApplyNewCanFormData as KycCheckDetails
import com.quarilia.presentation.view.portfolio.multiflow.model.MutualFundItem as MutualFundItemModel
import com.quarilia.presentation.view.portfolio.multiflow.model.NavigateStockModel as RecommendationModel
import com.quarilia.presentation.view.portfolio.multiflow.model.StocksItemModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse as UserPortfolioResponse
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.AppLogger
import com.quarilia.presentation.view.utils.LogUtils
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.Platform
import com.quarilia.presentation.view.utils.text.ViewUtils
import com.prirovia.gateway.data.listeners.TransactionResponseListener
import com.prirovia.gateway.data.models.TransactionResult
import com.prirovia.gateway.portal.PriroviaGatewaySdk
import kotlinx.android.synthetic.main.multiflow_stock_mf_allocation.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ClientAuthentication
import net.openid.appauth.NoClientAuthentication
import java.math.BigDecimal
import kotlin.math.floor

class MultiFlowAllocationActity : BaseActivity<MultiFlowPortfolioViewModel>(),
    SeekBar.OnSeekBarChangeListener {
    /**
     * Set by observeAmfiCodes just before submitMfOrder and read later by validateAndSubmitMf;
     * being lateinit, any read before the first AMFI response throws
     * UninitializedPropertyAccessException.
     */
    lateinit var amfiCodeLists: ArrayList<KYCGetAMCCodeModel>
    /**
     * Holds "Stocks" or "MutualFunds", set by the two listing click handlers; navigateToListing
     * and observeCreatePortfolio open the stock listing only for "Stocks" and the fund listing for
     * anything else.
     */
    private var listingType: String = ""
    private var portfolioName: String? = null
    /**
     * Loaded from the intent in initView and then read there without a guard, so the activity
     * needs the stock extra; onStocksUpdated later replaces the contents in place rather than the
     * list object.
     */
    lateinit var portfolioLists: ArrayList<StocksItemModel>
    /**
     * Fund basket, loaded and used the same way as portfolioLists; onMfUpdated replaces its
     * contents in place.
     */
    lateinit var portfolioMfLists: ArrayList<MutualFundItemModel>
    private lateinit var recommendationModel: RecommendationModel
    /**
     * Cash used by the buy checks; typing in the field does not change it, only initView, the
     * reset button and the two basket-update handlers assign it.
     */
    var cashInHand: Long = 0
    /**
     * Amount the screen was opened with; the reset button restores both the field and the
     * weight-based allocation to this value.
     */
    var initialCash = 0
    /**
     * Id returned by the transaction-id request; it is passed to the gateway SDK and sent again
     * when the result is reported in updatePriroViaTransaction.
     */
    var priroViaTransactionId: String = ""
    /**
     * Portfolios from the user-portfolio response; entries are matched against selectedPortfolioId
     * and existingPortfolioId by their tradeCount.
     */
    var stockHoldings = ArrayList<UserPortfolioResponse.Portfolio>()
    /**
     * Filled in observeStocksList with a copy of each holding whose quantity is 1, re-tagged with
     * quantity 2; entries are appended on each success and not cleared here.
     */
    val mfHoldings = ArrayList<UserPortfolioResponse.Portfolio>()
    /**
     * Buy lines for the stock order, cleared and rebuilt by buildSecurities before every
     * submitStockOrder.
     */
    private val securities = ArrayList<Securities>()
    /**
     * Taken from the tradeCount of the selected portfolio; stays 0 until the user-portfolio
     * response picks one.
     */
    private var selectedPortfolioId = 0
    lateinit var selectedPortfolio: UserPortfolioResponse.Portfolio
    /**
     * Id of a portfolio reported by the create-portfolio response, copied into recommendationModel
     * before opening a listing.
     */
    private var createdPortfolioId = 0
    /**
     * Portfolio to preselect, read from the intent; 0 means none, and observeStocksList only
     * matches when it is non-zero.
     */
    var existingPortfolioId = 0
    /**
     * 0 when both baskets are non-empty, 1 otherwise; with 0, finishing one order only locks that
     * half so the other can still be bought, with 1 the stock path goes straight on to the
     * transactions screen.
     */
    var oneTimeTransaction = 0
    /**
     * Sum of the stock amounts in whole currency units, rebuilt by computeStockTotal.
     */
    var stockValue = 0L
    /**
     * Sum of the fund amounts; computeMfTotal adds onto it, so it must be zeroed before each
     * recount.
     */
    var mfValue = 0L
    /**
     * stockValue plus mfValue, refreshed after each recalculation or cash edit.
     */
    var totalValue = 0L
    /**
     * Stock total as a percentage of the cash amount, for example 24000 of 100000 gives 24.0; 0.0
     * blocks the stock buy.
     */
    var stockAllocationPercent: Double = 0.0
    var mfAllocationPercent: Double = 0.0
    /**
     * Raw data string from the gateway result, sent back to the backend by
     * updatePriroViaTransaction.
     */
    var transactionData: String = ""
    /**
     * Token passed to GatewaySetup.initSdk and to the order request; chosen by the holding-status
     * observer, either from the response or from preferences.
     */
    var orderToken: String = ""
    /**
     * Email, PAN and date of birth are filled from the KYC profile response and reused by later
     * requests; while still null, toString turns them into the text "null".
     */
    private var email: String? = ""
    private var pan: String? = ""
    private var mfType: String? = ""
    /**
     * Folio taken from the bank-account response; validateAndSubmitMf places the fund order only
     * while this is not null.
     */
    private var bankId: String? = ""
    private var dateOfBirth: String? = ""
    /**
     * When true, updateAllocationValues rederives every item's quantity and amount from its
     * weight; when false it only totals the amounts already on the items. updateAllocationValues
     * sets it back to true at its end.
     */
    var autoAllocate = true
    /**
     * True when the KYC profile response carries a bseUser; observeKycStatus uses it to choose
     * between the document check and the sign-up screen when the message is empty.
     */
    var kycSubmitted = false
    /**
     * Maps each fund's AMFI code to its amount for placeMfOrder; a LinkedHashMap keeps fund order,
     * a repeated code keeps the last amount, and the map is not cleared between runs.
     */
    val valueMap = LinkedHashMap<String, String>()
    /**
     * NoClientAuthentication makes the AppAuth token exchange send no client secret; lazy so it is
     * created on first token exchange.
     */
    val clientAuthentication: ClientAuthentication by lazy { NoClientAuthentication.INSTANCE }

    /**
     * Uses AppAuth's performActionWithFreshTokens, which refreshes only when the stored token
     * needs it; on error it logs and saves nothing, on success it saves the access token and the
     * serialized state so setupOroAuth can restore it. A null service does nothing.
     */
    private fun refreshAuthToken(auth: AuthorizationService?, d: AuthState) {
        auth?.let {
            d.performActionWithFreshTokens(it) { accessToken, _, ex ->
                if (ex != null) {
                    AppLogger.debug("fail to create updated auth token: ${ex.message}")
                    return@performActionWithFreshTokens
                }
                AppLogger.info("Fresh tokens received")

                if (accessToken != null) {
                    preferenceHelper.saveOroAccessToken(accessToken)
                }
                // The state is saved even without an access token because the call may have
                // updated the refresh data inside it.
                preferenceHelper.saveOroAuthState(d.jsonSerializeString())
            }
        }
    }

    companion object {
        /**
         * Builds a bare intent; the caller adds the cash, basket and portfolio extras that
         * initView reads.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, MultiFlowAllocationActity::class.java)
        }
    }

    override fun getLayoutId(): Int = R.layout.multiflow_stock_mf_allocation

    /**
     * Observers are registered before any request is issued so each response in the stock and fund
     * chains has a handler; setupOroAuth runs first because the fund buy button reads authState.
     */
    override fun initView() {
        setupToolbar()
        hideGenieBadge()
        setupOroAuth()

        observePriroViaResponse()
        observeKycProfile()
        observeKycStatus()
        observeKycDocuments()
        observeAmfiCodes()
        observeBankAccounts()
        observeMfDetails()
        observeCartItems()
        observeUserSave()
        observeMfOrderEligibility()

        // Fresh model each launch; it is filled only when a listing screen is opened.
        recommendationModel = RecommendationModel()

        if (intent.hasExtra("10000000")) {
            initialCash = intent.getIntExtra("10000000", 0)
        }

        // The editable cash starts equal to the launch amount.
        cashInHand = initialCash.toLong()

        if (intent.hasExtra("multiflow_get_stocks_data")) {
            portfolioLists = intent.getParcelableArrayListExtra<StocksItemModel>("multiflow_get_stocks_data")
                    as ArrayList<StocksItemModel>
        }

        if (intent.hasExtra("multiflow_get_mf_data")) {
            portfolioMfLists = intent.getParcelableArrayListExtra<MutualFundItemModel>("multiflow_get_mf_data")
                    as ArrayList<MutualFundItemModel>
        }

        // Read here and matched later in observeStocksList to choose the portfolio shown in the
        // header.
        if (intent.hasExtra("EXISTING_PORTFOLIO")) {
            existingPortfolioId = intent.getIntExtra("EXISTING_PORTFOLIO", 0)
        }

        if (intent.hasExtra("PORTFOLIO_TYPE_ID")) {
            intent.getIntExtra("PORTFOLIO_TYPE_ID", 0)
        }

        // A summary section is hidden when its basket is empty, and the matching listing button
        // then only shows an error.
        if (portfolioLists.isEmpty()) {
            ViewUtils.gone(stock_summary)
        }
        if (portfolioMfLists.isEmpty()) {
            ViewUtils.gone(mf_summary)
        }
        // Click listener to buySell stocks and mf separately
        listingStockTv.setOnClickListener {
            if (portfolioLists.size > 0) {
                listingType = "Stocks"
                navigateToListing()
            } else {
                showErrorSnackbar("No stocks founds", null)
            }
        }

        listingMfTv.setOnClickListener {
            if (portfolioMfLists.size > 0) {
                listingType = "MutualFunds"
                navigateToListing()
            } else {
                showErrorSnackbar("No mutual funds founds", null)
            }
        }

        // A buy needs a usable token: AppAuth reports that a refresh is needed also when no access
        // token is held yet, so first use goes through the browser authorization under request
        // code 302. Otherwise the fund chain starts with the KYC profile request.
        button_buy_mf.setOnClickListener {
            if (isMfInputValid()) {
                if (authState?.needsTokenRefresh!!) {
                    ViewUtils.showToast(
                        this@MultiFlowAllocationActity,
                        "You will be redirected to our partner site...."
                    )
                    openAuthorizationIntent()
                } else {
                    fetchKycProfile()
                }
            }
        }

        // The stock buy turns positive quantities into Securities and asks the view model for a
        // transaction id; the rest continues in observePriroViaResponse.
        button_buy.setOnClickListener {
            if (isStockInputValid()) {
                AppLogger.debug("Stock Buy")
                buildSecurities()
                submitStockOrder()
            }
        }

        // Reset turns weight-based allocation back on and recomputes at the launch amount; the
        // setText that follows fires the watcher, which recomputes once more with autoAllocate
        // still true.
        modifyLottoScanBtn.setOnClickListener {
            autoAllocate = true
            updateAllocationValues(initialCash.toLong())
            cashInHand = initialCash.toLong()
            edit_cash_in_hand.setText(NumberFormatUtils.formatAmount(initialCash.toString()))
        }

        edit_cash_in_hand.setText(NumberFormatUtils.formatAmount(initialCash.toString()))
        NumberFormatUtils.removeFormatting(edit_cash_in_hand.text.toString())
        // Every edit of the cash field recomputes the allocation; typing does not change
        // cashInHand.
        edit_cash_in_hand.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(etStr: Editable?) {
                // An emptied field is set to "0"; the watcher is removed around setText so that
                // call does not re-enter afterTextChanged, and the parse below then yields 0.
                if (etStr.toString() == "") {
                    edit_cash_in_hand.removeTextChangedListener(this)
                    edit_cash_in_hand.setText("0")
                    edit_cash_in_hand.addTextChangedListener(this)
                }
                // Formatting is stripped before toInt, so text that is not a whole number after
                // stripping throws NumberFormatException here.
                val finalUserAmount =
                    NumberFormatUtils.removeFormatting(edit_cash_in_hand.text.toString())
                        .toInt()
                // With autoAllocate false, item amounts edited on the listing screens are kept and
                // only the two percentages are recomputed against the new cash.
                if (autoAllocate) {
                    updateAllocationValues(finalUserAmount.toLong())
                } else {
                    updateStockAllocationPercent(finalUserAmount.toLong())
                    updateMfAllocationPercent(finalUserAmount.toLong())
                    totalValue = stockValue + mfValue
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
        // Loads the user's portfolios, then applies the weight-based split to the starting cash.
        observeCreatePortfolio()
        fetchUserPortfolio()
        updateAllocationValues(cashInHand)
        // Example: two stocks and no funds gives 1, two stocks and three funds gives 0.
        oneTimeTransaction =
            if (portfolioLists.size > 0 && portfolioMfLists.size > 0) 0
            else 1
    }

    /**
     * Zeroes all totals first because computeMfTotal adds onto mfValue. Stock example with
     * autoAllocate true: weight "25" and cash 100000 give 25000; price 1200 gives 20.83 units; lot
     * size "5" gives floor(20.83 / 5) * 5 = 20 units and amount 24000. Fund example: weight "40"
     * of 100000 gives amount "40000", truncated to a whole number.
     */
    private fun updateAllocationValues(inputAmount: Long) {
        stockValue = 0
        mfValue = 0
        totalValue = 0
        stockAllocationPercent = 0.0
        mfAllocationPercent = 0.0

        if (!TextUtils.isEmpty(inputAmount.toString())) {

            if (portfolioLists.isNotEmpty()) {
                portfolioLists.forEach { allStocks ->
                    text_value_units.text = portfolioLists.size.toString()
                    if (autoAllocate) {
                        val allocationPercent: Float =
                            (allStocks.weight ?: "0").toFloat() * inputAmount.toInt() / 100
                        // A price of 0 or less sets quantity and amount to 0 instead of dividing
                        // by it.
                        val amount: Double = if (allStocks.price!!.toFloat() > 0.0) {
                            var qty: Float = allocationPercent / allStocks.price!!.toFloat()
                            // A fraction of a unit cannot be bought, so 0.4 units becomes 0.
                            if (qty.toDouble() > 0.0 && qty.toDouble() < 1.0) {
                                qty = 0F
                            }
                            val lotSize = allStocks.lotSize ?: "1.0"
                            // Rounds down to whole lots; when fewer units than one lot are
                            // affordable, for example 3 with a lot of 5, floor gives 0 units.
                            if (qty >= 1) {
                                qty = floor(qty / lotSize.toDouble()).toFloat() * lotSize.toDouble().toInt()
                            }
                            val multiplier: Int = qty.toInt()
                            // The stored amount is price times the whole units, so it is at most
                            // the weighted share; the leftover cash is not redistributed.
                            val value = allStocks.price!!.toDouble() * multiplier
                            allStocks.quantity = multiplier
                            value
                        } else {
                            allStocks.quantity = 0
                            0.0
                        }
                        allStocks.amount = amount.toInt().toString()
                    }
                    AppLogger.debug("Individual Price Stock $stockValue")
                }
                // Totals are recomputed even when autoAllocate is false so amounts edited
                // elsewhere are counted.
                computeStockTotal()
                AppLogger.debug("Total Stock Value from Lists $stockValue")
                try {
                    updateStockAllocationPercent(inputAmount)
                } catch (ex: ArithmeticException) {
                    LogUtils.logMessage(ex.message)
                }
            }

            if (portfolioMfLists.isNotEmpty()) {
                portfolioMfLists.forEach { fund ->
                    text_stock_allocation_unit.text = portfolioMfLists.size.toString()
                    if (autoAllocate) {
                        val allocationPercent: Int =
                            ((fund.weight ?: "0").toFloat() * inputAmount / 100).toInt()
                        fund.amount = allocationPercent.toString()
                    }
                    AppLogger.debug("Individual Price Mf $mfValue")
                }
                computeMfTotal()
                AppLogger.debug("Total Mf Value from lists $mfValue")
                try {
                    updateMfAllocationPercent(inputAmount)
                } catch (ex: ArithmeticException) {
                    LogUtils.logMessage(ex.message)
                }
            }
            totalValue = stockValue + mfValue

            // Turns weight-based allocation back on, so after a basket edit is totalled once with
            // autoAllocate false, the next typed amount rederives amounts from weights.
            autoAllocate = true
            AppLogger.debug("Total stock & mf = $totalValue")

        } else {
            showErrorSnackbar("Please provide cash in hand", childView)
        }
    }

    /**
     * Sums the amount strings with BigDecimal to keep decimal text exact, skipping nulls, then
     * truncates to Long; for "24000" and "15000" it sets stockValue to 39000. It overwrites
     * stockValue, so callers need not zero it, and a non-numeric amount throws
     * NumberFormatException.
     */
    private fun computeStockTotal() {
        var sum = BigDecimal.ZERO

        portfolioLists.forEach { a ->
            a.amount?.let {
                sum += BigDecimal(it)
            }
        }
        stockValue = sum.toLong()

        text_value_price.text = NumberFormatUtils.formatCurrency(stockValue.toString()).toString()
    }

    /**
     * Adds onto mfValue rather than replacing it, so updateAllocationValues and onMfUpdated zero
     * mfValue before calling. Each amount is parsed as a Double and truncated, so "999.9" counts
     * as 999; a null amount becomes the text "null", which does not parse.
     */
    private fun computeMfTotal() {
        portfolioMfLists.forEach { fund ->
            mfValue += fund.amount.toString().toDouble().toInt().toLong()
        }
        text_value_price_mf.text = NumberFormatUtils.formatCurrency(mfValue.toString()).toString()
    }

    /**
     * A missing stored token is sent as the text "null".
     */
    private fun buildBankRequest(): BankRequest {
        val request = BankRequest()
        request.accessToken = preferenceHelper.getOroAccessToken().toString()
        return request
    }

    /**
     * Step of the fund chain reached after the document check; its response arrives in
     * observeMfDetails.
     */
    private fun submitBankDetails() {
        viewModel.fetchBankDetails(buildBankRequest())
    }

    /**
     * On a successful bank-details response whose success flag is true, moves on to fetching AMFI
     * codes; a false flag stops the chain silently, and a missing flag throws on the !!.
     */
    private fun observeMfDetails() {
        viewModel.bankDetailsResponse.observe(this@MultiFlowAllocationActity, Observer { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    val b = resource.data?.success
                    if (b!!) {
                        submitMfDraft()
                    }
                }
                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(resource.message)) {
                        resource.message?.let { error ->
                            ViewUtils.showToast(this@MultiFlowAllocationActity, error)
                        }
                    }
                }
                else -> {
                }
            }
        })
    }

    /**
     * Freezes the screen after the fund order: autoAllocate off, cash field and fund section
     * disabled, button recoloured, confirmation shown.
     */
    private fun lockMfInputs() {
        autoAllocate = false
        edit_cash_in_hand.apply {
            isEnabled = false
            isFocusable = false
            isFocusableInTouchMode = false
            // TYPE_NULL also keeps the soft keyboard from opening for the field.
            inputType = InputType.TYPE_NULL
        }

        disableViews(lottoAllocationTextLayout) { it.isEnabled = false }
        disableViews(ll_choose_portfolio) { it.isEnabled = false }

        ViewUtils.gone(ic_spinner)

        button_buy_mf.backgroundTintList =
            ColorStateList.valueOf(resources.getColor(R.color.colorGetStartedTextDark))

        ViewUtils.visible(rl_mf_order_confirmation)
    }

    /**
     * Same freeze for the stock half after its order, leaving the fund section usable.
     */
    private fun lockStockInputs() {
        autoAllocate = false
        edit_cash_in_hand.apply {
            isEnabled = false
            isFocusable = false
            isFocusableInTouchMode = false
            inputType = InputType.TYPE_NULL
        }

        disableViews(cl_stocks) { it.isEnabled = false }
        disableViews(ll_choose_portfolio) { it.isEnabled = false }

        ViewUtils.gone(ic_spinner)

        button_buy.backgroundTintList =
            ColorStateList.valueOf(resources.getColor(R.color.colorGetStartedTextDark))

        ViewUtils.visible(rl_stock_order_confirmation)
    }

    // Applies the action to the view and, recursively, to all of its children
    private fun disableViews(view: View, l: (view: View) -> Unit) {
        // Depth first, parent before children; a plain View stops the recursion.
        l.invoke(view)
        if (view !is ViewGroup) return
        for (i in 0 until view.childCount) {
            disableViews(view.getChildAt(i), l)
        }
    }

    /**
     * All three checks run even after one fails, so each failing rule shows its own snackbar.
     * cashInHand is narrowed with toInt, which keeps the low 32 bits, so a value of exactly
     * 4294967296 would read as zero.
     */
    private fun isMfInputValid(): Boolean {
        var status = true
        val availFunds = text_mf_allocation_percent.text.toString()
        if (mfAllocationPercent == 0.0) {
            showErrorSnackbar("Allocation should not be zero", null)
            status = false
        }
        if (mfValue.toInt() == 0) {
            showErrorSnackbar("Value should not be zero", null)
            status = false
        }
        if (cashInHand.toInt() == 0) {
            showErrorSnackbar("Cash in hand cannot be zero", null)
            status = false
        }
        return status
    }

    /**
     * Example: mfValue 40000 with cash 100000 gives 40.0 and shows "(40%)". The division is in
     * Double, so a zero cash amount with a non-zero total yields Infinity rather than an
     * exception.
     */
    private fun updateMfAllocationPercent(inputCashInHand: Long) {
        if (mfValue != 0L) {
            mfAllocationPercent = mfValue.toDouble() / inputCashInHand * 100
            AppLogger.debug("Total MF allocation ${NumberFormatUtils.formatDecimal(mfAllocationPercent.toString())}")
            text_mf_allocation_percent.text = "(${NumberFormatUtils.formatPercent(mfAllocationPercent.toString())}%)"
        } else {
            mfAllocationPercent = 0.0
            text_mf_allocation_percent.text = "(0%)"
            AppLogger.debug("Invalid Values")
        }
    }

    /**
     * Request code 302 is the one onActivityResult passes to handleAuthResult; authRequest and
     * authService are set up in setupOroAuth.
     */
    private fun openAuthorizationIntent() {
        val authIntent: Intent? = authService?.getAuthorizationRequestIntent(authRequest!!)
        startActivityForResult(authIntent, 302)
    }

    /**
     * Asks for the holding status of the selected portfolio for this user; the answer sets
     * orderToken and initialises the gateway SDK.
     */
    private fun fetchPriroViaHoldings() {
        val priroViaHoldingRequest = FetchPriroViaHoldingStatusRequest(
            selectedPortfolioId,
            preferenceHelper.getUserId().toInt()
        )
        viewModel.fetchPriroViaHoldingStatus(priroViaHoldingRequest)
    }

    /**
     * The toolbar back arrow goes through onBackPressed so the multiflow preferences are cleared
     * there too.
     */
    private fun setupToolbar() {
        eraseGenieBadge()
        applyWindowStyle(this)
        (childView?.findViewById<View>(R.id.toolbar_portfolio) as Toolbar).setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * With both baskets present and the fund order not yet done, marks the stock order done and
     * only locks the stock half so the fund order can follow. Otherwise it marks stocks done and
     * opens portfolio transactions with the selected holding, then finishes.
     */
    private fun navigateToPortfolioTransactions() {
        if (oneTimeTransaction != 1 && !preferenceHelper.isMfOrderCompleted()) {
            preferenceHelper.setStockOrderCompleted(true)
            lockStockInputs()
        } else {
            preferenceHelper.setStockOrderCompleted(true)
            val bundle = Bundle()
            bundle.putString("From", "from_multiflow_stocks")
            val holding = UserPortfolioResponse.Portfolio()
            // Copies the fields of the entry whose tradeCount equals the selected id; with no
            // match the bundle gets an empty Portfolio, with several matches the last one wins.
            stockHoldings.forEach {
                if (it.tradeCount == selectedPortfolioId) {
                    holding.currency = it.currency
                    holding.tradeCount = it.tradeCount
                    holding.quantity = it.quantity
                    holding.description = it.description
                    holding.weight = it.weight
                    holding.margin = it.margin
                    holding.fee = it.fee
                    holding.pendingCount = it.pendingCount
                }
            }
            bundle.putSerializable("PortfolioDetails", holding)
            bundle.putSerializable("UserPortfolioList", mfHoldings)
            lockStockInputs()
            ViewUtils.showToast(this, "Redirecting to Portfolio transactions...")
            navigator.openPortfolioTransactions(currentActivity(), bundle)
            finish()
        }
    }

    private fun observePriroViaResponse() {
        // Uses the token in the response only when its first entry belongs to the selected
        // portfolio, otherwise the saved token; an error also falls back to the saved token. An
        // empty success list throws on [0].
        viewModel.holdingStatusResponse.observe(this, Observer { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    val holdingPortfolioId = resource.data!![0].portfolioId
                    orderToken = if (holdingPortfolioId == null || selectedPortfolioId != holdingPortfolioId) {
                        AppLogger.debug("" + preferenceHelper.getPriroviaToken())
                        preferenceHelper.getPriroviaToken()
                    } else {
                        resource.data!![0].token.toString()
                    }
                    GatewaySetup.initSdk(orderToken)
                }
                ResourceStatus.ERROR -> {
                    orderToken = preferenceHelper.getPriroviaToken()
                    GatewaySetup.initSdk(orderToken)
                }
                else -> {
                }
            }
        })
        // A transaction id hands off to the gateway SDK in a main-thread coroutine; an error only
        // shows its message.
        viewModel.transactionIdResponse.observe(this, Observer {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    priroViaTransactionId = it.data?.transactionId.toString()
                    CoroutineScope(Dispatchers.Main).launch {
                        withContext(Dispatchers.Main) {
                            triggerPriroViaTransaction(priroViaTransactionId)
                        }
                    }
                }
                ResourceStatus.ERROR -> {
                    it.message?.let { error ->
                        ViewUtils.showToast(this@MultiFlowAllocationActity, error)
                    }
                }
                else -> {
                }
            }
        })
    }

    /**
     * With more than four documents, entries 0 to 3 and 6 are checked and any "notUploaded" or
     * "rejected" opens the document screen; a list of 5 or 6 has no entry 6, which counts as fine.
     * With four or fewer only entry 1 is checked. Example: seven entries with entry 2 "rejected"
     * open the document screen; all others uploaded moves on to bank details.
     */
    private fun observeKycDocuments() {
        viewModel.kycDocStatusResponse.observe(this@MultiFlowAllocationActity, Observer { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    AppLogger.debug(resource.data.toString())
                    val statusList = resource.data?.data!!
                    if (statusList.size > 4) {
                        if (statusList[0].status == "notUploaded" || statusList[0].status == "rejected") {
                            openKyc("")
                        } else if (statusList[1].status == "notUploaded" || statusList[1].status == "rejected") {
                            openKyc("")
                        } else if (statusList[2].status == "notUploaded" || statusList[2].status == "rejected") {
                            openKyc("")
                        } else if (statusList[3].status == "notUploaded" || statusList[3].status == "rejected") {
                            openKyc("")
                        } else if (statusList.getOrNull(6)?.status == "notUploaded" || statusList.getOrNull(6)?.status == "rejected") {
                            openKyc("")
                        } else {
                            submitBankDetails()
                        }
                    } else {
                        if (statusList.getOrNull(1)?.status == "notUploaded" || statusList.getOrNull(1)?.status == "rejected") {
                            openKyc("Verified Kyc")
                        } else {
                            ViewUtils.showToast(
                                this@MultiFlowAllocationActity,
                                "Please wait, order is been initiated."
                            )
                            submitBankDetails()
                        }
                    }
                }
                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(resource.message)) {
                        resource.message?.let { error ->
                            ViewUtils.showToast(this@MultiFlowAllocationActity, error)
                        }
                    }
                }
                else -> {
                }
            }
        })
    }

    /**
     * Opens the KYC document screen with the given status text in the bundle.
     */
    private fun openKyc(status: String) {
        val bundle = Bundle()
        bundle.putString("kyc_status", status)
        navigator.openKycDocuments(currentActivity(), bundle)
    }

    /**
     * Response to the apply-new-CAN request: with response "success", "Verified Kyc" continues to
     * the document check and logs an event, an empty message continues only when kycSubmitted and
     * otherwise opens sign-up, and any other message continues while also showing it.
     */
    private fun observeKycStatus() {
        viewModel.applyNewCanResponse.observe(this@MultiFlowAllocationActity, Observer { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    if (resource.data?.status?.response == "success") {
                        if (resource.data?.status?.userMessage == "Verified Kyc") {
                            fetchDocStatus()
                            eventTracker.logEvent(eventTracker.mfKyc, null)
                        } else if (resource.data?.status?.userMessage == "" && kycSubmitted) {
                            fetchDocStatus()
                        } else if (resource.data?.status?.userMessage == "" && !kycSubmitted) {
                            val bundle = Bundle()
                            bundle.putString("From", "")
                            navigator.openOroWealthSignUp(currentActivity(), bundle)
                        } else {
                            fetchDocStatus()
                            resource.data?.status?.userMessage?.let { error ->
                                ViewUtils.showToast(this@MultiFlowAllocationActity, error)
                            }
                        }
                    } else {
                        resource.data?.status?.userMessage?.let { error ->
                            ViewUtils.showToast(this@MultiFlowAllocationActity, error)
                        }
                    }
                }
                ResourceStatus.ERROR -> {
                    resource.message?.let { error ->
                        ViewUtils.showToast(this@MultiFlowAllocationActity, error)
                    }
                }
                else -> {
                }
            }
        })
    }

    /**
     * Result of saving the user's email and PAN; success is only logged, errors are shown.
     */
    private fun observeUserSave() {
        viewModel.saveUserDetailsResponse.observe(this@MultiFlowAllocationActity, Observer {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    AppLogger.debug("User saved")
                }
                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(it.message)) {
                        it.message?.let { error ->
                            ViewUtils.showToast(this@MultiFlowAllocationActity, error)
                        }
                    }
                }
                else -> {
                }
            }
        })
    }

    /**
     * Handles the token-save request started in handleAuthorizationResponse; only errors are
     * shown, success is silent.
     */
    private fun observeMfOrderEligibility() {
        viewModel.saveUserTokenResponse.observe(this@MultiFlowAllocationActity, Observer { resource ->
            when (resource.status) {
                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(resource.message)) {
                        resource.message?.let { error ->
                            ViewUtils.showToast(this@MultiFlowAllocationActity, error)
                        }
                    }
                }
                else -> {
                }
            }
        })
    }

    /**
     * Uses the PAN and email stored by observeKycProfile; the response arrives in
     * observeKycDocuments.
     */
    private fun fetchDocStatus() {
        ViewUtils.showToast(this@MultiFlowAllocationActity, "Processing your fund..")
        val request = buildDocStatusRequest(
            preferenceHelper.getOroAccessToken().toString(),
            pan.toString(),
            email.toString()
        )
        viewModel.fetchKycDocStatus(request)
    }

    private fun buildDocStatusRequest(
        accessToken: String,
        pan: String,
        email: String
    ): KYCUserDocStatusRequest {
        val request = KYCUserDocStatusRequest()
        request.accessToken = accessToken
        request.pan = pan
        request.email = email
        return request
    }

    /**
     * First request of the fund chain; the response is handled by observeKycProfile.
     */
    private fun fetchKycProfile() {
        viewModel.fetchKycProfile(buildKycProfileRequest(preferenceHelper.getOroAccessToken().toString()))
    }

    private fun buildKycProfileRequest(accessToken: String): KYCUserProfileRequest {
        val request = KYCUserProfileRequest()
        request.accessToken = accessToken
        return request
    }

    /**
     * Stores the first profile's email, sets kycSubmitted, and with a non-empty first PAN saves
     * the user details and requests a CAN, which continues the chain. An empty KYC list opens the
     * KYC sheets instead, and an empty PAN stops here; an empty profile list throws on get(0).
     */
    private fun observeKycProfile() {
        viewModel.kycProfileResponse.observe(this@MultiFlowAllocationActity, Observer { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    preferenceHelper.saveOroEmail(resource.data?.cpd?.get(0)?.email.toString())
                    val firstProfile = resource.data?.cpd?.get(0)
                    if (firstProfile.toString().contains("")) {
                        val kycList = resource.data?.cpd?.get(0)?.cPD
                        kycSubmitted = resource.data?.bseUser != null
                        if (kycList!!.isNotEmpty()) {
                            if (kycList[0].pan!!.isNotEmpty()) {
                                email = resource.data?.cpd?.get(0)?.email
                                pan = kycList[0].pan
                                dateOfBirth = kycList[0].dob
                                preferenceHelper.saveOroEmail(email.toString())
                                preferenceHelper.saveOroPan(pan.toString())
                                preferenceHelper.saveOroDob(dateOfBirth.toString())
                                saveOroWealthUserDetails()
                                requestApplyNewCan()
                            }
                        } else {
                            showKycBottomSheet()
                        }
                    } else {
                        showKycBottomSheet()
                    }
                }
                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(resource.message)) {
                        resource.message?.let { error ->
                            ViewUtils.showToast(this@MultiFlowAllocationActity, error)
                        }
                    }
                }
                else -> {
                }
            }
        })
    }

    /**
     * Each fund with an amount must meet its minimum after both are truncated to Int: amount
     * "4999.5" becomes 4999, below a minimum of "5000", and blocks the order. A fund with an empty
     * amount only shows a toast and does not block; the order goes out only while bankId is not
     * null.
     */
    private fun validateAndSubmitMf() {
        var isValid = true
        portfolioMfLists.map { fund ->
            if (fund.amount?.isNotEmpty()!!) {
                if (fund.amount.toString().toDouble().toInt() < fund.minAmount.toString().toDouble().toInt()) {
                    AppLogger.debug("Please add minimum fund greater than or equal to ${fund.minAmount} for ${fund.name}")
                    showErrorSnackbar(
                        "Please add minimum fund greater than or equal to ${fund.minAmount} for ${fund.name}",
                        null
                    )
                    isValid = false
                }
            } else {
                ViewUtils.showToast(this, "Please enter valid amount")
            }
        }
        if (isValid) {
            bankId?.let {
                viewModel.placeMfOrder(
                    amfiCodeLists,
                    preferenceHelper.getOroAccessToken().toString(),
                    it,
                    valueMap
                )
            }
        }
    }

    /**
     * Chains bottom sheets, each closed by its own onClose: the check sheet (type 1 with its data)
     * opens the KYC form, whose data opens the bank sheet; the bank sheet's type 1 opens the
     * document screen, and its type 2 opens the name-match sheet, which leads to proof upload or
     * edited details. Type 2 from the check sheet shows its data as a toast, type 3 opens sign-up.
     */
    private fun showKycBottomSheet() {
        KycCheckBottomSheet.newInstance(object : BottomSheetCallback {
            override fun onClose(bottmSheet: BottomSheetDialogFragment) {
                bottmSheet.dismiss()
            }

            override fun onResult(type: Int, data: Any) {
                if (type == 1) {
                    if (data is KycCheckDetails) {
                        KycDetailsBottomSheet.newInstance(object : BottomSheetCallback {
                            override fun onClose(bottmSheet: BottomSheetDialogFragment) {
                                bottmSheet.dismiss()
                            }

                            override fun onResult(type: Int, data: Any) {
                                if (data is KycDetails) {
                                    BankDetailsBottomSheet.newInstance(object : BottomSheetCallback {
                                        override fun onClose(bottmSheet: BottomSheetDialogFragment) {
                                            bottmSheet.dismiss()
                                        }

                                        override fun onResult(type: Int, pennyDrop: Any) {
                                            if (type == 1) {
                                                val bundle = Bundle()
                                                // Here data is the outer KycDetails, since this
                                                // callback names its parameter pennyDrop.
                                                bundle.putString("kyc_status", data.status)
                                                navigator.openKycDocuments(currentActivity(), bundle)
                                            } else if (type == 2 && pennyDrop is PennyDropDetails) {
                                                PennyDropBottomSheet.newInstance(object : BottomSheetCallback {
                                                    override fun onClose(bottmSheet: BottomSheetDialogFragment) {
                                                        bottmSheet.dismiss()
                                                    }

                                                    override fun onResult(type: Int, data: Any) {
                                                        // Kept because the inner parameter named data hides
                                                        // the outer value.
                                                        val details = pennyDrop
                                                        if (data == AppConstants.PENNY_DROP_UPLOAD_PROOF) {
                                                            PennyDropRetryBottomSheet.newInstance(object : BottomSheetCallback {
                                                                override fun onClose(bottmSheet: BottomSheetDialogFragment) {
                                                                    bottmSheet.dismiss()
                                                                }

                                                                override fun onResult(type: Int, data: Any) {
                                                                }
                                                            }).show(supportFragmentManager!!, "")
                                                        } else if (data == AppConstants.PENNY_DROP_EDIT_DETAILS) {
                                                            KycDetailsBottomSheet.newInstance(
                                                                object : BottomSheetCallback {
                                                                    override fun onClose(bottmSheet: BottomSheetDialogFragment) {
                                                                        bottmSheet.dismiss()
                                                                    }

                                                                    override fun onResult(type: Int, data: Any) {
                                                                    }
                                                                },
                                                                details.mobileNo,
                                                                details.panNo,
                                                                details.dob,
                                                                details.gender,
                                                                details.address1,
                                                                details.city,
                                                                details.state,
                                                                details.pincode,
                                                                details.status
                                                            ).show(supportFragmentManager!!, "")
                                                        }
                                                    }
                                                },
                                                    pennyDrop.mobileNo,
                                                    pennyDrop.panNo,
                                                    pennyDrop.dob,
                                                    pennyDrop.gender,
                                                    pennyDrop.address1,
                                                    pennyDrop.city,
                                                    pennyDrop.state,
                                                    pennyDrop.pincode,
                                                    pennyDrop.status
                                                ).show(supportFragmentManager!!, "")
                                            }
                                        }
                                    },
                                        data.accountName,
                                        data.bankType,
                                        data.validationRequestId,
                                        data.accountNumber,
                                        data.ifscCode,
                                        data.mobileNo,
                                        data.panNo,
                                        data.dob,
                                        data.gender,
                                        data.address1,
                                        data.city,
                                        data.state,
                                        data.pincode,
                                        data.pincode
                                    ).show(supportFragmentManager, "")
                                }
                            }
                        },
                            data.mobileNo,
                            data.panNo,
                            data.dob,
                            data.gender,
                            data.address1,
                            data.city,
                            data.state,
                            data.pincode,
                            data.status
                        ).show(supportFragmentManager, "")
                    }
                } else if (type == 2) {
                    ViewUtils.showToast(this@MultiFlowAllocationActity, data.toString())
                } else if (type == 3) {
                    val bundle = Bundle()
                    bundle.putString("From", "")
                    navigator.openOroWealthSignUp(currentActivity(), bundle)
                }
            }
        }).show(supportFragmentManager, "")
    }

    /**
     * Stores the AMFI codes, maps each fund's code to its amount, then runs the order check; the
     * response arrives in observeCartItems.
     */
    private fun observeAmfiCodes() {
        viewModel.amfiCodeResponse.observe(this@MultiFlowAllocationActity, Observer { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    amfiCodeLists = resource.data as ArrayList<KYCGetAMCCodeModel>
                    for (fund in portfolioMfLists) {
                        valueMap[fund.amfiCode.toString()] = fund.amount.toString()
                    }
                    submitMfOrder()
                }
                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(resource.message)) {
                        resource.message?.let { error ->
                            ViewUtils.showToast(this@MultiFlowAllocationActity, error)
                        }
                    }
                }
                else -> {
                }
            }
        })
    }

    /**
     * Any item with success false shows its error and blocks; if every item succeeds, or the list
     * is empty or null, the payment screen opens.
     */
    private fun observeCartItems() {
        viewModel.mfOrderCheckResponse.observe(this@MultiFlowAllocationActity, Observer { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    var isValid = true

                    if (oneTimeTransaction != 1 && !preferenceHelper.isStockOrderCompleted()) {
                        resource.data?.forEach {
                            if (!it.success) {
                                showErrorSnackbar(it.error.toString(), null)
                                isValid = false
                            }
                        }
                        if (isValid) {
                            sendMfBundle()
                        }
                    } else {
                        resource.data?.forEach {
                            if (!it.success) {
                                showErrorSnackbar(it.error.toString(), null)
                                isValid = false
                            }
                        }
                        if (isValid) {
                            sendMfBundle()
                        }
                    }
                }
                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(resource.message)) {
                        resource.message?.let { error ->
                            ViewUtils.showToast(this@MultiFlowAllocationActity, error)
                        }
                    }
                }
                else -> {
                }
            }
        })
    }

    /**
     * Passes the formatted fund total as shown on screen, the user's email and oneTimeTransaction
     * to the payment screen.
     */
    private fun sendMfBundle() {
        val idbfl = Bundle()
        idbfl.putString("amount", text_value_price_mf.text.toString())
        idbfl.putString("mfType", mfType)
        idbfl.putString("change", "")
        idbfl.putString("percent", "")
        idbfl.putString("mfType", "Lumspum")
        idbfl.putString("mfName", "")
        idbfl.putString("bank_email", email.toString())
        idbfl.putString("bank_name", "")
        idbfl.putString("From", "isFromMultiflow")
        idbfl.putBoolean("", false)
        idbfl.putInt("", selectedPortfolioId)
        idbfl.putInt("one_time_trnsacation", oneTimeTransaction)
        idbfl.putParcelableArrayList("", stockHoldings)
        idbfl.putParcelableArrayList("", mfHoldings)
        navigator.openMfPayment(currentActivity(), idbfl)
    }

    /**
     * Hides the loader, takes the first folio from a successful first entry, then hands off to
     * validateAndSubmitMf whatever the result; an empty list throws on [0].
     */
    private fun observeBankAccounts() {
        viewModel.bankAccountResponse.observe(this@MultiFlowAllocationActity, Observer { resource ->
            hideLoader()
            if (resource.data != null && resource.data!![0].success) {
                bankId = resource.data!![0].data?.folioWiseUnits?.get(0)?.folio
            }
            validateAndSubmitMf()
        })
    }

    /**
     * Uses the PAN and date of birth stored from the KYC profile; the response arrives in
     * observeKycStatus.
     */
    private fun buildApplyNewCanRequest(): ApplyNewCanRequest {
        val applyNewCanRequest = ApplyNewCanRequest()
        applyNewCanRequest.accessToken = preferenceHelper.getOroAccessToken().toString()
        applyNewCanRequest.pan = pan.toString()
        applyNewCanRequest.Platform = "web"
        applyNewCanRequest.source = ""
        applyNewCanRequest.dob = dateOfBirth.toString()
        return applyNewCanRequest
    }

    private fun requestApplyNewCan() {
        viewModel.applyNewCan(buildApplyNewCanRequest())
    }

    /**
     * Records the email and PAN against the app's user id; the response is handled in
     * observeUserSave.
     */
    private fun saveOroWealthUserDetails() {
        viewModel.saveOroWealthUserDetails(
            SaveOroWealthUserDetailsRequest(
                email.toString(),
                pan.toString(),
                preferenceHelper.getUserId().toInt()
            )
        )
    }

    /**
     * When the response carries a positive id, snapshots the baskets, totals and holdings into
     * recommendationModel with that id and opens the listing chosen by listingType.
     */
    fun observeCreatePortfolio() {
        viewModel.createPortfolioResponse.observe(this@MultiFlowAllocationActity, Observer {
            if (it.status == ResourceStatus.SUCCESS && it.data != null) {
                if ((it.data?.portfolioId ?: 0) > 0) {
                    createdPortfolioId = it.data?.portfolioId!!
                    val idbfl = Bundle()
                    recommendationModel.stocks = portfolioLists
                    recommendationModel.mutualFunds = portfolioMfLists
                    recommendationModel.cashInHand =
                        NumberFormatUtils.removeFormatting(edit_cash_in_hand.text.toString()).toLong()
                    recommendationModel.stockValue = stockValue.toInt()
                    recommendationModel.mfValue = mfValue.toInt()
                    recommendationModel.stockAllocation = stockAllocationPercent.toString()
                    recommendationModel.mfAllocation = mfAllocationPercent.toString()
                    recommendationModel.oneTimeTransaction = oneTimeTransaction
                    recommendationModel.portfolios = stockHoldings
                    recommendationModel.mfPortfolios = mfHoldings
                    recommendationModel.portfolioId = createdPortfolioId
                    recommendationModel.flowType = 1
                    idbfl.putString("From", "isFromMultiflow")
                    if (listingType == "Stocks") {
                        navigator.openStocksListing(currentActivity(), idbfl)
                    } else {
                        navigator.openMfListing(currentActivity(), idbfl)
                    }
                }
            }
        })
    }

    /**
     * Passes a parcelable snapshot of both baskets, totals, percentages and holdings to the
     * listing screen; onActivityResult takes edited baskets under request codes 9198 and 9298.
     */
    private fun navigateToListing() {
        val bundle = Bundle()
        recommendationModel.stocks = portfolioLists
        recommendationModel.mutualFunds = portfolioMfLists
        recommendationModel.cashInHand =
            NumberFormatUtils.removeFormatting(edit_cash_in_hand.text.toString()).toLong()
        recommendationModel.stockValue = stockValue.toInt()
        recommendationModel.mfValue = mfValue.toInt()
        recommendationModel.stockAllocation = stockAllocationPercent.toString()
        recommendationModel.mfAllocation = mfAllocationPercent.toString()
        recommendationModel.oneTimeTransaction = oneTimeTransaction
        recommendationModel.portfolios = stockHoldings
        recommendationModel.mfPortfolios = mfHoldings
        recommendationModel.portfolioId = selectedPortfolioId
        recommendationModel.flowType = 1
        bundle.putString("From", "isFromMultiflow")
        bundle.putParcelable("navigate_stocks_to_listing", recommendationModel)
        if (listingType == "Stocks") {
            navigator.openStocksListing(currentActivity(), bundle)
        } else {
            navigator.openMfListing(currentActivity(), bundle)
        }
    }

    /**
     * Example: stockValue 24000 with cash 100000 gives 24.0 and shows "(24%)"; a zero total shows
     * "(0%)".
     */
    private fun updateStockAllocationPercent(inputCashInHand: Long) {
        if (stockValue != 0L) {
            stockAllocationPercent = stockValue.toDouble() / inputCashInHand * 100
            AppLogger.debug(
                "Total Stock allocation ${NumberFormatUtils.formatDecimal(
                    stockAllocationPercent.toString()
                )}"
            )
            text_stock_allocation_percent.text =
                "(${NumberFormatUtils.formatPercent(stockAllocationPercent.toString())}%)"
        } else {
            stockAllocationPercent = 0.0
            text_stock_allocation_percent.text = "(0%)"
            AppLogger.debug("Invalid Values")
        }
    }

    /**
     * Same three checks as isMfInputValid, applied to the stock total and percentage.
     */
    private fun isStockInputValid(): Boolean {
        var status = true
        if (stockAllocationPercent == 0.0) {
            showErrorSnackbar("Allocation should not be zero", null)
            status = false
        }
        if (stockValue.toInt() == 0) {
            showErrorSnackbar("Value should not be zero", null)
            status = false
        }
        if (cashInHand.toInt() == 0) {
            showErrorSnackbar("Cash in hand cannot be zero", null)
            status = false
        }
        return status
    }

    /**
     * Only stocks with a positive quantity become "Buy" lines. copyStocksWithQuantity builds a
     * fresh list on every call, always of the same size, so indexing by i stays aligned;
     * quantities [20, 0, null] give two copies and one Security.
     */
    private fun buildSecurities() {
        securities.clear()
        for (i in 0 until copyStocksWithQuantity().size) {
            val sec = Securities()
            val quantityStock = copyStocksWithQuantity()
            if (quantityStock[i].quantity != null) {
                if (quantityStock[i].quantity!! > 0) {
                    sec.tickerId = quantityStock[i].tickerId.toString()
                    sec.quantity = quantityStock[i].quantity!!
                    sec.type = "Buy"
                    securities.add(sec)
                }
            }
        }
        AppLogger.debug(securities.size.toString())
    }

    /**
     * Requests a transaction id for the selected portfolio with the built securities and
     * orderToken; the response is handled in observePriroViaResponse.
     */
    private fun submitStockOrder() {
        if (preferenceHelper.getUserId() != null && orderToken != null) {
            viewModel.fetchOrderTransactionId(
                buildOrderTransactionRequest(
                    "",
                    selectedPortfolioId,
                    securities,
                    "ANDROID",
                    orderToken,
                    preferenceHelper.getUserId().toInt()
                )
            )
        }
    }

    /**
     * tID is stored as the brokerName field.
     */
    private fun buildOrderTransactionRequest(
        tID: String,
        selectSI: Int,
        securities: ArrayList<Securities>,
        platform: String,
        orderToken: String,
        userId: Int
    ): OrderTransactionIdRequest {
        val orderTransactionIdRequest = OrderTransactionIdRequest()
        orderTransactionIdRequest.brokerName = tID
        orderTransactionIdRequest.portfolioId = selectSI
        orderTransactionIdRequest.securities = securities
        orderTransactionIdRequest.platform = platform
        orderTransactionIdRequest.token = orderToken
        orderTransactionIdRequest.userId = userId
        return orderTransactionIdRequest
    }

    /**
     * After bank details succeed, fetches AMFI codes for the fund basket; the response arrives in
     * observeAmfiCodes.
     */
    private fun submitMfDraft() {
        ViewUtils.showToast(this, "Processing your fund..")
        viewModel.fetchAmfiCodes(
            portfolioMfLists,
            preferenceHelper.getOroAccessToken().toString()
        )
    }

    /**
     * Runs the order check for the fund basket; the response arrives in observeCartItems.
     */
    private fun submitMfOrder() {
        viewModel.checkMfOrder(
            portfolioMfLists,
            preferenceHelper.getOroAccessToken().toString()
        )
    }

    /**
     * Replaces stockHoldings, adds quantity-2 copies to mfHoldings, and picks the portfolio whose
     * tradeCount equals existingPortfolioId. selectedPortfolio is lateinit, so with a non-empty
     * list and no match the header update throws. The holding-status request follows in either
     * case.
     */
    private fun observeStocksList() {
        viewModel.userPortfolioResponse.observe(this@MultiFlowAllocationActity, Observer {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    stockHoldings = it.data?.portfolios!!

                    if (stockHoldings.isNotEmpty()) {
                        for (i in 0 until stockHoldings.size) {
                            if (stockHoldings[i].quantity == 1) {
                                val holding = UserPortfolioResponse.Portfolio()
                                holding.currency = stockHoldings[i].currency
                                holding.tradeCount = stockHoldings[i].tradeCount
                                holding.quantity = 2
                                mfHoldings.add(holding)
                            }
                            if (existingPortfolioId != 0 && stockHoldings[i].tradeCount == existingPortfolioId) {
                                selectedPortfolio = stockHoldings[i]
                            }
                        }
                        text_portfolio.text = selectedPortfolio.currency
                        ViewUtils.visible(textStockValue)
                        textStockValue.text = "Invest"
                        textStockValue.background.setTint(
                            ContextCompat.getColor(
                                this@MultiFlowAllocationActity,
                                R.color.portfolioLiveColor
                            )
                        )
                        portfolioName = text_portfolio.text.toString()
                        selectedPortfolioId = selectedPortfolio.tradeCount
                    }
                    fetchPriroViaHoldings()
                }
                else -> {
                }
            }
        })
    }

    /**
     * Requests portfolios only for a positive numeric user id; LiveData hands the latest value to
     * an observer when it attaches, so registering it right after the request still receives the
     * answer.
     */
    private fun fetchUserPortfolio() {
        if (!TextUtils.isEmpty(preferenceHelper.getUserId()) && preferenceHelper.getUserId().toInt() > 0) {
            viewModel.fetchUserPortfolio(GetUserPortfolioRequest(preferenceHelper.getUserId().toInt()))
            observeStocksList()
            return
        }
        showErrorSnackbar("User not signed in", null)
    }

    /**
     * Starts the gateway transaction; on success the data is reported to the backend and parsed
     * with Gson only to log its auth id, while failure codes become toasts. Exceptions from the
     * SDK call or from parsing are printed and not rethrown.
     */
    private fun triggerPriroViaTransaction(transactionId: String) {
        try {
            PriroviaGatewaySdk.triggerTransaction(
                this,
                transactionId, object : TransactionResponseListener {
                    override fun onError(errorCode: Int, errorMessage: String) {
                        showErrorSnackbar(errorMessage, null)
                    }

                    override fun onSuccess(transactionResult: TransactionResult) {
                        try {
                            transactionData = transactionResult.data.toString()
                            if (transactionResult.success) {
                                updatePriroViaTransaction(transactionData)
                                val mJsonResponse =
                                    Gson().fromJson(
                                        transactionResult.data.toString(),
                                        TransactionGsonModel::class.java
                                    ) as TransactionGsonModel
                                AppLogger.debug("Auth Id ${mJsonResponse.authId}")
                            }
                            if (!transactionResult.success) {
                                if (transactionResult.error == "user_cancelled") {
                                    ViewUtils.showToast(
                                        this@MultiFlowAllocationActity, "Transaction Cancelled By User"
                                    )
                                }
                                if (transactionResult.error == "transaction_expired") {
                                    ViewUtils.showToast(
                                        this@MultiFlowAllocationActity, "Transaction Session Expired. Please try again."
                                    )
                                }
                                if (transactionResult.error == "market_closed") {
                                    ViewUtils.showToast(
                                        this@MultiFlowAllocationActity, "Market is closed"
                                    )
                                } else {
                                    ViewUtils.showToast(
                                        this@MultiFlowAllocationActity, "Something went wrong. Please try again."
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A success with a non-empty message moves on to navigateToPortfolioTransactions; errors are
     * shown.
     */
    private fun observeTransactionResult() {
        viewModel.transactionUpdateResponse.observe(this@MultiFlowAllocationActity, Observer {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    if (!TextUtils.isEmpty(it.data?.message)) {
                        it.data?.message!!
                        navigateToPortfolioTransactions()
                    }
                }
                ResourceStatus.ERROR -> {
                    it.message?.let { error ->
                        ViewUtils.showToast(this@MultiFlowAllocationActity, error)
                    }
                }
                else -> {
                }
            }
        })
    }

    /**
     * Reports the gateway result with the platform and transaction id only when an id is known,
     * then attaches the result observer.
     */
    private fun updatePriroViaTransaction(tId: String) {
        if (!TextUtils.isEmpty(priroViaTransactionId)) {
            viewModel.updatePriroViaTransaction(UpdatePriroViaTransactionRequest(tId, "ANDROID", priroViaTransactionId))
        }
        observeTransactionResult()
    }

    /**
     * Builds the AppAuth configuration from the base URL with the authorize and token paths,
     * requesting an authorization code with read and write scope. A saved AuthState is restored so
     * a token survives restarts, otherwise a new empty state is made.
     */
    private fun setupOroAuth() {
        val serviceConfig = AuthorizationServiceConfiguration(
            Uri.parse(AppConstants.ServiceKeys.oroWealthBaseUrl() + "oauth/authorize"),
            Uri.parse(AppConstants.ServiceKeys.oroWealthBaseUrl() + "oauth/token")
        )
        val builder = AuthorizationRequest.Builder(
            serviceConfig, AppConstants.ServiceKeys.oroClientId(""), "code",
            Uri.parse("exampleapp://oroauth.example")
        )
        builder.setScope("read write")
        authRequest = builder.build()
        authService = AuthorizationService(this)
        authState = if (preferenceHelper.getOroAuthState().isEmpty()) {
            AuthState(serviceConfig)
        } else {
            AuthState.jsonDeserialize(preferenceHelper.getOroAuthState())
        }
    }

    /**
     * A null result intent throws on the !!. With neither a response nor an error in the intent,
     * it refreshes with the existing state; otherwise it builds a new AuthState from the pair and
     * exchanges the code.
     */
    fun handleAuthResult(data: Intent?) {
        val resp = AuthorizationResponse.fromIntent(data!!)
        val ex = AuthorizationException.fromIntent(data)
        if (resp == null && ex == null) {
            refreshAuthToken(authService, authState!!)
        } else {
            authState = AuthState(resp, ex)
            handleAuthorizationResponse(
                authService,
                resp,
                authState!!,
                clientAuthentication
            )
        }
    }

    /**
     * Exchanges the code for tokens; on success it updates the state and saves the token response,
     * access token and state, and sends the token to the backend. A failure is only logged, a null
     * response does nothing, and nothing here restarts the fund chain.
     */
    private fun handleAuthorizationResponse(
        auth: AuthorizationService?,
        resp: AuthorizationResponse?,
        d: AuthState,
        clientAuth: ClientAuthentication
    ) {
        resp?.let {
            AppLogger.debug("Handled Authorization Response")
            auth?.performTokenRequest(resp.createTokenExchangeRequest(), clientAuth) { tokenResponse, ex ->
                if (ex != null) {
                    AppLogger.debug("Token Exchange failed $ex")
                    AppLogger.debug("Token Exchange failed Token: $tokenResponse")
                } else if (tokenResponse != null) {
                    d.update(tokenResponse, ex)
                    preferenceHelper.saveOroTokenResponse(tokenResponse.jsonSerializeString())

                    tokenResponse.accessToken?.let { accessToken ->
                        preferenceHelper.saveOroAccessToken(accessToken)
                    }

                    viewModel.saveOroWealthUserToken(
                        SaveOroWealthUserTokenRequest(
                            Platform.android.toString(),
                            tokenResponse.accessToken.toString(),
                            preferenceHelper.getUserId().toInt()
                        )
                    )

                    preferenceHelper.saveOroAuthState(d.jsonSerializeString())

                    AppLogger.debug("Token Response received")
                }
            }
        }
    }

    /**
     * Copies only tickerId and quantity for stocks whose quantity is set, so stocks without a
     * quantity are left out.
     */
    fun copyStocksWithQuantity(): ArrayList<StocksItemModel> {
        val listMf = ArrayList<StocksItemModel>()
        listMf.clear()
        portfolioLists.forEach {
            val mf = StocksItemModel()
            if (it.quantity != null) {
                mf.quantity = it.quantity
                mf.tickerId = it.tickerId
                listMf.add(mf)
            }
        }
        AppLogger.debug("Stocks --> ${listMf.size}")
        return listMf
    }

    /**
     * Draws the status bar transparent over the portfolio background drawable set on the window.
     */
    private fun applyWindowStyle(activity: Activity) {
        val window = activity.window
        val bg = ContextCompat.getDrawable(this, R.drawable.bg_portfolio)

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(
            this,
            android.R.color.transparent
        )
        window.setBackgroundDrawable(bg)
    }

    /**
     * The setText fires the watcher with the caller's current autoAllocate, so callers set it to
     * false first and only the percentages are recomputed.
     */
    private fun runCAshInHandFlag() {
        edit_cash_in_hand.setText(NumberFormatUtils.formatAmount(cashInHand.toString()))
        autoAllocate = false
    }

    /**
     * Replaces the stock basket with the edited list and keeps its amounts. Example: field 100000,
     * returned total 120000 raises the cash to 120000 and refreshes the field, and percentages are
     * taken against it. The else branch also adopts the returned total. A null intent or list
     * throws on the cast.
     */
    private fun onStocksUpdated(data: Intent?) {
        autoAllocate = false
        val updatedStocks = data?.getParcelableArrayListExtra<StocksItemModel>("Updated_Stock")
                as ArrayList<StocksItemModel>
        portfolioLists.clear()
        portfolioLists.addAll(updatedStocks)
        stockValue = 0L
        computeStockTotal()
        text_value_units.text = portfolioLists.size.toString()
        val cashInHandVal = data?.extras?.getLong(AppConstants.ACCESSOR.totalValueKey)
        val finalUserAmount = NumberFormatUtils.removeFormatting(edit_cash_in_hand.text.toString())
        if (cashInHandVal!! > finalUserAmount.toLong()) {
            autoAllocate = false
            cashInHand = cashInHandVal
            runCAshInHandFlag()
            updateAllocationValues(cashInHand)
        } else {
            cashInHand = cashInHandVal
            edit_cash_in_hand.setText(NumberFormatUtils.formatAmount(cashInHand.toString()))
            updateAllocationValues(cashInHand)
        }
    }

    /**
     * Same merge for the fund basket, reading the returned cash as an Int under a different key;
     * the field is parsed with toInt here.
     */
    private fun onMfUpdated(data: Intent?) {
        autoAllocate = false
        val updatedMf = data?.getParcelableArrayListExtra<MutualFundItemModel>("Updated_MF")
                as ArrayList<MutualFundItemModel>
        portfolioMfLists.clear()
        portfolioMfLists.addAll(updatedMf)
        mfValue = 0L
        computeMfTotal()
        text_stock_allocation_unit.text = portfolioMfLists.size.toString()
        val cashInHandVal = data?.extras?.getInt(AppConstants.cashInHandKey)
        val finalUserAmount = NumberFormatUtils.removeFormatting(edit_cash_in_hand.text.toString())
        if (cashInHandVal!! > finalUserAmount.toInt()) {
            autoAllocate = false
            cashInHand = cashInHandVal.toLong()
            runCAshInHandFlag()
            updateAllocationValues(cashInHand)
        } else {
            cashInHand = cashInHandVal.toLong()
            edit_cash_in_hand.setText(NumberFormatUtils.formatAmount(cashInHand.toString()))
            updateAllocationValues(cashInHand)
        }
    }

    /**
     * Clears the saved multiflow order and basket preferences after the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        preferenceHelper.remove(AppConstants.PreferenceKeys.multiflowStockOrder)
        preferenceHelper.remove(AppConstants.PreferenceKeys.multiflowMfOrder)
        preferenceHelper.remove(AppConstants.PreferenceKeys.multiflowStocks)
        preferenceHelper.remove(AppConstants.PreferenceKeys.multiflowMutualFunds)
    }

    /**
     * Writes the seek bar position into the cash field, which fires the text watcher and
     * recomputes the allocation.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        edit_cash_in_hand.setText(NumberFormatUtils.formatAmount(progress.toString()))
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(p0: SeekBar?) {
    }

    /**
     * Order matters: the auth result is handled first, then completed halves are re-locked on
     * every result, then edited baskets are merged only for request codes 9198 and 9298 with
     * RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLogger.info("auth_req_code: requestCode: $requestCode \t resultcode: $resultCode")
        if (requestCode == 302) {
            handleAuthResult(data)
        }
        if (preferenceHelper.isStockOrderCompleted()) {
            lockStockInputs()
        }
        if (preferenceHelper.isMfOrderCompleted()) {
            lockMfInputs()
        }
        if (requestCode == 9198 && resultCode == Activity.RESULT_OK) {
            onStocksUpdated(data)
        }
        if (requestCode == 9298 && resultCode == Activity.RESULT_OK) {
            onMfUpdated(data)
        }
    }
}
