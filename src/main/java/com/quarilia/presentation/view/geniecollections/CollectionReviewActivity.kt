/*
 * Shows the stocks or mutual funds of one collection and walks the user into putting them in a
 * portfolio: a new one, an existing one, or an order on the current one. initView reads the intent
 * extras, builds both adapters and the click handlers, registers the observers and then requests
 * the collection detail. The detail observer fills portfolioLists or portfolioMfLists and scales
 * allocations by the chosen cash in hand. The create button fetches the user's portfolios, and
 * splitSelectedItems branches on plan type into selection and creation sheets. Create and order
 * responses store newPortfolioId and navigate onward, so these handlers share the selection fields
 * rather than passing values between calls.
 */
package com.quarilia.presentation.view.geniecollections

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.PortfolioOrderRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.geniecollections.bulkexecute.PortfolioAdapter
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import kotlinx.android.synthetic.main.collection_review.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Uses the collection layout for both asset types and switches between the stock list and the
 * mutual fund list at runtime; View.OnClickListener is implemented but the buttons use their own
 * listeners.
 */
class CollectionReviewActivity : BaseActivity<GenieCollectionsViewModel>(), View.OnClickListener {

    /**
     * Collection id read from the intent as a string and parsed; it stays 0 when the extra is
     * missing. It is used for the detail fetch and forwarded in every bundle.
     */
    private var portfolioId: Int = 0
    /**
     * Assigned only when the intent carries the collection portfolio extra, yet initView reads it
     * unconditionally, so callers must always supply that extra or Kotlin throws on first access.
     */
    lateinit var genieCollection: GenieCollectionModel
    lateinit var stockAdapter: CollectionReviewAdapter
    lateinit var mutualFundAdapter: PortfolioAdapter
    /**
     * Holds the collection's stocks once the detail arrives; initView starts it empty so size
     * checks and the request builders work before then.
     */
    lateinit var portfolioLists: ArrayList<GenieCollectionDetailModel.GenieCollectionStockModel>
    lateinit var portfolioMfLists: ArrayList<GenieCollectionDetailModel.CollectionMF>
    /**
     * A pending creation request, taken from the NEW_PORTFOLIO extra or from the error sheet; when
     * non-null its cashInHand wins over the selected portfolio's in the allocation amount.
     */
    private var newPortfolioRequest: CreatePortfolioRequest? = null
    /**
     * An existing portfolio chosen for this collection. Its tradeCount serves as the portfolio id
     * in order requests, and being non-null makes book-now place an order instead of creating a
     * portfolio.
     */
    private var selectedPortfolio: PortfolioListResponse.Portfolio? = null
    /**
     * Amount as text; the error-sheet path parses it with toInt, so a decimal such as "2500.5"
     * throws NumberFormatException there.
     */
    var investmentValue = ""
    /**
     * "Stocks" selects the stock list and adapter; most branches treat any other value as mutual
     * funds, but book-now only acts on exactly "Mutual Funds".
     */
    var assetType = ""
        private set
    /**
     * "CollectionPreview" shows the book-now row; "CollectionDetails" makes the detail observer
     * list items without applying any amount.
     */
    var fromScreen = ""
        private set
    /**
     * Set to 1 on the Pro plan path and 2 otherwise by splitSelectedItems; 1 makes book-now show a
     * toast for stocks instead of ordering.
     */
    var portfolioTypeId = 0
    /**
     * Positive only after a create or order response; the create button resets it to 0 so the next
     * portfolio fetch opens the selection sheets instead of jumping to a portfolio.
     */
    private var newPortfolioId = 0
    /**
     * Both lists are rebuilt on every portfolio fetch, grouping portfolios whose quantity is 2
     * here and 1 below.
     */
    var typeTwoItems = ArrayList<PortfolioListResponse.Portfolio>()
        private set
    var typeOneItems = ArrayList<PortfolioListResponse.Portfolio>()
        private set

    override fun getLayoutId(): Int =
        R.layout.collection_review

    /**
     * Builds a bare intent; callers must add the collection id, collection, From and AssetType
     * extras that initView reads.
     */
    companion object IntentFactory {
        fun createIntent(context: Context): Intent =
            Intent(context, CollectionReviewActivity::class.java)
    }

