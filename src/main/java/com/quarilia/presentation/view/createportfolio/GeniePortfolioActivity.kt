/*
 * Shows a recommended portfolio of mutual funds and stocks, lets the user choose how much to
 * invest, and submits the resulting portfolio. The recommendation and its template arrive as
 * intent extras in initView. The slider and the amount field drive each other, and each change
 * rebuilds AllocationAdapter and StockAdapter with the new amount so their rows and totals follow
 * it. The create button opens a bottom sheet whose chosen text becomes the portfolio name, and a
 * CreatePortfolioRequest is then built from the adapters' current rows and the last slider amount
 * held in cashInHand. When the view model posts a result, observePortfolioCreation opens the next
 * screen according to portfolioMode, which the click set before the request was sent.
 */
package com.quarilia.presentation.view.createportfolio

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.CreatePortfolioRequest.MutualFund
import com.quarilia.data.cloud.request.CreatePortfolioRequest.Stock
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.createportfolio.adapter.AllocationAdapter
import com.quarilia.presentation.view.createportfolio.adapter.StockAdapter
import com.quarilia.presentation.view.dashboard.ShortSellDetails as PortfolioTemplateByIdModel
import com.quarilia.presentation.view.portfolio.detail.RecommendationModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.LogUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.ThemeDateUtils
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.showLongToast
import net.cachapa.expandablelayout.ExpandableLayout
import soup.neumorphism.NeumorphCardView

/**
 * Acts as its own click listener for the two section headers and the create button, and as the
 * slider's change listener. Both slider touch callbacks are empty.
 */
