/*
 * Shows a recommended allocation passed in through the intent and lets the user choose an amount
 * with a seek bar or a text field, then creates a portfolio from it. The seek bar and the amount
 * field drive each other: moving the bar rewrites the field, and editing the field moves the bar.
 * Each side rebuilds the mutual-fund and stock adapters for the new amount. The adapters supply
 * the percentages and totals shown on screen, and the lists that go into the creation request. The
 * create button records portfolioMode, gets a name from a bottom sheet and calls
 * viewModel.createPortfolio, and observeActionResult reads portfolioMode to decide where to
 * navigate.
 */
package com.quarilia.presentation.view.createportfolio

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.portfolio.choice.PortfolioChooserSheet
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.createportfolio.adapter.AllocationAdapter
import com.quarilia.presentation.view.createportfolio.adapter.StockAdapter
import com.quarilia.presentation.view.dashboard.ShortSellDetails as PortfolioTemplateByIdModel
import com.quarilia.presentation.view.portfolio.detail.RecommendationModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.LogUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.ThemeDateUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import net.cachapa.expandablelayout.ExpandableLayout
import soup.neumorphism.NeumorphCardView

/**
 * Acts as the click listener for the two asset headers and the create button, and as the seek
 * bar's listener. Only onProgressChanged does work; both tracking-touch callbacks are empty.
 */