    /**
     * Registers the three observers that drive this screen: collection detail, the user's
     * portfolio list and order results.
     */
    private fun observePortfolioLists() {
        // Stocks take precedence: mutual funds are only read when the stock list is null or empty.
        viewModel.getCollectionDetailLiveData().observe(this) {
            val genieCollection = it.data
            if (genieCollection != null) {
                if (!genieCollection.stocks.isNullOrEmpty()) {
                    // The cast requires the list to be an ArrayList at runtime; any other List
                    // type throws ClassCastException.
                    portfolioLists =
                        genieCollection.stocks as ArrayList<GenieCollectionDetailModel.GenieCollectionStockModel>
                    // The details screen only lists the items, so no amount is applied and the
                    // total label is left alone.
                    if (fromScreen == "CollectionDetails") {
                        stockAdapter.setItems(genieCollection.stocks as ArrayList<GenieCollectionDetailModel.GenieCollectionStockModel>)
                        return@observe
                    }
                    // Cash text becomes a whole number by truncation, for example "2500.75" gives
                    // 2500.75 and then 2500; a missing value gives 0 and non-numeric text throws.
                    var amount = 0
                    amount = if (newPortfolioRequest != null) {
                        newPortfolioRequest?.cashInHand?.toDouble()?.toInt() ?: 0
                    } else {
                        selectedPortfolio?.cashInHand?.toDouble()?.toInt() ?: 0
                    }
                    // With stocks present but an asset type other than Stocks, the amount is
                    // applied to the collection's mutual funds instead of the stocks.
                    if (assetType == "Stocks") {
                        stockAdapter.applyAllocationPercent(
                            genieCollection.stocks as ArrayList<GenieCollectionDetailModel.GenieCollectionStockModel>,
                            amount
                        )
                        // Both arms of this conditional show the stock adapter's total, so the
                        // label reflects the allocation just applied.
                        if (assetType == "Mutual Funds") text_total_amount_value.text =
                            NumberFormatUtils.formatRupeesOrZero(stockAdapter.totalValue) else text_total_amount_value.text =
                            NumberFormatUtils.formatRupeesOrZero(stockAdapter.totalValue)
                    } else {
                        mutualFundAdapter.applyPercentage(
                            genieCollection.mutualFunds as ArrayList<GenieCollectionDetailModel.CollectionMF>,
                            amount
                        )
                        // Exactly "Mutual Funds" shows the fund adapter's total; any other
                        // non-stock value shows the stock adapter's total.
                        if (assetType == "Mutual Funds") text_total_amount_value.text =
                            NumberFormatUtils.formatRupeesOrZero(mutualFundAdapter.total) else text_total_amount_value.text =
                            NumberFormatUtils.formatRupeesOrZero(stockAdapter.totalValue)
                    }
                } else if (!genieCollection.mutualFunds.isNullOrEmpty()) {
                    portfolioMfLists =
                        genieCollection.mutualFunds as java.util.ArrayList<GenieCollectionDetailModel.CollectionMF>
                    if (fromScreen == "CollectionDetails") {
                        mutualFundAdapter.setItems(genieCollection.mutualFunds as java.util.ArrayList<GenieCollectionDetailModel.CollectionMF>)
                        return@observe
                    } else {
                        var amount = 0
                        amount = if (newPortfolioRequest != null) {
                            newPortfolioRequest?.cashInHand?.toDouble()?.toInt() ?: 0
                        } else {
                            selectedPortfolio?.cashInHand?.toDouble()?.toInt() ?: 0
                        }
                        mutualFundAdapter.applyPercentage(
                            genieCollection.mutualFunds as java.util.ArrayList<GenieCollectionDetailModel.CollectionMF>,
                            amount
                        )
                        // The total label is only updated when the asset type is exactly "Mutual
                        // Funds".
                        if (assetType == "Mutual Funds") text_total_amount_value.text =
                            NumberFormatUtils.formatRupeesOrZero(mutualFundAdapter.total)
                    }
                }
            }
        }

        // Every portfolio list emission, whether from the create button or after an order, is
        // handed to splitSelectedItems; an emission without data is ignored.
        viewModel.getStockBuySellState().observe(this) {
            val portfolios = it.data?.portfolios
            if (portfolios != null) {
                splitSelectedItems(portfolios)
            }
        }

        viewModel.getOrderPortfolioLiveData().observe(this) {
            val response = it.data
            if (response != null) {
                // A null or zero id does nothing. A positive id is stored and the portfolios are
                // refetched, so splitSelectedItems can find that portfolio and open it.
                if ((response.portfolioId ?: 0) > 0) {
                    newPortfolioId = response.portfolioId!!
                    viewModel.fetchUserPortfolio(GetUserPortfolioRequest(preferenceHelper.getUserId().toInt()))
                }
            }
        }
    }