class GeniePortfolioActivity : BaseActivity<CreatePortfolioViewModel>(), View.OnClickListener,
    SeekBar.OnSeekBarChangeListener {
    /**
     * Replaced by the "genie" extra in initView. bindSummary dereferences mutualFunds and stocks
     * with !!, so a null list throws while the screen is being set up.
     */
    private lateinit var recommendationModel: RecommendationModel
    /**
     * Read from the "genie_recommended" extra. Only its symbol and orderType are used, to title
     * the portfolio.
     */
    private lateinit var userPortfolioTemplete: PortfolioTemplateByIdModel
    /**
     * Rebuilt on every amount change and whenever a section is expanded. The request builders read
     * whichever instance is current when the create button is tapped.
     */
    private lateinit var genieAdapter: AllocationAdapter
    private lateinit var genieAdapterStocks: StockAdapter
    /**
     * Digits-only amount last applied by onProgressChanged, never below 100000. It is sent as the
     * cash balance and serves as the fallback when the amount field is empty. It stays empty until
     * the slider first reports progress.
     */
    private var cashInHand: String = ""
    /**
     * Set by the create button to "Playfolio" or "LivePortfolio" before the request is sent; the
     * creation observer branches on it.
     */
    private var portfolioMode: String = ""
    /**
     * Digits-only copy of the amount field, written only by the text watcher.
     */
    var allocatedAmount = ""
    /**
     * Whole percentages reported by the adapters (totalAllocation for funds, totalQuantity for
     * stocks). The matching amounts are the chosen amount times the percentage over 100.
     */
    var mutualFundPercent = 0
    var stockPercent = 0
    /**
     * Both start at 0 and are handed to every adapter that is built. The watcher recomputes them
     * only after building its adapters, so each adapter receives the value from an earlier pass.
     */
    var stockAmount = 0L
    var mutualFundAmount = 0L
    companion object Launcher {
        /**
         * The intent carries no extras, but initView casts the "genie" and "genie_recommended"
         * extras to non-null types, so the caller must add both before starting the activity.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, GeniePortfolioActivity::class.java)
        }
    }

    /**
     * Replaced by the portfolios list of each successful fetch.
     */
    var fetchedStockOrders = ArrayList<Portfolio>()
    /**
     * Receives a partial copy of each fetched portfolio whose quantity is 1. Nothing in this class
     * removes entries.
     */
    val selectedStockOrders = ArrayList<Portfolio>()

    override fun getLayoutId(): Int {
        return R.layout.activity_genie_portfolio
    }

    /**
     * Turns the rows of the current fund adapter into request items. A null allocations list
     * yields an empty request list.
     */
    private fun buildMutualFundRequests(): ArrayList<MutualFund> {
        val requests = java.util.ArrayList<MutualFund>()
        genieAdapter.allocations?.forEach {
            val nestedModel = MutualFund()
            nestedModel.Price = it.value ?: it.price.orEmpty() // a fund's price is the amount its row works out
            nestedModel.mutualFundsId = "${it.id}"
            // Each item reads the clock on its own, then parses and re-formats the reading with
            // the same pattern, so items built in one call may carry different times.
            val dateStr = DateFormatUtils.formatDate(
                DateFormatUtils.parseDate(
                    "yyyy-MM-dd'T'HH:mm:ss",
                    DateFormatUtils.getCurrentTimestamp()
                ), "yyyy-MM-dd'T'HH:mm:ss"
            )
            nestedModel.transactionDate = dateStr
            requests.add(nestedModel)
        }
        Logger.logInfo("MF --> " + requests.size)
        return requests
    }

    /**
     * Copies the recommended funds into fresh AllocationItem objects for the parcel list sent to
     * the fund listing screen.
     */
    private fun copyMutualFunds(): ArrayList<RecommendationModel.AllocationItem> {
        val list = ArrayList<RecommendationModel.AllocationItem>()
        // The list must be non-null or this throws. price is assigned three times (amount is
        // the same field), and the last, src.value, is the value kept.
        recommendationModel.mutualFunds!!.forEach { src ->
            val dst = RecommendationModel.AllocationItem()
            dst.price = src.price.orEmpty()
            dst.id = src.id
            dst.name = src.name.orEmpty()
            dst.subtitle = src.subtitle.orEmpty()
            dst.price = src.price
            dst.weight = src.weight
            dst.amount = src.value // the amount the allocation list worked out for the fund
            dst.codeAMFI = src.codeAMFI
            dst.minAmount = src.minAmount
            dst.tag = src.tag.orEmpty()
            list.add(dst)
        }
        Logger.logInfo("Mutual Funds --> " + list.size)
        return list
    }

    /**
     * Only SUCCESS is handled; every other status is ignored. A null data or portfolios value
     * throws at the !!.
     */
    private fun observeStockOrders() {
        viewModel.stocksLiveData.observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    val responseData = it.data
                    fetchedStockOrders = responseData?.portfolios!!
                    for (i in fetchedStockOrders.indices) {
                        // A match needs quantity exactly 1. Only currency and tradeCount carry
                        // over; the copy's other fields keep Portfolio's defaults.
                        if (fetchedStockOrders[i].quantity == 1) {
                            val portfolio = Portfolio()
                            portfolio.currency = fetchedStockOrders[i].currency
                            portfolio.tradeCount = fetchedStockOrders[i].tradeCount
                            selectedStockOrders.add(portfolio)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Skipped when no user id is stored, and a non-numeric id makes toInt throw. The user id is
     * sent as the request's portfolio id. The observer is attached after the request is made, but
     * LiveData still hands a new observer the latest value once the activity is active.
     */
    private fun fetchUserPortfolio() {
        if (!TextUtils.isEmpty(preferenceHelper.userId)) {
            val portfolioId = preferenceHelper.userId.toInt()
            viewModel.fetchUserPortfolio(GetUserPortfolioRequest(portfolioId))
            observeStockOrders()
        }
    }

    /**
     * Builds one request item per row in the current stock adapter's visibleStocks. A null list
     * yields an empty request list.
     */
    private fun buildStockRequests(): ArrayList<Stock> {
        val requests = java.util.ArrayList<Stock>()
        genieAdapterStocks.visibleStocks?.forEach {
            val nestedModel = Stock()
            nestedModel.Price = it.price.orEmpty()
            nestedModel.Qty = it.shares // the whole shares the row shows (quantity holds the allocation)
            nestedModel.tickerId = it.tickerId.orEmpty()
            val dateStr = DateFormatUtils.formatDate(
                DateFormatUtils.parseDate(
                    "yyyy-MM-dd'T'HH:mm:ss",
                    DateFormatUtils.getCurrentTimestamp()
                ), "yyyy-MM-dd'T'HH:mm:ss"
            )
            nestedModel.transactionDate = dateStr
            requests.add(nestedModel)
        }
        Logger.logInfo("Stocks --> " + requests.size)
        return requests
    }

    /**
     * Copies the recommended stocks into new Holding objects for the parcel list sent to the stock
     * screen. A null quantity becomes "0". price is set twice from the same source, and the second
     * assignment has no empty-string fallback, so src.price is kept as it is.
     */
    private fun copyStocks(): ArrayList<RecommendationModel.Holding> {
        val list = ArrayList<RecommendationModel.Holding>()
        recommendationModel.stocks!!.forEach { src ->
            val dst = RecommendationModel.Holding()
            dst.price = src.price.orEmpty()
            dst.quantity = src.quantity ?: "0"
            dst.tickerId = src.tickerId.orEmpty()
            dst.exchange = src.exchange.orEmpty()
            dst.sector = src.sector.orEmpty()
            dst.type = src.type.orEmpty()
            dst.price = src.price
            dst.companyName = src.companyName.orEmpty()
            dst.label = src.label.orEmpty()
            list.add(dst)
        }
        Logger.logInfo("Stocks --> " + list.size)
        return list
    }

    /**
     * Renders the thumb layout with the given text into a bitmap. The view is measured with no
     * constraints, laid out at that measured size and drawn onto a canvas of the same size, so the
     * thumb is exactly as large as its content. The layout must precede the draw, or the children
     * have no positions.
     */
    private fun createThumbDrawable(text: String): Drawable {
        val inflater = LayoutInflater.from(this)
        val thumbView = inflater.inflate(R.layout.layout_seekbar_thumb_round, null, false)
        val textView = thumbView.findViewById<View>(R.id.tvProgress) as TextView
        textView.text = text
        thumbView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val bitmap = Bitmap.createBitmap(
            thumbView.measuredWidth, thumbView.measuredHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        thumbView.layout(0, 0, thumbView.measuredWidth, thumbView.measuredHeight)
        thumbView.draw(canvas)
        return BitmapDrawable(resources, bitmap)
    }

    /**
     * Reacts to every value posted to createPortfolioResult without inspecting it. In live mode it
     * opens the stock screen if any stocks were recommended, otherwise the fund screen if any
     * funds were; with neither, it stays on this screen. Any other mode opens the dashboard and
     * finishes this activity.
     */
    private fun observePortfolioCreation() {
        viewModel.createPortfolioResult.observe(this){
            if(portfolioMode == "LivePortfolio"){
                if(recommendationModel.stocks!!.isNotEmpty()) {
                    val bundle = Bundle()
                    bundle.putString("From", "Genie Portfolio")
                    // The average return is read from the label that bindSummary filled, not from
                    // the model.
                    val avgReturn =
                        findViewById<AppCompatTextView>(R.id.text_avg_return).text.toString()
                    bundle.putString("return_value", avgReturn)
                    val priroviaRecommendedData = copyStocks()
                    bundle.putParcelableArrayList("prirovia_stocklists", priroviaRecommendedData)
                    navigator.openGeniePortfolioPrirovia(this, bundle)
                } else if(recommendationModel.mutualFunds!!.isNotEmpty()) {
                    val bundle = Bundle()
                    bundle.putString("From", "Genie Portfolio")
                    val avgReturn =
                        findViewById<AppCompatTextView>(R.id.text_avg_return).text.toString()
                    bundle.putString("return_value", avgReturn)
                    val mfRecommendedData = copyMutualFunds()
                    bundle.putParcelableArrayList("orowealth_mf_lists", mfRecommendedData)
                    navigator.openGeniePortfolioOroMfListing(this, bundle)
                }
            } else {
                val bundle = bundleOf("From" to "")
                navigator.openDashBoard(this, bundle)
                finish()
            }
        }
    }

    /**
     * Order matters here. The extras must be read before anything uses the model, and the text
     * watcher must be attached before the slider's progress is set, so that the starting amount
     * flows through the watcher. bindSummary runs last because it parses the field that this flow
     * writes.
     */
    override fun initView() {
        setupToolbar()
        recommendationModel = RecommendationModel()
        userPortfolioTemplete = PortfolioTemplateByIdModel()
        // The cast throws if the extra is missing; it replaces the default instance assigned just
        // above.
        recommendationModel = intent?.extras?.getParcelable<RecommendationModel>("genie") as RecommendationModel
        userPortfolioTemplete = intent?.extras?.getSerializable("genie_recommended") as PortfolioTemplateByIdModel
        fetchUserPortfolio()
        findViewById<AppCompatSeekBar>(R.id.seek_allocated).setOnSeekBarChangeListener(this)
        findViewById<LinearLayoutCompat>(R.id.cl_asset1_allocation).setOnClickListener(this)
        findViewById<LinearLayoutCompat>(R.id.cl_asset2_allocation).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.button_create_portfolio).setOnClickListener(this)
        val seekBar = findViewById<AppCompatSeekBar>(R.id.seek_allocated)
        // The thumb is drawn once with a blank label and is not redrawn when the amount changes.
        seekBar.thumb = createThumbDrawable(" ")
        // For example, symbol "X" and orderType "Y" produce the title "X Y duration Portfolio".
        findViewById<AppCompatTextView>(R.id.text_portfolio_name).text = "${userPortfolioTemplete.symbol} ${userPortfolioTemplete.orderType} duration Portfolio"
        findViewById<EditText>(R.id.edit_allocated_points).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Runs on every edit, including text that onProgressChanged writes, and pushes the
            // field's value back onto the slider so the two stay in step. Any parse failure, such
            // as a field with no digits, is only logged and leaves the adapters unchanged.
            override fun afterTextChanged(s: Editable) {
                try {

                    var amount =
                        Integer.parseInt(NumberFormatUtils.removeCommas(findViewById<EditText>(R.id.edit_allocated_points).text.toString()))

                    // 500,000,000 is 50 crore (50 × 1,00,00,000). Above it the slider is moved to
                    // that limit and the rest of this pass is skipped. Input beyond Int range
                    // (2,147,483,647) never reaches this check, because parseInt throws first and
                    // the catch below only logs.
                    if(amount > 500000000) {
                        findViewById<AppCompatSeekBar>(R.id.seek_allocated).progress = 500000000
                        showLongToast("Allocated amount is limited to 50 cr")
                        return
                    }
                    allocatedAmount =
                        NumberFormatUtils.removeCommas(findViewById<EditText>(R.id.edit_allocated_points).text.toString())
                    Logger.logDebug("Genie amount$allocatedAmount")
                    Logger.logInfo()

                    // Setting the progress can fire onProgressChanged, which rewrites the field.
                    // For example, typing 50000 moves the slider to 50000, and the slider callback
                    // raises the field to 100000. The repeat stops because the slider reports no
                    // change when it is given its current value.
                    findViewById<AppCompatSeekBar>(R.id.seek_allocated).progress =
                        Integer.parseInt(allocatedAmount)
                    allocatedAmount =
                        NumberFormatUtils.removeCommas(findViewById<EditText>(R.id.edit_allocated_points).text.toString())
                    // The field is read again because the slider callback above may have rewritten
                    // it, as in the 100000 floor case.
                    amount = Integer.parseInt(allocatedAmount)

                    // Puts the caret at the end, since a programmatic rewrite of the text would
                    // otherwise move it.
                    findViewById<EditText>(R.id.edit_allocated_points).setSelection(
                        findViewById<EditText>(R.id.edit_allocated_points).text.length
                    )
                    findViewById<RecyclerView>(R.id.recyclerviewAsset1Allocation).layoutManager =
                        LinearLayoutManager(
                            this@GeniePortfolioActivity
                        )
                    genieAdapter = AllocationAdapter(
                        recommendationModel.mutualFunds!!,
                        this@GeniePortfolioActivity,
                        false,
                        Integer.parseInt(allocatedAmount),
                        mutualFundAmount
                    )
                    findViewById<RecyclerView>(R.id.recyclerviewAsset1Allocation).adapter =
                        genieAdapter
                    mutualFundPercent = genieAdapter.totalAllocation
                    findViewById<AppCompatTextView>(R.id.text_allocation_value).text =
                        "($mutualFundPercent%)"
                    // The product is computed as a Long because 500,000,000 × 100 would overflow
                    // Int. For example, an amount of 10,000,000 at 40 percent gives a fund amount
                    // of 4,000,000.
                    mutualFundAmount = (amount * mutualFundPercent.toLong()) / 100
                    findViewById<AppCompatTextView>(R.id.text_asset1_allocation).text =
                        NumberFormatUtils.formatRupeeWholeFromLong(mutualFundAmount)

                    findViewById<RecyclerView>(R.id.recyclerviewAsset2Allocation).layoutManager =
                        LinearLayoutManager(
                            this@GeniePortfolioActivity
                        )
                    genieAdapterStocks = StockAdapter(
                        recommendationModel.stocks!!,
                        this@GeniePortfolioActivity,
                        false,
                        allocatedAmount.toInt(),
                        stockAmount
                    )
                    findViewById<RecyclerView>(R.id.recyclerviewAsset2Allocation).adapter =
                        genieAdapterStocks
                    // Reloads the same list straight after construction, passing stockAmount from
                    // the previous pass together with the new amount.
                    genieAdapterStocks.updateStocks(
                        recommendationModel.stocks!!,
                        stockAmount,
                        allocatedAmount.toInt()
                    )
                    stockPercent = genieAdapterStocks.totalQuantity
                    findViewById<AppCompatTextView>(R.id.text_allocation_value_stocks).text =
                        "($stockPercent%)"
                    stockAmount = (amount * stockPercent.toLong()) / 100
                    // The stock label shows the adapter's totalPrice, not the stockAmount computed
                    // just above.
                    findViewById<AppCompatTextView>(R.id.text_asset2_allocation).setText(
                        NumberFormatUtils.formatRupeeWholeFromLong(genieAdapterStocks.totalPrice.toLong())
                    )
                } catch ( e : Exception){
                    Logger.logInfo("Seekbar Handling"+e)
                    LogUtils.logMessage(e.message)
                }


            }
        })
        findViewById<AppCompatSeekBar>(R.id.seek_allocated).incrementProgressBy(100_000)
        findViewById<AppCompatSeekBar>(R.id.seek_allocated).max = 500_000_000
        findViewById<AppCompatSeekBar>(R.id.seek_allocated).progress = 10_000_000
        observePortfolioCreation()
        bindSummary()
    }

    /**
     * Each header toggles its list. Expanding a section rebuilds that section's adapter from the
     * current amount, so it reflects edits made while the section was collapsed; collapsing only
     * swaps the icon.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.cl_asset1_allocation -> {
                val genieExpandableLayout = findViewById<ExpandableLayout>(R.id.ll_asset1_list)
                if (!genieExpandableLayout.isExpanded) {
                    findViewById<AppCompatImageView>(R.id.imageview_expand_collapse_asset1).setImageDrawable(
                        ThemeDateUtils.ThemeAttributes.getDrawableFromAttr(
                            this,
                            R.attr.downIcon
                        )
                    )
                    findViewById<ExpandableLayout>(R.id.ll_asset1_list).expand()
                    findViewById<RecyclerView>(R.id.recyclerviewAsset1Allocation).layoutManager =
                        LinearLayoutManager(
                            this
                        )
                    // The field holds grouped digits, so commas are removed before parsing. An
                    // empty field falls back to the last slider amount held in cashInHand.
                    val cashInHand =
                        NumberFormatUtils.removeCommas(
                            findViewById<EditText>(R.id.edit_allocated_points).text.toString()
                        ).ifEmpty { this@GeniePortfolioActivity.cashInHand }
                    // Integer.parseInt throws if both the field and the cashInHand fallback hold
                    // no digits.
                    genieAdapter = AllocationAdapter(
                        recommendationModel.mutualFunds!!,
                        this,
                        false,
                        Integer.parseInt(cashInHand),
                        mutualFundAmount
                    )
                    findViewById<RecyclerView>(R.id.recyclerviewAsset1Allocation).adapter =
                        genieAdapter
                } else {
                    findViewById<AppCompatImageView>(R.id.imageview_expand_collapse_asset1).setImageDrawable(
                        ThemeDateUtils.ThemeAttributes.getDrawableFromAttr(
                            this,
                            R.attr.nextIcon
                        )
                    )
                    findViewById<ExpandableLayout>(R.id.ll_asset1_list).collapse()
                }
            }

            R.id.cl_asset2_allocation -> {
                val genieExpandableLayout = findViewById<ExpandableLayout>(R.id.ll_asset2_list)
                if (!genieExpandableLayout.isExpanded) {
                    findViewById<AppCompatImageView>(R.id.imageview_expand_collapse_asset2).setImageDrawable(
                        ThemeDateUtils.ThemeAttributes.getDrawableFromAttr(
                            this,
                            R.attr.downIcon
                        )
                    )
                    findViewById<ExpandableLayout>(R.id.ll_asset2_list).expand()
                    findViewById<RecyclerView>(R.id.recyclerviewAsset2Allocation).layoutManager =
                        LinearLayoutManager(
                            this
                        )
                    val cashInHand =
                        NumberFormatUtils.removeCommas(
                            findViewById<EditText>(R.id.edit_allocated_points).text.toString()
                        ).ifEmpty { this@GeniePortfolioActivity.cashInHand }
                    // Uses the same empty-field fallback as the fund section, and reloads the
                    // stock list immediately with the previous stockAmount.
                    genieAdapterStocks = StockAdapter(
                        recommendationModel.stocks!!,
                        this,
                        false,
                        Integer.parseInt(cashInHand),
                        stockAmount
                    )
                    findViewById<RecyclerView>(R.id.recyclerviewAsset2Allocation).adapter =
                        genieAdapterStocks
                    genieAdapterStocks.updateStocks(
                        recommendationModel.stocks!!,
                        stockAmount,
                        Integer.parseInt(cashInHand)
                    )
                } else {
                    findViewById<AppCompatImageView>(R.id.imageview_expand_collapse_asset2).setImageDrawable(
                        ThemeDateUtils.ThemeAttributes.getDrawableFromAttr(
                            this,
                            R.attr.nextIcon
                        )
                    )
                    findViewById<ExpandableLayout>(R.id.ll_asset2_list).collapse()
                }
            }

            R.id.button_create_portfolio -> {
                // Any gaming mode other than "Play" selects live mode.
                if(preferenceHelper.getGamingMode() == "Play") portfolioMode = "Playfolio"
                else portfolioMode = "LivePortfolio"
                // In the listener, onSheetShown dismisses the sheet it is given, and
                // onMessageSelected receives the text that becomes the portfolio name.
                val bottomSheetDialogFragment =
                    com.quarilia.presentation.view.createportfolio.CreatePortfolioBottomDialogFragment.newInstance(object :
                        MessageDialogListener {
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onMessageSelected(data: String) {
                            // Sends the last slider amount, portfolio type 1 for live mode and 2
                            // otherwise, and request items built from the adapters as they are at
                            // this moment. A non-numeric stored user id makes parseInt throw here.
                            val input = buildPortfolioRequest(cashInHand,data,"Genie",Integer.parseInt(preferenceHelper.userId),if (portfolioMode == "LivePortfolio") 1 else 2, this@GeniePortfolioActivity.buildMutualFundRequests(),buildStockRequests())
                            viewModel.createPortfolio(input)
                        }
                    })
                bottomSheetDialogFragment.show(supportFragmentManager, "create_portfolio_dialog")
            }
            else -> {}
        }
    }

    /**
     * Copies its arguments into a new request. The gaming-mode flag is read from preferences again
     * here rather than taken from portfolioMode, and it is true only for "Play".
     */
    private fun buildPortfolioRequest(
        cashBalance: String, portfolioName: String,
        type: String,
        userId: Int,
        portfolioTypeId: Int,
        mutualFundArrayList: ArrayList<MutualFund>,
        stockArrayList: ArrayList<Stock>
    ): CreatePortfolioRequest {
        val request = CreatePortfolioRequest()
        request.userId = userId
        request.cashInHand = cashBalance
        val currentGamingMode = preferenceHelper.getGamingMode() == "Play"
        request.currentGamingMode = currentGamingMode
        request.portfolioTypeId = portfolioTypeId
        request.portfolioTypeEnum = type
        request.portfolioName = portfolioName
        request.mutual_funds = mutualFundArrayList
        request.stocks = stockArrayList
        return request
    }

    /**
     * Fills the summary labels and builds both adapters from the amount in the field. It is called
     * at the end of initView, after the starting progress has written that field.
     */
    private fun bindSummary() {
        // A null summary or a null list is shown as the text "null".
        findViewById<AppCompatTextView>(R.id.text_avg_return).setText(recommendationModel.summary?.avgReturn.toString())
        findViewById<AppCompatTextView>(R.id.text_mutual_funds).setText(recommendationModel.mutualFunds?.size.toString())
        findViewById<AppCompatTextView>(R.id.text_stocks).text =
            recommendationModel.stocks?.size.toString()

        findViewById<AppCompatTextView>(R.id.text_mf_count).setText(
            "${recommendationModel.mutualFunds?.size} Mutual Funds"
        )
        findViewById<AppCompatTextView>(R.id.text_stocks_count).setText(
            "${recommendationModel.stocks?.size} Stocks"
        )
        val mfCount = recommendationModel.mutualFunds?.size
        val stockCount = recommendationModel.stocks?.size

        //If MF is empty
        if(recommendationModel.mutualFunds!!.isEmpty()){
            // Reached only when the fund list is empty; a null list has already thrown at the !!.
            makeViewsGone(
                findViewById<NeumorphCardView>(R.id.mf_layout),
                findViewById<AppCompatTextView>(R.id.text_label_mutual_funds),
                findViewById<AppCompatTextView>(R.id.text_mutual_funds)
            )
        }
        //If Stock is empty
        if(recommendationModel.stocks!!.isEmpty()){
            makeViewsGone(
                findViewById<NeumorphCardView>(R.id.stocks_layout),
                findViewById<AppCompatTextView>(R.id.text_label_stocks),
                findViewById<AppCompatTextView>(R.id.text_stocks)
            )
        }
        findViewById<RecyclerView>(R.id.recyclerviewAsset1Allocation).layoutManager =
            LinearLayoutManager(
                this@GeniePortfolioActivity
            )
        // This parse is not wrapped in a try, so a field that fails to parse throws out of
        // initView.
        genieAdapter = AllocationAdapter(
            recommendationModel.mutualFunds,
            this@GeniePortfolioActivity,
            false,
            Integer.parseInt(NumberFormatUtils.removeCommas(findViewById<EditText>(R.id.edit_allocated_points).text.toString())),
            mutualFundAmount
        )
        findViewById<RecyclerView>(R.id.recyclerviewAsset1Allocation).adapter =
            genieAdapter
        findViewById<AppCompatTextView>(R.id.text_allocation_value).setText(
            "(${genieAdapter.totalAllocation}%)"
        )
        findViewById<RecyclerView>(R.id.recyclerviewAsset2Allocation).layoutManager =
            LinearLayoutManager(
                this@GeniePortfolioActivity
            )
        genieAdapterStocks = StockAdapter(
            recommendationModel.stocks,
            this@GeniePortfolioActivity,
            false,
            Integer.parseInt(NumberFormatUtils.removeCommas(findViewById<EditText>(R.id.edit_allocated_points).text.toString())),
            stockAmount
        )
        findViewById<RecyclerView>(R.id.recyclerviewAsset2Allocation).adapter =
            genieAdapterStocks
        // As in the watcher, the stock list is reloaded right after construction with the current
        // stockAmount.
        genieAdapterStocks.updateStocks(
            recommendationModel.stocks!!,
            stockAmount,
            Integer.parseInt(NumberFormatUtils.removeCommas(findViewById<EditText>(R.id.edit_allocated_points).text.toString()))
        )
        findViewById<AppCompatTextView>(R.id.text_allocation_value_stocks).setText(
            "(${genieAdapterStocks.totalQuantity}%)"
        )

        //Store average return
        preferenceHelper.setAvgReturn(findViewById<AppCompatTextView>(R.id.text_avg_return).getText().toString())
        val totalAmount = genieAdapterStocks.totalPrice
        val allocationAmount = genieAdapter.totalAllocation
    }

    /**
     * Mirrors the slider into the field and into cashInHand, with 100000 as the floor. For
     * example, progress 40,000 stores 100000, and progress 2,500,000 stores 2500000. Setting the
     * text fires the watcher, which already rebuilds the adapters; this method then rebuilds both
     * again from the field.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        cashInHand = if(progress < 100000){
            findViewById<EditText>(R.id.edit_allocated_points).setText(
                NumberFormatUtils.formatIndianGrouping(
                    "100000"
                )
            )
            NumberFormatUtils.removeCommas(NumberFormatUtils.formatIndianGrouping("100000")!!)
        } else {
            findViewById<EditText>(R.id.edit_allocated_points).setText(
                NumberFormatUtils.formatIndianGrouping(
                    progress.toString()
                )
            )
            NumberFormatUtils.removeCommas(NumberFormatUtils.formatIndianGrouping(progress.toString()).orEmpty())
        }

        findViewById<RecyclerView>(R.id.recyclerviewAsset1Allocation).layoutManager =
            LinearLayoutManager(
                this@GeniePortfolioActivity
            )
        // The field parsed here holds the value written just above, so these adapters use the
        // floored amount.
        genieAdapter = AllocationAdapter(
            recommendationModel.mutualFunds!!,
            this@GeniePortfolioActivity,
            false,
            Integer.parseInt(NumberFormatUtils.removeCommas(findViewById<EditText>(R.id.edit_allocated_points).text.toString())),
            mutualFundAmount
        )
        findViewById<RecyclerView>(R.id.recyclerviewAsset1Allocation).adapter =
            genieAdapter
        findViewById<RecyclerView>(R.id.recyclerviewAsset2Allocation).layoutManager =
            LinearLayoutManager(
                this@GeniePortfolioActivity
            )
        genieAdapterStocks = StockAdapter(
            recommendationModel.stocks!!,
            this@GeniePortfolioActivity,
            false,
            Integer.parseInt(NumberFormatUtils.removeCommas(findViewById<EditText>(R.id.edit_allocated_points).text.toString())),
            stockAmount
        )
        findViewById<RecyclerView>(R.id.recyclerviewAsset2Allocation).adapter =
            genieAdapterStocks

        genieAdapterStocks.updateStocks(
            recommendationModel.stocks!!,
            stockAmount,
            Integer.parseInt(NumberFormatUtils.removeCommas(findViewById<EditText>(R.id.edit_allocated_points).text.toString()))
        )
        // Reading the totals is wrapped so that a failure is logged and printed rather than
        // thrown.
        try {
            val totalAmount = genieAdapterStocks.totalPrice
            val allocationAmount = genieAdapter.totalAllocation
        } catch (ex: Exception) {
            Logger.logDebug("genieslider_excp: " + ex.message)
            LogUtils.logMessage(ex.message)
            ex.printStackTrace()
        }
    }


    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

    /**
     * The cast throws if childView is null or has no such toolbar. The navigation arrow behaves
     * like the system back action.
     */
    private fun setupToolbar() {
        hideActionBar()
        (childView?.findViewById<View>(R.id.toolbar_portfolio) as Toolbar).setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Logs a screen view each time the activity resumes, not only when it first opens.
     */
    override fun onResume() {
        super.onResume()
        utilsViewModel.logScreenView(utilsViewModel.geniePortfolio, GeniePortfolioActivity::class.java.simpleName.toString())
    }

}