class GeniePortfolioOldActivity : BaseActivity<CreatePortfolioViewModel>(), View.OnClickListener,
    SeekBar.OnSeekBarChangeListener {

    /**
     * Written only in onProgressChanged, as the digits of the amount shown in the field, and sent
     * as the request's cashInHand. If the bar never reports a change, it stays "".
     */
    private var cashInHand: String=""
    /**
     * Stays "" until the create button sets it to "Playfolio" or "LivePortfolio".
     * observeActionResult compares it against "LivePortfolio" when the creation result arrives, so
     * it must be set before createPortfolio is called.
     */
    private var portfolioMode: String=""
    /**
     * Comma-free digits of the amount field, written only after the 50 cr check passes. onClick
     * falls back to it when the field's text does not parse.
     */
    var allocatedPoints: String = ""
    /**
     * Percentage read from the mutual-fund adapter's totalAllocation after each accepted edit. It
     * is used to derive mfAmount.
     */
    var mfAllocationPercent = 0
    var stocksAllocationPercent = 0
    /**
     * Rupee share of the amount for mutual funds. A new AllocationAdapter receives the value from
     * the previous edit, because the new one is computed only after that adapter exists.
     */
    var mfAmount = 0L
    var stocksAmount = 0L
    private lateinit var recommendationModel: RecommendationModel
    private lateinit var userPortfolioTemplete: PortfolioTemplateByIdModel
    private lateinit var genieAdapter: AllocationAdapter
    private lateinit var genieAdapterStocks: StockAdapter
    /**
     * Replaced wholesale on each successful user-portfolio load and scanned to build
     * selectedFunds.
     */
    var fetchedFunds: ArrayList<PortfolioListResponse.Portfolio> = ArrayList()
    /**
     * Never cleared, so every SUCCESS emission appends its matches again. It is handed to
     * PortfolioChooserSheet when the user is not in "Play" mode.
     */
    val selectedFunds: ArrayList<PortfolioListResponse.Portfolio> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_genie_portfolio_old
    }

    override fun initView() {
        setupToolbar()
        hideGenieBadge()
        // These placeholder instances are overwritten two lines below. A missing "genie" or
        // "genie_recommended" extra makes the cast throw, so both extras are a precondition of
        // opening this screen.
        recommendationModel = RecommendationModel()
        userPortfolioTemplete = PortfolioTemplateByIdModel()

        recommendationModel = intent?.extras?.getParcelable<Parcelable>("genie") as RecommendationModel
        userPortfolioTemplete = intent?.extras?.getSerializable("genie_recommended") as PortfolioTemplateByIdModel
        // Starts the user-portfolio request and its observer early, so selectedFunds can be filled
        // before the create button is pressed.
        fetchUserPortfolio()

        // Registered before the max and progress are set below, so the initial setProgress already
        // runs through onProgressChanged.
        findViewById<AppCompatSeekBar>(ViewIds.seek_allocated).setOnSeekBarChangeListener(this)

        findViewById<LinearLayoutCompat>(ViewIds.cl_asset1_allocation).setOnClickListener(this)
        findViewById<LinearLayoutCompat>(ViewIds.cl_asset2_allocation).setOnClickListener(this)
        findViewById<AppCompatTextView>(ViewIds.button_create_portfolio).setOnClickListener(this)

        // The thumb is a bitmap snapshot of an inflated view with a blank label. It does not
        // redraw when the progress changes.
        findViewById<AppCompatSeekBar>(ViewIds.seek_allocated).setThumb(
            createThumbDrawable(
                " "
            )
        )
        // The title joins symbol and orderType from the "genie_recommended" extra, e.g. "X Short
        // duration Portfolio" for symbol "X" and orderType "Short".
        findViewById<TextView>(ViewIds.text_portfolio_name).setText(userPortfolioTemplete.symbol+" "+userPortfolioTemplete.orderType+" duration Portfolio")

        // The amount field's watcher is the path for typed input. Text set from onProgressChanged
        // also lands here, because EditText.setText fires TextWatcher callbacks.
        findViewById<EditText>(ViewIds.edit_allocated_points).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(
                arg0: Editable
            ) {
                try {
                    // Commas are stripped before parsing, e.g. "1,00,000" becomes 100000. Text
                    // that does not parse as an Int throws here and ends in the catch below,
                    // leaving every field and adapter as it was.
                    val points = NumberFormatUtils.removeCommas(findViewById<AppCompatEditText>(ViewIds.edit_allocated_points).text.toString()).toInt()
                    // Same ceiling as setMax below: 500000000 is 50 crore. Over the cap, the field
                    // is rewritten to the cap, which re-enters here with a valid value.
                    if (points > 500000000) {
                        findViewById<AppCompatEditText>(ViewIds.edit_allocated_points).setText(
                            NumberFormatUtils.formatIndianGrouping("500000000")
                        )
                        ViewUtils.showLongToast(this@GeniePortfolioOldActivity,"Allocated amount is limited to 50 cr")
                        return
                    }

                    // From here on, the work runs only for accepted values at or under the cap.
                    allocatedPoints = NumberFormatUtils.removeCommas(findViewById<AppCompatEditText>(ViewIds.edit_allocated_points).text.toString())
                    Logger.logDebug("Genie amount" + allocatedPoints)
                    Logger.logSeparator()

                    //Update progress bar
                    findViewById<AppCompatSeekBar>(ViewIds.seek_allocated).progress = allocatedPoints.toInt()

                    // Moves the cursor to the end. Reformatting with grouping commas replaces the
                    // whole text, which would otherwise reset the cursor position.
                    findViewById<AppCompatEditText>(ViewIds.edit_allocated_points).setSelection(findViewById<AppCompatEditText>(ViewIds.edit_allocated_points).text!!.length)

                    //Update MF Adapter
                    findViewById<RecyclerView>(ViewIds.recycler_asset1_list).layoutManager =
                        LinearLayoutManager(this@GeniePortfolioOldActivity)
                    // A fresh adapter is built on every accepted edit, so totalAllocation reflects
                    // the new amount. It is also the object whose allocations list
                    // buildMutualFundRequests later reads.
                    genieAdapter = AllocationAdapter(
                        recommendationModel.mutualFunds!!,
                        this@GeniePortfolioOldActivity,
                        false,
                        allocatedPoints.toInt(),
                        mfAmount
                    )
                    findViewById<RecyclerView>(ViewIds.recycler_asset1_list).adapter = genieAdapter
                    // The percentage is taken from the adapter, not computed here, so it is only
                    // as current as the adapter just built.
                    mfAllocationPercent = genieAdapter.totalAllocation
                    findViewById<AppCompatTextView>(ViewIds.text_allocation_value).setText("(" + mfAllocationPercent + "%)")
                    // Multiplication happens in Long, because 500000000 × 100 is above Int's
                    // maximum of about 2.1 billion. For example, 10000000 points at 40% gives
                    // 10000000 × 40 / 100 = 4000000.
                    mfAmount = (points.toLong() * mfAllocationPercent) / 100
                    findViewById<AppCompatTextView>(ViewIds.text_asset1_allocation).text =
                        NumberFormatUtils.formatRupeeWholeFromLong(
                            (mfAmount)
                        )

                    //Update Stock Adapter
                    findViewById<RecyclerView>(ViewIds.recycler_asset2_list).layoutManager =
                        LinearLayoutManager(this@GeniePortfolioOldActivity)
                    genieAdapterStocks = StockAdapter(
                        recommendationModel.stocks!!,
                        this@GeniePortfolioOldActivity,
                        false,
                        allocatedPoints.toInt(),
                        stocksAmount
                    )
                    findViewById<RecyclerView>(ViewIds.recycler_asset2_list).adapter = genieAdapterStocks

                    // updateStocks is called right after construction with the same list and
                    // amount, mirroring the steps in bindSummary and onClick.
                    genieAdapterStocks.updateStocks(
                        recommendationModel.stocks!!,
                        stocksAmount,
                        allocatedPoints.toInt()
                    )
                    // The figure shown as the stock percentage comes from the adapter's
                    // totalQuantity.
                    stocksAllocationPercent = genieAdapterStocks.totalQuantity
                    findViewById<AppCompatTextView>(ViewIds.text_allocation_value_stocks).setText(
                        "(" + stocksAllocationPercent + "%)"
                    )
                    // This mirrors the mfAmount arithmetic, e.g. 10000000 × 60 / 100 = 6000000. It
                    // is what the next StockAdapter receives, not the adapter just built.
                    stocksAmount = (points.toLong() * stocksAllocationPercent) / 100

                    // The stock row shows the adapter's totalPrice, not stocksAmount, so the two
                    // figures can differ.
                    findViewById<AppCompatTextView>(ViewIds.text_asset2_allocation).setText(
                        NumberFormatUtils.formatRupeeWholeFromLong(
                            (genieAdapterStocks.totalPrice.toLong())
                        )
                    )
                } catch (e: Exception) {
                    // Any failure above, including a parse error or a null list hit by `!!`, is
                    // only logged. The screen keeps its previous state.
                    Logger.logInfo("Seekbar Handling" + e)
                    LogUtils.logMessage(e.message)
                }
            }

            override fun beforeTextChanged(
                arg0: CharSequence,
                arg1: Int,
                arg2: Int,
                arg3: Int
            ) {
            }

            override fun onTextChanged(
                cs: CharSequence,
                arg1: Int,
                arg2: Int,
                arg3: Int
            ) {
            }
        })

        // This runs before setMax, so it acts against whatever max the bar had at that moment. The
        // setProgress below then replaces the result.
        findViewById<AppCompatSeekBar>(ViewIds.seek_allocated).incrementProgressBy(100000)
        // The max comes before the starting progress, so 10000000 is checked against the 500000000
        // ceiling and not against an earlier, smaller max.
        findViewById<AppCompatSeekBar>(ViewIds.seek_allocated).setMax(500000000)
        // Setting a new progress calls onProgressChanged, which writes the formatted amount into
        // the field. The watcher then builds both adapters and sets mfAmount and stocksAmount
        // before bindSummary reads them.
        findViewById<AppCompatSeekBar>(ViewIds.seek_allocated).setProgress((10000000))

        // The observer is registered before any create request can be made from the button.
        observeActionResult()
        // Must run after the starting progress is set. It parses the amount field with toInt,
        // which needs the field to hold a number.
        bindSummary()
    }

    /**
     * Copies each recommended mutual fund into a fresh AllocationItem for the navigation bundle,
     * turning null strings into "". It throws if mutualFunds is null.
     */
    private fun buildMutualFundModels(): ArrayList<RecommendationModel.AllocationItem> {
        val result = ArrayList<RecommendationModel.AllocationItem>()
        for (value in recommendationModel.mutualFunds!!) {
            val mutualFund = RecommendationModel.AllocationItem()
            mutualFund.name = value.name?:""
            mutualFund.id = value.id
            mutualFund.description = value.description?:""
            mutualFund.type = value.type?:""
            mutualFund.name = value.name?:""
            mutualFund.value = value.value
            mutualFund.weight = value.weight
            mutualFund.subtitle = value.subtitle?:""
            result.add(mutualFund)
        }

        Logger.logInfo("Mutual Funds --> " + result.size)
        return result
    }

    /**
     * Renders the thumb layout off-screen into a bitmap. It measures with UNSPECIFIED so the
     * bitmap takes the view's natural size. Measuring must come before createBitmap, since the
     * measured size is zero until then and a zero-sized bitmap cannot be created.
     */
    private fun createThumbDrawable(text: String): Drawable {
        val inflater = LayoutInflater.from(this)
        val thumbView = inflater.inflate(R.layout.layout_seekbar_thumb_round, null, false)
        val textView = thumbView.findViewById<View>(R.id.tvProgress) as TextView
        textView.setText(text)
        thumbView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val bitmap = Bitmap.createBitmap(
            thumbView.measuredWidth,
            thumbView.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Layout gives the view and its children their positions inside the bitmap bounds. Without
        // it, draw would have nothing placed to render.
        thumbView.layout(
            0, 0, thumbView.measuredWidth,
            thumbView.measuredHeight
        )
        thumbView.draw(canvas)
        return BitmapDrawable(resources, bitmap)
    }

    /**
     * Builds one request per entry in the current mutual-fund adapter's allocations, so its output
     * depends on the adapter last built by the watcher, the bar, bindSummary or a header click. A
     * null allocations list yields an empty result.
     */
    private fun buildMutualFundRequests(): ArrayList<CreatePortfolioRequest.MutualFund> {
        val result = ArrayList<CreatePortfolioRequest.MutualFund>()

        // Every entry is stamped with the current timestamp, parsed and formatted with the same
        // "yyyy-MM-dd'T'HH:mm:ss" pattern, so all entries in one call share that format.
        genieAdapter.allocations?.forEach { mutualFund ->
            val request = CreatePortfolioRequest.MutualFund()
            request.Price = mutualFund.name?:""
            request.mutualFundsId = mutualFund.id.toString()

            // Convert the date string to the desired format
            val formattedDate =
                DateFormatUtils.formatDate(
                    DateFormatUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", DateFormatUtils.currentTimestamp),
                    "yyyy-MM-dd'T'HH:mm:ss"
                )
            request.transactionDate = formattedDate
            result.add(request)
        }
        Logger.logInfo("MF --> " + result.size)
        return result
    }

    /**
     * Takes the stock adapter's visibleStocks, not the full recommendation, so the request
     * contains only what that adapter exposes.
     */
    private fun buildStockRequests(): ArrayList<CreatePortfolioRequest.Stock> {
        val result = ArrayList<CreatePortfolioRequest.Stock>()
        genieAdapterStocks.visibleStocks?.forEach { holding ->
            val request = CreatePortfolioRequest.Stock()
            request.Price = holding.price?:""
            // Quantity must be a whole number string: "12" becomes 12, while "12.5", "" or null
            // become 0.
            request.Qty = holding.quantity?.toIntOrNull() ?: 0
            request.tickerId = holding.tickerId?:""
            // Convert the date string to the desired format
            val formattedDate =
                DateFormatUtils.formatDate(
                    DateFormatUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", DateFormatUtils.currentTimestamp),
                    "yyyy-MM-dd'T'HH:mm:ss"
                )
            request.transactionDate = formattedDate
            result.add(request)
        }
        Logger.logInfo("Stocks --> " + result.size)
        return result
    }

    /**
     * Parcelable copy of the recommended stocks for the prirovia screen. Null fields default to
     * "" or 0.
     */
    private fun buildStockModels(): ArrayList<RecommendationModel.Holding> {
        // Fields are copied one by one into new Holding objects, so the bundle never carries the
        // recommendation's own instances.
        val result = ArrayList<RecommendationModel.Holding>()
        // Throws if stocks is null. Callers only reach this after checking that stocks is not
        // empty.
        recommendationModel.stocks!!.forEach { holding ->
            val request = RecommendationModel.Holding()
            request.price = holding.price?:""
            request.quantity = holding.quantity?:"0"
            request.tickerId = holding.tickerId?:""
            request.exchange = holding.exchange?:""
            request.sector = holding.sector?:""
            request.industry = holding.industry?:""
            request.price = holding.price?:""
            request.isin = holding.isin?:""
            request.symbol = holding.symbol?:""
            result.add(request)
        }
        Logger.logInfo("Stocks --> " + result.size)
        return result
    }

    /**
     * Handles only SUCCESS; every other status is ignored. The `!!` throws if a successful
     * response has no portfolios list.
     */
    private fun observePortfolioResult() {
        viewModel.stocksLiveData.observe(this ) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    fetchedFunds = it.data?.portfolios!!
                    for (i in 0 until fetchedFunds.size) {
                        // Only portfolios with quantity exactly 1 are kept. Each one is reduced to
                        // a new object carrying just currency and tradeCount.
                        if (fetchedFunds[i].quantity == 1) {
                            val portfolio=PortfolioListResponse.Portfolio()
                            portfolio.currency=fetchedFunds[i].currency
                            portfolio.tradeCount=fetchedFunds[i].tradeCount
                            selectedFunds.add(portfolio)
                        }
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * Reacts to any value posted to createPortfolioResult, whatever its status. The branch is
     * picked by portfolioMode, which the create button sets before the request is sent.
     */
    private fun observeActionResult() {
        viewModel.createPortfolioResult.observe(this ) {
            if(portfolioMode=="LivePortfolio"){
                // Stocks take priority: with both lists non-empty, only the stock listing opens.
                // With both empty, nothing happens and the screen stays open.
                if(recommendationModel.stocks!!.isNotEmpty()){
                    val args = Bundle()
                    args.putString("From", "Genie Portfolio")
                    args.putString("return_value", findViewById<AppCompatTextView>(ViewIds.text_avg_return).text.toString())
                    args.putParcelableArrayList("prirovia_stocklists", buildStockModels())
                    navigator.openGeniePortfolioPrirovia(this, args)
                }else if(recommendationModel.mutualFunds!!.isNotEmpty()){
                    val args = Bundle()
                    args.putString("From", "Genie Portfolio")
                    args.putString("return_value", findViewById<AppCompatTextView>(ViewIds.text_avg_return).text.toString())
                    args.putParcelableArrayList("orowealth_mf_lists", buildMutualFundModels())
                    navigator.openGeniePortfolioOroMfListing(this, args)
                }
            }else{
                // In "Playfolio" mode the user goes to the dashboard with an empty "From" and this
                // screen closes. The live branch above leaves it open.
                val args = bundleOf("From" to "")
                navigator.openDashBoard(
                    this,
                    args
                )
                finish()
            }
        }
    }

    /**
     * Skips both the request and the observer when no user id is stored. A non-numeric id makes
     * toInt throw here.
     */
    private fun fetchUserPortfolio() {
        val uId: String = preferenceHelper.userId
        if (!TextUtils.isEmpty(uId)) {
            val request = GetUserPortfolioRequest(uId.toInt())
            viewModel.fetchUserPortfolio(request)
            // The observer is registered right after the request. LiveData delivers the latest
            // value once the observer is active, so a fast response is not lost.
            observePortfolioResult()
        }
    }

    /**
     * Each header toggles its expandable list and arrow icon. Expanding also rebuilds that
     * section's adapter, so a collapsed list is refreshed with the current amount when reopened.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.cl_asset1_allocation -> {

                if (!findViewById<ExpandableLayout>(ViewIds.ll_asset1_list).isExpanded()) {
                    findViewById<AppCompatImageView>(ViewIds.image_asset1_arrow).setImageDrawable(
                        ThemeDateUtils.resolveDrawable(
                            this,
                            R.attr.downIcon
                        )
                    )
                    findViewById<ExpandableLayout>(ViewIds.ll_asset1_list).expand()
                    findViewById<RecyclerView>(ViewIds.recycler_asset1_list).layoutManager =
                        LinearLayoutManager(this)
                    // Uses the field when it parses. For example, "2,50,000" becomes "250000".
                    // Otherwise it falls back to allocatedPoints, the last amount accepted by the
                    // watcher.
                    val amount =
                        NumberFormatUtils.removeCommas(findViewById<AppCompatEditText>(ViewIds.edit_allocated_points).text.toString()).toIntOrNull()?.toString() ?: allocatedPoints
                    genieAdapter = AllocationAdapter(
                        recommendationModel.mutualFunds!!,
                        this,
                        false,
                        amount.toInt(),
                        mfAmount
                    )
                    findViewById<RecyclerView>(ViewIds.recycler_asset1_list).adapter = genieAdapter
                } else {
                    findViewById<AppCompatImageView>(ViewIds.image_asset1_arrow).setImageDrawable(
                        ThemeDateUtils.resolveDrawable(
                            this,
                            R.attr.nextIcon
                        )
                    )
                    findViewById<ExpandableLayout>(ViewIds.ll_asset1_list).collapse()
                }
            }
            R.id.cl_asset2_allocation -> {

                if (!findViewById<ExpandableLayout>(ViewIds.ll_asset2_list).isExpanded()) {
                    findViewById<AppCompatImageView>(ViewIds.image_asset2_arrow).setImageDrawable(
                        ThemeDateUtils.resolveDrawable(
                            this,
                            R.attr.downIcon
                        )
                    )
                    findViewById<ExpandableLayout>(ViewIds.ll_asset2_list).expand()
                    findViewById<RecyclerView>(ViewIds.recycler_asset2_list).layoutManager =
                        LinearLayoutManager(this)
                    val amount =
                        NumberFormatUtils.removeCommas(findViewById<AppCompatEditText>(ViewIds.edit_allocated_points).text.toString()).toIntOrNull()?.toString() ?: allocatedPoints
                    // Rebuilding also replaces genieAdapterStocks, so a later buildStockRequests
                    // reads this adapter's visibleStocks.
                    genieAdapterStocks = StockAdapter(
                        recommendationModel.stocks!!,
                        this,
                        false,
                        amount.toInt(),
                        stocksAmount
                    )
                    findViewById<RecyclerView>(ViewIds.recycler_asset2_list).adapter = genieAdapterStocks
                    genieAdapterStocks.updateStocks(
                        recommendationModel.stocks!!,
                        stocksAmount,
                        amount.toInt()
                    )
                } else {
                    findViewById<AppCompatImageView>(ViewIds.image_asset2_arrow).setImageDrawable(
                        ThemeDateUtils.resolveDrawable(
                            this,
                            R.attr.nextIcon
                        )
                    )
                    findViewById<ExpandableLayout>(ViewIds.ll_asset2_list).collapse()
                }
            }
            R.id.button_create_portfolio -> {
                // Handle the button click here
                if (preferenceHelper.gamingMode() == "Play") {
                    // "Play" mode creates directly with portfolioTypeId 2 once a name is entered.
                    // portfolioMode is set first because the result observer reads it.
                    portfolioMode="Playfolio"
                    CreatePortfolioBottomDialogFragment.newInstance(object : MessageDialogListener {
                        override fun onSheetShown(bottmSheet: com.google.android.material.bottomsheet.BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onMessageSelected(data: String) {
                            // The request lists are built at the moment the name is confirmed,
                            // from whichever adapters are current then.
                            viewModel.createPortfolio(buildPortfolioRequest(cashInHand,data,"Genie",preferenceHelper.userId.toInt(),2,buildMutualFundRequests(),buildStockRequests()))
                        }
                    })
                        .show(
                            supportFragmentManager,
                            "create_portfolio_dialog"
                        )
                } else {
                    // Live mode first asks through PortfolioChooserSheet, which receives
                    // selectedFunds filled by observePortfolioResult.
                    portfolioMode="LivePortfolio"
                    PortfolioChooserSheet.newInstance(
                        object : ObjectDialogListener {
                            override fun onSheetShown(bottmSheet: com.google.android.material.bottomsheet.BottomSheetDialogFragment) {
                                bottmSheet.dismiss()
                            }
                            override fun onObjectSelected(position: Int, obj: Any) {
                                // "existing_pf" opens the listing screens directly and sends no
                                // create request, using the same stock-first choice as
                                // observeActionResult.
                                if(obj=="existing_pf"){
                                    if(recommendationModel.stocks!!.isNotEmpty()){
                                        val args = Bundle()
                                        args.putString("From", "Genie Portfolio")
                                        args.putString("return_value", findViewById<AppCompatTextView>(ViewIds.text_avg_return).text.toString())
                                        args.putParcelableArrayList("prirovia_stocklists", buildStockModels())
                                        navigator.openGeniePortfolioPrirovia(this@GeniePortfolioOldActivity, args)
                                    }else if(recommendationModel.mutualFunds!!.isNotEmpty()){
                                        val args = Bundle()
                                        args.putString("From", "Genie Portfolio")
                                        args.putString("return_value", findViewById<AppCompatTextView>(ViewIds.text_avg_return).text.toString())
                                        args.putParcelableArrayList("orowealth_mf_lists", buildMutualFundModels())
                                        navigator.openGeniePortfolioOroMfListing(this@GeniePortfolioOldActivity, args)
                                    }
                                }else{
                                    // Any other choice asks for a name and creates a portfolio
                                    // with portfolioTypeId 1. The result then routes through the
                                    // "LivePortfolio" branch of observeActionResult.
                                    CreatePortfolioBottomDialogFragment.newInstance(object : MessageDialogListener {
                                        override fun onSheetShown(bottmSheet: com.google.android.material.bottomsheet.BottomSheetDialogFragment) {
                                            bottmSheet.dismiss()
                                        }

                                        override fun onMessageSelected(data: String) {
                                            viewModel.createPortfolio(buildPortfolioRequest(cashInHand,data,"Genie",preferenceHelper.userId.toInt(),1,buildMutualFundRequests(),buildStockRequests()))
                                        }
                                    })
                                        .show(
                                            supportFragmentManager,
                                            "create_portfolio_dialog"
                                        )
                                }
                            }
                        }, selectedFunds).show(
                        supportFragmentManager,
                        "choose_alert")


                }
            }
        }
    }

    /**
     * Hides the default action bar and wires the layout's own toolbar. Its navigation icon behaves
     * like the back button. The cast throws if childView or the toolbar view is missing.
     */
    private fun setupToolbar() {
        hideActionBar()
        val myToolbar = childView?.findViewById<View>(R.id.toolbar_portfolio) as Toolbar
        myToolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })
    }

    /**
     * Fills the summary counts and average return, hides a section whose list is empty or null,
     * and builds both adapters from the amount field. It requires the field to already hold a
     * number.
     */
    private fun bindSummary() {
        findViewById<AppCompatTextView>(ViewIds.text_avg_return).setText(recommendationModel?.summary?.avgReturn.toString())
        findViewById<AppCompatTextView>(ViewIds.text_mutual_funds).setText(recommendationModel?.mutualFunds?.size.toString())
        findViewById<AppCompatTextView>(ViewIds.text_stocks).setText(recommendationModel?.stocks?.size.toString())

        findViewById<AppCompatTextView>(ViewIds.text_mf_count).setText(
            "${recommendationModel?.mutualFunds?.size} Mutual Funds"
        )
        findViewById<AppCompatTextView>(ViewIds.text_stocks_count).setText(
            "${recommendationModel?.stocks?.size} Stocks"
        )

        // Null lists count as 0 here, so the sections hide with the same check as for empty lists.
        val mfCount = recommendationModel?.mutualFunds?.size ?: 0
        val stocksCount = recommendationModel?.stocks?.size ?: 0

        if (mfCount <= 0) {
            ViewUtils.makeViewsGone(findViewById<NeumorphCardView>(ViewIds.mf_layout),findViewById<AppCompatTextView>(ViewIds.text_label_mutual_funds),findViewById<AppCompatTextView>(ViewIds.text_mutual_funds))
        }
        if (stocksCount <= 0) {
            ViewUtils.makeViewsGone(findViewById<NeumorphCardView>(ViewIds.stocks_layout),findViewById<AppCompatTextView>(ViewIds.text_label_stocks),findViewById<AppCompatTextView>(ViewIds.text_stocks))
        }

        findViewById<RecyclerView>(ViewIds.recycler_asset1_list).layoutManager =
            LinearLayoutManager(this)
        // Unlike other places, the mutual-fund list is passed without `!!` here.
        genieAdapter = AllocationAdapter(
            recommendationModel.mutualFunds,
            this,
            false,
            NumberFormatUtils.removeCommas(findViewById<AppCompatEditText>(ViewIds.edit_allocated_points).text.toString()).toInt(),
            mfAmount
        )
        findViewById<RecyclerView>(ViewIds.recycler_asset1_list).adapter = genieAdapter
        findViewById<AppCompatTextView>(ViewIds.text_allocation_value).setText(
            "(" + genieAdapter.totalAllocation
                .toString() + "%)"
        )

        // Set layout manager and adapter for RecyclerView 2
        findViewById<RecyclerView>(ViewIds.recycler_asset2_list).layoutManager =
            LinearLayoutManager(this)
        genieAdapterStocks = StockAdapter(
            recommendationModel.stocks,
            this,
            false,
            NumberFormatUtils.removeCommas(findViewById<AppCompatEditText>(ViewIds.edit_allocated_points).text.toString()).toInt(),
            stocksAmount
        )
        findViewById<RecyclerView>(ViewIds.recycler_asset2_list).adapter = genieAdapterStocks
        // This call uses `!!`, so a null stocks list throws even though the summary above treated
        // null as zero.
        genieAdapterStocks.updateStocks(
            recommendationModel.stocks!!,
            stocksAmount,
            NumberFormatUtils.removeCommas(findViewById<AppCompatEditText>(ViewIds.edit_allocated_points).text.toString()).toInt()
        )
        findViewById<AppCompatTextView>(ViewIds.text_allocation_value_stocks).setText(
            "(" + genieAdapterStocks
                .totalQuantity
                .toString() + "%)"
        )
        // Stores the displayed return text for other screens. The total is the stock adapter's
        // totalPrice plus mfAmount as set by the watcher, e.g. 5900000 + 4000000 shows 9900000 in
        // rupee form.
        preferenceHelper.saveAverageReturn(findViewById<AppCompatTextView>(ViewIds.text_avg_return).text.toString())
        // Calculate the total allocation
        val totalPrice: Int = genieAdapterStocks.totalPrice + mfAmount.toInt()

        // Show the total allocation
        findViewById<AppCompatTextView>(ViewIds.text_total_allocation).setText(NumberFormatUtils.formatRupeesOrZero(totalPrice.toString()))
    }

    /**
     * Runs for drags and for programmatic progress changes alike, since fromUser is ignored. The
     * setText calls re-enter the text watcher, which sets the bar to the same number, so the loop
     * ends there.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // A progress of 0 shows 100000 instead. The watcher then moves the bar to 100000, and this
        // method runs again with that value.
        if (progress == 0) {
            findViewById<AppCompatEditText>(ViewIds.edit_allocated_points).setText(
                NumberFormatUtils.formatIndianGrouping("100000")
            )
            // The value is formatted and then unformatted, so cashInHand holds plain digits, e.g.
            // "100000".
            cashInHand = NumberFormatUtils.removeCommas(NumberFormatUtils.formatIndianGrouping("100000")!!)
        } else {
            findViewById<AppCompatEditText>(ViewIds.edit_allocated_points).setText(
                NumberFormatUtils.formatIndianGrouping(progress.toString())
            )
            cashInHand = NumberFormatUtils.removeCommas(NumberFormatUtils.formatIndianGrouping(progress.toString()) ?: "")
        }

        //Update MF Adapter
        findViewById<RecyclerView>(ViewIds.recycler_asset1_list).layoutManager =
            LinearLayoutManager(this)
        // Both adapters are rebuilt from the field just written, not from progress directly. Both
        // paths give the same number, because the field holds progress with grouping commas.
        genieAdapter = AllocationAdapter(
            recommendationModel.mutualFunds!!,
            this@GeniePortfolioOldActivity,
            false,
            NumberFormatUtils.removeCommas(findViewById<AppCompatEditText>(ViewIds.edit_allocated_points).text.toString()).toInt(),
            mfAmount
        )
        findViewById<RecyclerView>(ViewIds.recycler_asset1_list).adapter = genieAdapter

        //Update Stock Adapter
        findViewById<RecyclerView>(ViewIds.recycler_asset2_list).layoutManager =
            LinearLayoutManager(this@GeniePortfolioOldActivity)
        genieAdapterStocks = StockAdapter(
            recommendationModel.stocks!!,
            this@GeniePortfolioOldActivity,
            false,
            NumberFormatUtils.removeCommas(findViewById<AppCompatEditText>(ViewIds.edit_allocated_points).text.toString()).toInt(),
            stocksAmount
        )
        findViewById<RecyclerView>(ViewIds.recycler_asset2_list).adapter = genieAdapterStocks
        genieAdapterStocks.updateStocks(
            recommendationModel.stocks!!,
            stocksAmount,
            NumberFormatUtils.removeCommas(findViewById<AppCompatEditText>(ViewIds.edit_allocated_points).text.toString()).toInt()
        )

        // Only this total is guarded. A parse or null failure in the rebuild above is not caught
        // by this block.
        try {
            // Calculate the total allocation
            val totalPrice: Int = genieAdapterStocks.totalPrice + mfAmount.toInt()

            // Show the total allocation
            findViewById<AppCompatTextView>(ViewIds.text_total_allocation).setText(NumberFormatUtils.formatRupeesOrZero(totalPrice.toString()))
        } catch (e: Exception) {
            Logger.logDebug("genieslider_excp: " + e.message)
            LogUtils.logMessage(e.message)
            e.printStackTrace()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    /**
     * Builds the create request from the confirmed name and the current adapter lists. pType is 2
     * for "Play" mode and 1 for the live path; the type enum is always "Genie" at the call sites.
     */
    private fun buildPortfolioRequest(cashInHand: String,pName:String, type: String, uId: Int, pType: Int,mutualFunds:ArrayList<CreatePortfolioRequest.MutualFund>,stocks:ArrayList<CreatePortfolioRequest.Stock>): CreatePortfolioRequest {
        val request = CreatePortfolioRequest()
        request.userId = uId
        request.cashInHand=cashInHand
        // Re-reads the gaming mode at build time rather than trusting the value checked when the
        // button was pressed.
        request.currentGamingMode=if(preferenceHelper.gamingMode()=="Play")true else false
        request.portfolioTypeId=pType
        request.portfolioTypeEnum=type
        request.portfolioName=pName
        request.mutual_funds=mutualFunds
        request.stocks=stocks
        return request
    }
}