    /**
     * Maps each collection stock into a creation-request stock, replacing null price and ticker
     * with empty text and null quantity with 0.
     */
    private fun toCreateStocks(): java.util.ArrayList<CreatePortfolioRequest.Stock> {
        val cList: java.util.ArrayList<CreatePortfolioRequest.Stock> = arrayListOf()
        portfolioLists.forEach {
            val stock = CreatePortfolioRequest.Stock()
            stock.Price = it.price ?: ""
            stock.Qty = it.qty ?: 0
            stock.tickerId = it.tickerId ?: ""
            // The current timestamp goes through parseDate and formatDate with the same pattern;
            // it is computed inside the loop, so each stock gets its own call.
            stock.transactionDate = DateFormatUtils.formatDate(
                DateFormatUtils.parseDate(
                    "yyyy-MM-dd'T'HH:mm:ss", DateFormatUtils.getCurrentTimestamp()
                ), "yyyy-MM-dd'T'HH:mm:ss"
            )

            cList.add(stock)
        }
        Logger.logInfo("Stocks --> ${cList.size}")
        return cList
    }


    /**
     * Builds fresh model objects for the bundle instead of handing over the list objects the
     * adapters hold.
     */
    private fun copyPortfolioStocks(): java.util.ArrayList<GenieCollectionDetailModel.GenieCollectionStockModel> {
        val cList: java.util.ArrayList<GenieCollectionDetailModel.GenieCollectionStockModel> =
            arrayListOf()
        portfolioLists.forEach {
            val stock = GenieCollectionDetailModel.GenieCollectionStockModel()
            stock.price = it.price ?: ""
            stock.qty = it.qty
            stock.tickerId = it.tickerId ?: ""
            stock.name = it.name ?: ""
            stock.symbol = it.symbol ?: ""
            stock.exchange = it.exchange ?: ""
            // This second price assignment overrides the earlier default, so a null price ends up
            // null rather than empty; qty and weight are copied as they are, nulls included.
            stock.price = it.price
            stock.weight = it.weight
            stock.sector = it.sector ?: ""

            cList.add(stock)
        }
        Logger.logInfo("Stocks --> ${cList.size}")
        return cList
    }

    /**
     * Same mapping and timestamp handling as toCreateStocks, but into the order request's stock
     * type.
     */
    private fun toOrderStocks(): java.util.ArrayList<PortfolioOrderRequest.Stock> {
        val cList: java.util.ArrayList<PortfolioOrderRequest.Stock> = arrayListOf()
        portfolioLists.forEach {
            val stock = PortfolioOrderRequest.Stock()
            stock.Price = it.price ?: ""
            stock.Qty = it.qty ?: 0
            stock.tickerId = it.tickerId ?: ""
            stock.transactionDate = DateFormatUtils.formatDate(
                DateFormatUtils.parseDate(
                    "yyyy-MM-dd'T'HH:mm:ss", DateFormatUtils.getCurrentTimestamp()
                ), "yyyy-MM-dd'T'HH:mm:ss"
            )

            cList.add(stock)
        }
        Logger.logInfo("Stocks --> ${cList.size}")
        return cList
    }

    /**
     * Maps each fund for an order; the fund id is converted with toString and the quantity is
     * copied without a default.
     */
    private fun toOrderMutualFunds(): java.util.ArrayList<PortfolioOrderRequest.MutualFund> {
        val cList: java.util.ArrayList<PortfolioOrderRequest.MutualFund> = arrayListOf()
        portfolioMfLists.forEach {
            val stock = PortfolioOrderRequest.MutualFund()
            stock.Price = it.price ?: ""
            stock.mutualFundsId = it.mutualFundsId.toString()
            stock.Qty = it.qty
            stock.transactionDate = DateFormatUtils.formatDate(
                DateFormatUtils.parseDate(
                    "yyyy-MM-dd'T'HH:mm:ss", DateFormatUtils.getCurrentTimestamp()
                ), "yyyy-MM-dd'T'HH:mm:ss"
            )

            cList.add(stock)
        }
        return cList
    }

    /**
     * Reacts to portfolio creation. On success with a positive id it opens the value screen with
     * the collection and copied stocks; on error it offers a new portfolio sheet.
     */
    private fun observeLivePortfolioResponse() {
        viewModel.getCreatePortfolioLiveData().observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    val newPortfolio = it.data
                    if (newPortfolio != null) {
                        if ((newPortfolio.portfolioId ?: 0) > 0) {
                            newPortfolioId = newPortfolio.portfolioId!!
                            val bundle = Bundle().apply {
                                // The receiving screen reads these keys as written, including
                                // "investmnt_value", so any rename must be made on both sides.
                                putInt("NEW_PORTFOLIO", newPortfolioId)
                                putParcelableArrayList(
                                    "UserPortfolioList",
                                    copyPortfolioStocks()
                                )
                                putString(
                                    AppConstants.ACCESSOR.getGenieCollectionIdKey(),
                                    portfolioId.toString()
                                )
                                putString("investmnt_value", investmentValue)
                                putString(
                                    "return_value",
                                    genieCollection.averageReturn.toString()
                                )
                                putInt("PORTFOLIO_TYPE_ID", portfolioTypeId)
                                putSerializable(
                                    AppConstants.ACCESSOR.getGenieCollectionPortfolioKey(),
                                    genieCollection
                                )
                                putString("AssetType", assetType)
                            }

                            // Stocks win over funds when choosing the next screen; if both lists
                            // are empty nothing opens, although newPortfolioId is already stored.
                            if (portfolioLists.isNotEmpty()) navigator.openCollectionValuePortfolio(
                                this,
                                bundle
                            )
                            else if (portfolioMfLists.isNotEmpty()) navigator.openCollectionValueMutualFund(
                                this,
                                bundle
                            )
                        }
                    }
                }
                else -> {}
            }

            // On error, show the message and then offer to create a new portfolio
            if (it.status == ResourceStatus.ERROR) {
                // This scope is not tied to the activity lifecycle, which is why the check after
                // the delay is needed before showing the sheet.
                CoroutineScope(Dispatchers.Main).launch {
                    showErrorSnackbar(it.message, bgView)
                    // Waits 2000 ms so the error snackbar is visible before the sheet covers it.
                    delay(2000)
                    if (isFinishing || isDestroyed) return@launch
                    CreatePlayfolioBottomSheet.newInstance(portfolioTypeId,
                        object : ObjectDialogListener {
                            override fun onObjectSelected(
                                dialogId: Int,
                                selectedItem: Any
                            ) {
                                // The chosen request becomes the pending one, so later detail
                                // emissions and book-now use its cash. The lists are re-allocated
                                // here with investmentValue parsed by toInt.
                                if (selectedItem is CreatePortfolioRequest) {
                                    newPortfolioRequest = selectedItem
                                    investmentValue = selectedItem.cashInHand
                                    if (assetType == "Stocks") {
                                        stockAdapter.applyAllocationPercent(
                                            portfolioLists,
                                            investmentValue.toInt()
                                        )
                                    } else {
                                        mutualFundAdapter.applyPercentage(
                                            portfolioMfLists,
                                            investmentValue.toInt()
                                        )
                                    }
                                }
                            }

                            // Whenever the sheet reports being shown, this listener dismisses the
                            // sheet it is given; the other sheets below use the same handler.
                            override fun onSheetShown(bottomSheet: BottomSheetDialogFragment) {
                                bottomSheet.dismiss()
                            }
                        }).show(supportFragmentManager, "")
                }
            }
        }
    }

    /**
     * Hides the action bar and uses the layout's own toolbar. The cast requires childView to
     * contain toolbar_portfolio; a null result throws.
     */
    private fun setupToolbar() {
        hideActionBar()
        childView?.findViewById<View>(R.id.toolbar_portfolio).let { toolBar ->
            (toolBar as Toolbar).setNavigationOnClickListener {
                onBackPressed()
            }
        }
    }

    /**
     * Decides the next step after the user's portfolios load. With a known new portfolio id it
     * opens that portfolio and finishes. Otherwise the Pro plan gets a type 1 selection sheet and
     * any other plan a type 2 sheet.
     */
    private fun splitSelectedItems(portfolios: java.util.ArrayList<PortfolioListResponse.Portfolio>) {
        // The lists are replaced, not cleared, so repeated fetches never accumulate and earlier
        // references keep their old contents.
        typeTwoItems = arrayListOf()
        typeOneItems = arrayListOf()
        for (i in portfolios.indices) {
            if (portfolios[i].quantity == 2) typeTwoItems.add(portfolios[i])
            if (portfolios[i].quantity == 1) typeOneItems.add(portfolios[i])
            // A portfolio whose tradeCount equals the stored id becomes the selection, for example
            // id 42 matches the portfolio with tradeCount 42. selectedPortfolio is never cleared
            // here, so an earlier selection survives when nothing matches.
            if (portfolios[i].tradeCount == newPortfolioId && newPortfolioId > 0) selectedPortfolio =
                portfolios[i]
        }
        if (newPortfolioId > 0) {
            val bundle = Bundle()
            bundle.putString("From", "MyPortfolio")
            // The cast requires a selection to exist; with a positive newPortfolioId but no match
            // and no prior selection, it throws.
            bundle.putSerializable(
                "PortfolioDetails",
                selectedPortfolio as PortfolioListResponse.Portfolio
            )
            selectedPortfolio?.locked = true
            // Only the exact plan text "Play" passes the quantity-2 group; every other plan passes
            // the quantity-1 group.
            if (preferenceHelper.getPlanType() == "Play") {
                bundle.putSerializable("UserPortfolioList", typeTwoItems)
            } else {
                bundle.putSerializable("UserPortfolioList", typeOneItems)
            }
            activityContext.let {
                navigator.openPortfolio(this, bundle)
            }
            // Returns RESULT_OK so a caller chained through onActivityResult closes as well.
            setResult(RESULT_OK)
            finish()
        } else if (preferenceHelper.getPlanType() == "Pro") {
            // Pro plan path: type 1, and the selection sheet lists only the quantity-1 portfolios.
            portfolioTypeId = 1
            SelectPortfolioSheet.create(object : ObjectDialogListener {
                override fun onObjectSelected(
                    dialogId: Int,
                    selectedItem: Any
                ) {
                    val selectedPortfolio: PortfolioListResponse.Portfolio =
                        selectedItem as PortfolioListResponse.Portfolio
                    setSelectedPortfolio(selectedPortfolio)
                    // A positive tradeCount is treated as an existing portfolio: the user enters
                    // an amount, then the value screen opens with that tradeCount under
                    // EXISTING_PORTFOLIO as an int.
                    if (selectedPortfolio.tradeCount > 0) {
                        InvestmentAmountBottomsheet.newInstance(object :
                            ObjectDialogListener {
                            override fun onObjectSelected(
                                dialogId: Int,
                                selectedItem: Any
                            ) {
                                // The amount arrives as an Any and is stored through toString, so
                                // the next screen receives whatever text that produces.
                                investmentValue = selectedItem.toString()
                                val bundle = Bundle().apply {
                                    putInt(
                                        "EXISTING_PORTFOLIO",
                                        selectedPortfolio.tradeCount
                                    )
                                    putString("investmnt_value", investmentValue)
                                    putString(
                                        AppConstants.ACCESSOR.getGenieCollectionIdKey(),
                                        portfolioId.toString()
                                    )
                                    putParcelableArrayList(
                                        "UserPortfolioList",
                                        copyPortfolioStocks()
                                    )
                                    putSerializable(
                                        AppConstants.ACCESSOR.getGenieCollectionPortfolioKey(),
                                        genieCollection
                                    )
                                    putString(
                                        "return_value",
                                        genieCollection.averageReturn.toString()
                                    )
                                    putString("AssetType", assetType)
                                }

                                if (portfolioLists.isNotEmpty()) navigator.openCollectionValuePortfolio(
                                    this@CollectionReviewActivity,
                                    bundle
                                )
                                else if (portfolioMfLists.isNotEmpty()) navigator.openCollectionValueMutualFund(
                                    this@CollectionReviewActivity,
                                    bundle
                                )
                            }

                            override fun onSheetShown(bottomSheet: BottomSheetDialogFragment) {
                                bottomSheet.dismiss()
                            }
                        }).show(supportFragmentManager, "")
                    } else if (preferenceHelper.getPlanType() == "Pro") {
                        portfolioTypeId = 1
                        // Creates a new type 1 portfolio with the collection's stocks attached.
                        // The entered cash is kept in investmentValue and cleared from the request
                        // before it is sent; the result arrives in observeLivePortfolioResponse.
                        CreatePlayfolioBottomSheet.newInstanceWithPortfolios(portfolioTypeId,
                            typeOneItems,
                            object : ObjectDialogListener {
                                override fun onObjectSelected(
                                    dialogId: Int,
                                    selectedItem: Any
                                ) {
                                    if (selectedItem is CreatePortfolioRequest) {
                                        selectedItem.stocks = toCreateStocks()
                                        investmentValue = selectedItem.cashInHand
                                        selectedItem.cashInHand = ""
                                        viewModel.createPortfolio(selectedItem)
                                    }
                                }

                                override fun onSheetShown(bottomSheet: BottomSheetDialogFragment) {
                                    bottomSheet.dismiss()
                                }
                            }).show(supportFragmentManager, "")
                    } else {
                        // Here the cash stays on the request when creating, and the quantity-2
                        // group is offered.
                        CreatePlayfolioBottomSheet.newInstanceWithPortfolios(portfolioTypeId,
                            typeTwoItems,
                            object : ObjectDialogListener {
                                override fun onObjectSelected(
                                    dialogId: Int,
                                    selectedItem: Any
                                ) {
                                    if (selectedItem is CreatePortfolioRequest) {
                                        selectedItem.stocks = toCreateStocks()
                                        investmentValue = selectedItem.cashInHand
                                        viewModel.createPortfolio(selectedItem)
                                    }
                                }

                                override fun onSheetShown(bottomSheet: BottomSheetDialogFragment) {
                                    bottomSheet.dismiss()
                                }
                            }).show(supportFragmentManager, "")
                    }
                }

                override fun onSheetShown(bottomSheet: BottomSheetDialogFragment) {
                    bottomSheet.dismiss()
                }
            }, typeOneItems, 1).show(supportFragmentManager, "")
        } else {
            // Non-Pro path: type 2, and the selection sheet lists the quantity-2 portfolios.
            portfolioTypeId = 2
            SelectPortfolioSheet.create(object : ObjectDialogListener {
                override fun onObjectSelected(
                    dialogId: Int,
                    selectedItem: Any
                ) {
                    val selectedPortfolio: PortfolioListResponse.Portfolio =
                        selectedItem as PortfolioListResponse.Portfolio
                    setSelectedPortfolio(selectedPortfolio)
                    // An existing portfolio opens the low-risk screen with the whole Portfolio
                    // under EXISTING_PORTFOLIO, unlike the Pro path, which passes only its
                    // tradeCount.
                    if (selectedPortfolio.tradeCount > 0) {
                        val bundle = Bundle().apply {
                            putSerializable("EXISTING_PORTFOLIO", selectedPortfolio)
                            // The lists are passed as held, not copied as in copyPortfolioStocks,
                            // and the asset type decides which one goes.
                            if (assetType == "Stocks") putParcelableArrayList(
                                "UserPortfolioList",
                                portfolioLists
                            )
                            else putParcelableArrayList("UserPortfolioList", portfolioMfLists)
                            putString(
                                AppConstants.ACCESSOR.getGenieCollectionIdKey(),
                                portfolioId.toString()
                            )
                            putInt("PORTFOLIO_TYPE_ID", portfolioTypeId)
                            putSerializable(
                                AppConstants.ACCESSOR.getGenieCollectionPortfolioKey(),
                                genieCollection
                            )
                            putString("AssetType", assetType)
                        }
                        navigator.openCollectionLowRiskPortfolio(
                            this@CollectionReviewActivity,
                            bundle
                        )
                    } else {
                        CreatePlayfolioBottomSheet.newInstanceWithPortfolios(portfolioTypeId,
                            typeTwoItems,
                            object : ObjectDialogListener {
                                override fun onObjectSelected(
                                    dialogId: Int,
                                    selectedItem: Any
                                ) {
                                    // No portfolio is created here: the request, with stocks
                                    // attached, is handed to the low-risk screen under
                                    // NEW_PORTFOLIO. That is the same key initView reads back as a
                                    // CreatePortfolioRequest.
                                    if (selectedItem is CreatePortfolioRequest) {
                                        selectedItem.stocks = toCreateStocks()
                                        val bundle = Bundle().apply {
                                            putSerializable("NEW_PORTFOLIO", selectedItem)
                                            if (assetType == "Stocks") {
                                                putParcelableArrayList(
                                                    "UserPortfolioList",
                                                    portfolioLists
                                                )
                                            } else {
                                                putParcelableArrayList(
                                                    "UserPortfolioList",
                                                    portfolioMfLists
                                                )
                                            }
                                            putString(
                                                AppConstants.ACCESSOR.getGenieCollectionIdKey(),
                                                portfolioId.toString()
                                            )
                                            putInt("PORTFOLIO_TYPE_ID", portfolioTypeId)
                                            putSerializable(
                                                AppConstants.ACCESSOR.getGenieCollectionPortfolioKey(),
                                                genieCollection
                                            )
                                            putString("AssetType", assetType)
                                        }
                                        navigator.openCollectionLowRiskPortfolio(
                                            this@CollectionReviewActivity,
                                            bundle
                                        )
                                    }
                                }

                                override fun onSheetShown(bottomSheet: BottomSheetDialogFragment) {
                                    bottomSheet.dismiss()
                                }
                            }).show(supportFragmentManager, "")
                    }
                }

                override fun onSheetShown(bottomSheet: BottomSheetDialogFragment) {
                    bottomSheet.dismiss()
                }
            }, typeTwoItems, 2).show(supportFragmentManager, "")
        }
    }


    /**
     * Both stocks and funds are included, typically one list being empty. The portfolio id is the
     * selected portfolio's tradeCount, or null when none is selected.
     */
    private fun buildOrderRequest(): PortfolioOrderRequest {
        val request = PortfolioOrderRequest()
        request.portfolioId = selectedPortfolio?.tradeCount
        request.stocks = toOrderStocks()
        request.mutual_funds = toOrderMutualFunds()
        return request
    }

    /**
     * Order matters: extras are read before the views that depend on them, and the lists and
     * adapters exist before the observers. The detail fetch comes last, so its result is always
     * observed.
     */
    override fun initView() {
        setupToolbar()
        if (intent.hasExtra(AppConstants.ACCESSOR.getGenieCollectionIdKey())) {
            // Missing extra leaves 0, but present non-numeric text throws NumberFormatException.
            portfolioId =
                intent.getStringExtra(AppConstants.ACCESSOR.getGenieCollectionIdKey())?.toInt()
                    ?: 0
        }
        if (intent.hasExtra(AppConstants.ACCESSOR.getGenieCollectionPortfolioKey())) {
            genieCollection = intent.getSerializableExtra(
                AppConstants.ACCESSOR.getGenieCollectionPortfolioKey()
            ) as GenieCollectionModel
        }
        fromScreen = intent.getStringExtra("From") ?: ""
        assetType = intent.getStringExtra("AssetType") ?: ""
        // Preview mode swaps the create button for the book-now row; every other source shows the
        // create button.
        if (fromScreen == "CollectionPreview") {
            ViewUtils.makeViewsGone(create_portfolio_btn)
            ViewUtils.makeViewsVisible(cl_book_now)
        } else {
            ViewUtils.makeViewsGone(cl_book_now)
            ViewUtils.makeViewsVisible(create_portfolio_btn)
        }
        if (assetType == "Stocks") {
            ViewUtils.makeViewsVisible(rv_collection_review)
            ViewUtils.makeViewsGone(rv_mf_collection_review)
        } else {
            ViewUtils.makeViewsGone(rv_collection_review)
            ViewUtils.makeViewsVisible(rv_mf_collection_review)
        }
        // A null average return shows as 0; for example 12.5 is formatted from "12.5" and then
        // given a "%" suffix.
        val averageReturn = genieCollection.averageReturn ?: 0f
        text_avg_return.text =
            NumberFormatUtils.formatRupeesOrZero(averageReturn.toString()) + "%"
        text_portfolio_name.text = genieCollection.name
        // A pending creation or existing portfolio from an earlier screen decides what book-now
        // does.
        if (intent.hasExtra("NEW_PORTFOLIO")) {
            newPortfolioRequest =
                intent.getSerializableExtra("NEW_PORTFOLIO") as CreatePortfolioRequest
        }
        if (intent.hasExtra("EXISTING_PORTFOLIO")) {
            selectedPortfolio =
                intent.getSerializableExtra("EXISTING_PORTFOLIO") as PortfolioListResponse.Portfolio
        }
        // Starts both lists empty so book-now size checks and the request builders see zero items
        // until the detail arrives.
        portfolioLists = arrayListOf()
        portfolioMfLists = arrayListOf()
        stockAdapter = CollectionReviewAdapter(this, fromScreen)
        mutualFundAdapter = PortfolioAdapter(this, fromScreen)
        rv_collection_review.layoutManager = LinearLayoutManager(
            this, LinearLayoutManager.VERTICAL, false
        )
        rv_collection_review.adapter = stockAdapter
        rv_mf_collection_review.layoutManager = LinearLayoutManager(
            this, LinearLayoutManager.VERTICAL, false
        )
        rv_mf_collection_review.adapter = mutualFundAdapter
        create_portfolio_btn.setOnClickListener {
            // Clearing the id makes splitSelectedItems show the selection sheets instead of
            // reopening a previously created portfolio.
            newPortfolioId = 0
            viewModel.fetchUserPortfolio(GetUserPortfolioRequest(preferenceHelper.getUserId().toInt()))
        }
        // Stocks on a type 1 portfolio only show a toast. Otherwise the code orders into the
        // selected portfolio if one exists, or creates from the pending request, whose !! requires
        // one of the two to be set. Funds skip the type check.
        text_book_now.setOnClickListener {
            if (assetType == "Stocks") {
                if (portfolioLists.size > 0) {
                    if (portfolioTypeId == 1) {
                        ViewUtils.showLongToast(this, "buy live stocks")
                    } else {
                        if (selectedPortfolio != null) {
                            viewModel.orderPortfolio(buildOrderRequest())
                        } else {
                            viewModel.createPortfolio(newPortfolioRequest!!)
                        }
                    }
                }
            } else if (assetType == "Mutual Funds") {
                if (portfolioMfLists.size > 0) {
                    if (selectedPortfolio != null) {
                        viewModel.orderPortfolio(buildOrderRequest())
                    } else {
                        viewModel.createPortfolio(newPortfolioRequest!!)
                    }
                }
            }
        }
        // Observers are registered before the fetch below, so the detail response cannot be
        // missed.
        observePortfolioLists()
        observeLivePortfolioResponse()
        viewModel.fetchCollectionDetail(portfolioId)
    }

    // The selection is not stored here.
    fun setSelectedPortfolio(selectedPortfolio: PortfolioListResponse.Portfolio) {

    }

    /**
     * Any RESULT_OK from a launched screen is passed up and closes this one; the request code is
     * not checked.
     */
    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * No view ids are matched, so clicks arriving here do nothing; the buttons rely on the
     * listeners set in initView.
     */
    override fun onClick(view: View?) {
        if (view != null) {
            when (view.id) {

            }
        }
    }

}
