/*
 * Shows one collection of stocks or mutual funds and lets the user choose how much cash to put
 * into it, then either creates a new portfolio or places orders into an existing one. Intent
 * extras supply the item list, the collection model and the portfolio to use, which is either an
 * existing portfolio or a new-portfolio request. The seek bar and the amount field update each
 * other, and every change runs distributeCashInHand, which turns the amount into per-item values
 * and quantities stored on the list items and on portfolioRequest. The invest button sends a
 * create or order request through the view model. A successful response triggers a fresh portfolio
 * fetch, and that fetch's observer opens the portfolio screen and finishes this activity.
 */
package com.quarilia.presentation.view.geniecollections

import android.app.Activity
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
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.PortfolioOrderRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.stocks.buysell.PortfolioDropdownSheet
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.floor

/**
 * The activity is its own SeekBar listener; initView registers it on seek_allocated before it sets
 * the bar's max and progress.
 */
class CollectionLowRiskPortfolioActivity : BaseActivity<GenieCollectionsViewModel>(),SeekBar.OnSeekBarChangeListener {

    /**
     * Parsed with toInt from the string extra stored under the collection id key, and passed back
     * under that same key to the review screen; a non-numeric string throws NumberFormatException.
     */
    private var investmentAmount: Int = 0
    /**
     * A value of 1 marks a play portfolio, which decides the type filter in
     * buildSelectedPortfolios; the value is also passed to the create sheet.
     */
    private var portfolioTypeId: Int = 0

      /**
       * Only one of these two lists is set, chosen by the AssetType extra; the stock code paths in
       * distributeCashInHand, buildCreateStocks and computeTotalValue read portfolioLists without
       * an isInitialized check, so it must be present whenever AssetType is "Stocks".
       */
      lateinit var portfolioLists : ArrayList<GenieCollectionDetailModel.GenieCollectionStockModel>
      lateinit var portfolioMfLists : ArrayList<GenieCollectionDetailModel.CollectionMF>

     /**
      * Read with no fallback at the start of initView, so the collection model extra is required.
      */
     lateinit var genieCollectionPortfolio: GenieCollectionModel
      /**
       * Upper limit for the typed amount and the seek bar's max, taken from the chosen portfolio's
       * or request's cashInHand.
       */
      var allocatableAmount: Int = 0
      var assetType: String = ""

    /**
     * Holds a tradeCount value, which this class uses as the portfolio identifier; 0 means no
     * existing portfolio is chosen, and any positive value makes invest place an order instead of
     * creating a portfolio.
     */
    private var portfolioId: Int=0

    /**
     * Set from a create or order response; once it is positive, the next portfolio-list update
     * opens the portfolio screen and finishes.
     */
    private var createdPortfolioId: Int=0

     /**
      * The existing portfolio to invest into, if any; it can be replaced by the preview matcher
      * and by buildSelectedPortfolios.
      */
     var existingPortfolio: PortfolioListResponse.Portfolio?=null

    /**
     * All of the user's portfolios from the latest fetch; the three lists below are derived from
     * it in buildSelectedPortfolios.
     */
    var allPortfolios = ArrayList<PortfolioListResponse.Portfolio>()

    var secondaryPortfolios = ArrayList<PortfolioListResponse.Portfolio>()
    var primaryPortfolios = ArrayList<PortfolioListResponse.Portfolio>()
    var selectablePortfolios =ArrayList<PortfolioListResponse.Portfolio>()
    /**
     * Set only inside the dropdown callback, from the entry whose tradeCount equals the chosen
     * position.
     */
    lateinit var selectedPortfolio: PortfolioListResponse.Portfolio


    /**
     * Starts empty and is replaced by the NEW_PORTFOLIO extra or by the create sheet;
     * distributeCashInHand fills its stocks or mutual_funds before it is sent.
     */
    private var portfolioRequest = CreatePortfolioRequest()

    private var isPlayPortfolio: Boolean = false

    /**
     * Snapshot of the amount field taken once in initView; it is only logged.
     */
    private var cashInHandText = ""

    /**
     * Show action for the create sheet, held back when the fragment manager has already saved
     * state; onPostResume runs it once and clears it.
     */
    private var pendingCreateSheet: (() -> Unit)? = null

    override fun initView() {
        setupToolbar()
       // Any AssetType other than "Stocks" or "Mutual Funds" loads neither list, and the fund
       // branches of later methods are then taken.
       assetType = intent.getStringExtra("AssetType") ?: ""
        if (assetType.equals("Stocks")) {
            if (intent.hasExtra("UserPortfolioList")) {
                portfolioLists = intent.getParcelableArrayListExtra<GenieCollectionDetailModel.GenieCollectionStockModel>("UserPortfolioList") as ArrayList<GenieCollectionDetailModel.GenieCollectionStockModel>
            }
        }else if(assetType.equals("Mutual Funds")){
            if (intent.hasExtra("UserPortfolioList")) {
                portfolioMfLists = intent.getParcelableArrayListExtra<GenieCollectionDetailModel.CollectionMF>("UserPortfolioList") as ArrayList<GenieCollectionDetailModel.CollectionMF>
            }
        }
        if(intent.hasExtra("NEW_PORTFOLIO")){
            portfolioRequest  = intent.getSerializableExtra("NEW_PORTFOLIO") as CreatePortfolioRequest
        }
        if(intent.hasExtra("EXISTING_PORTFOLIO")){
            existingPortfolio = intent.getSerializableExtra("EXISTING_PORTFOLIO") as PortfolioListResponse.Portfolio
        }
      if(intent.hasExtra(AppConstants.getGenieCollectionIdKey())){
          // A missing or null string extra gives 0.
          investmentAmount= intent.getStringExtra(AppConstants.getGenieCollectionIdKey())?.toInt()?: 0
      }
        if(intent.hasExtra(AppConstants.getGenieCollectionPortfolioKey())){
            genieCollectionPortfolio= intent.getSerializableExtra(AppConstants.getGenieCollectionPortfolioKey()) as GenieCollectionModel
        }


        if(intent.hasExtra("PORTFOLIO_TYPE_ID")){
            portfolioTypeId = intent.getIntExtra("PORTFOLIO_TYPE_ID",0)
        }

        // Must run after portfolioTypeId is read, because buildSelectedPortfolios filters by this
        // flag.
        isPlayPortfolio = portfolioTypeId==1

           (genieCollectionPortfolio.averageReturn ?: 0f).let {
            // A null averageReturn is shown as 0 followed by "%".
            findViewById<AppCompatTextView>(R.id.text_avg_return).text =
                NumberFormatUtils.formatRupeesOrZero(it.toString()) + "%"
        }

        genieCollectionPortfolio.name.let {
            findViewById<AppCompatTextView>(R.id.text_portfolio_name).text =it
        }

        // An existing portfolio takes priority over the new-portfolio request for both the cash
        // limit and the displayed name.
        if(existingPortfolio!=null){
            // cashInHand is parsed as a Double and truncated, so "1500.75" gives 1500; a null
            // cashInHand falls back to 500000000.
            allocatableAmount = existingPortfolio?.cashInHand?.toDouble()?.toInt() ?: 500000000
            findViewById<AppCompatTextView>(R.id.text_portfolio).text = existingPortfolio?.currency


            // The portfolio's tradeCount is kept as portfolioId, and later code matches portfolios
            // against it.
            portfolioId = existingPortfolio?.tradeCount?:0
        }else{
            allocatableAmount = portfolioRequest.cashInHand.toDouble().toInt()
            findViewById<AppCompatTextView>(R.id.text_portfolio).text = portfolioRequest.portfolioName
        }

         // Preview passes the current choice and amount to the review screen without sending
         // anything to the server.
         findViewById<AppCompatTextView>(R.id.text_preview).setOnClickListener {

             // Picks the dropdown choice from the selectable list by matching tradeCount to
             // portfolioId; with portfolioId 0 nothing matches, and the portfolio from the intent
             // stays in place.
             selectablePortfolios.forEach {

                 if (it.tradeCount == portfolioId && portfolioId!=0) {
                     existingPortfolio = it
                 }
             }

             val bundle = Bundle()
             bundle.putString(AppConstants.getGenieCollectionIdKey(), investmentAmount.toString())
             // An empty field sends "0"; otherwise commas are stripped from the text before it is
             // passed on.
             val cashInHandStr = when {
                 !TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.edit_cash_in_hand).text) ->
                     NumberFormatUtils.removeCommas(findViewById<AppCompatEditText>(R.id.edit_cash_in_hand).text.toString())
                 else -> "0"
             }

             // The amount is written into the same object that is also kept in this activity, so
             // the change remains after the review screen closes.
             if(existingPortfolio!=null){
                 existingPortfolio!!.cashInHand =cashInHandStr
                 bundle.putSerializable("EXISTING_PORTFOLIO",existingPortfolio)
             }else{
                 portfolioRequest.cashInHand =cashInHandStr
                 bundle.putSerializable("NEW_PORTFOLIO",portfolioRequest)
             }
             bundle.putString("AssetType", assetType)
             bundle.putSerializable(AppConstants.getGenieCollectionPortfolioKey(), genieCollectionPortfolio)
             bundle.putString("From","CollectionPreview")
             navigator.openCollectionReview(this, bundle)
        }

        // Opens the portfolio picker built from selectablePortfolios.
        findViewById<View>(R.id.layout_choose_portfolio).setOnClickListener{

            // The list stays empty until the first portfolio fetch has been handled, so the user
            // is asked to wait.
            if(selectablePortfolios.size>0){
                PortfolioDropdownSheet.newInstance(
                    object : ObjectDialogListener {
                        override fun onObjectSelected(position: Int, obj: Any) {
                            // The sheet's position is stored as portfolioId and then compared with
                            // tradeCount, so it is treated as a tradeCount value rather than a
                            // list index.
                            portfolioId =position
                            if(obj is String){
                                val portfolioStr = obj
                                // If several entries share that tradeCount, the last one wins.
                                selectablePortfolios.forEach {
                                    if (it.tradeCount == position) {
                                        selectedPortfolio = it
                                    }
                                }
                                allocatableAmount = selectedPortfolio.cashInHand.toDouble().toInt()
                                // Setting the text fires the amount watcher, which moves the seek
                                // bar and redistributes the new amount.
                                findViewById<AppCompatEditText>(R.id.edit_cash_in_hand).setText(NumberFormatUtils.formatIndianGrouping(allocatableAmount.toString()))
                                findViewById<AppCompatTextView>(R.id.text_portfolio).text = portfolioStr
                                Logger.logDebug("btm_sheet: $portfolioStr")
                            }
                        }

                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }
                    },selectablePortfolios).show(supportFragmentManager,"choose_folio")
            }else{
                ViewUtils.showLongToast(this,"Fetching your portfolios...")
            }

        }

        findViewById<AppCompatTextView>(R.id.text_invest).setOnClickListener {
           // Only the exact text "0" is rejected; an empty field has already been replaced with
           // "0" by the watcher.
           if(findViewById<AppCompatEditText>(R.id.edit_cash_in_hand).text.toString()=="0"){
               showErrorSnackbar("Investment amount should not be 0",findViewById<AppCompatTextView>(R.id.text_invest))
           }else{

              // distributeCashInHand returns false when the field is empty or, for funds, when no
              // fund list was passed; in that case no request is sent.
              when (distributeCashInHand()){
                  true->{
                      // Any existing or picked portfolio leads to an order for portfolioId;
                      // otherwise the portfolio request that distributeCashInHand just filled is
                      // created.
                      if(existingPortfolio!=null || portfolioId>0){
                          viewModel.orderPortfolio(buildPortfolioOrderRequest())
                      }else{
                          viewModel.createPortfolio(portfolioRequest)
                      }

                  }
                  else->{}
              }

          }

        }

        findViewById<AppCompatSeekBar>(R.id.seek_allocated).setOnSeekBarChangeListener(this)
        // The max must be set before progress so that the later progress value is not clamped by
        // the default max.
        findViewById<AppCompatSeekBar>(R.id.seek_allocated).max = allocatableAmount
        // This adds 1000000 to the current progress, clamped to the max, so with a max of 300000
        // the progress becomes 300000.
        findViewById<AppCompatSeekBar>(R.id.seek_allocated).incrementProgressBy(1000000)
        // After one second the bar moves to the full allocatable amount; onProgressChanged writes
        // it into the field, and the watcher then redistributes it.
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            findViewById<AppCompatSeekBar>(R.id.seek_allocated).progress =allocatableAmount
        }

        // The thumb is a bitmap of a layout whose text is a single space.
        findViewById<AppCompatSeekBar>(R.id.seek_allocated).thumb = createThumbDrawable(" ")

        cashInHandText = NumberFormatUtils.removeCommas(findViewById<AppCompatEditText>(R.id.edit_cash_in_hand).text.toString())
        findViewById<AppCompatEditText>(R.id.edit_cash_in_hand).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // An empty field is reset to "0" with this watcher removed, so the setText does
                // not call it again, and handling then continues with "0".
                if (s.toString() == "") {
                    findViewById<AppCompatEditText>(R.id.edit_cash_in_hand).removeTextChangedListener(this)
                    findViewById<AppCompatEditText>(R.id.edit_cash_in_hand).setText("0")
                    findViewById<AppCompatEditText>(R.id.edit_cash_in_hand).addTextChangedListener(this)
                }
                val genieAmountStr =
                    findViewById<AppCompatEditText>(R.id.edit_cash_in_hand).text.toString()
                val genieAmount = NumberFormatUtils.removeCommas(genieAmountStr).toInt()
                // An amount over the limit only shows a toast; the bar is left as it was, but the
                // distribution below still uses the larger amount.
                if (genieAmount > allocatableAmount ) {
                    ViewUtils.showLongToast(
                        this@CollectionLowRiskPortfolioActivity,
                        "Allocated amount is limited to $allocatableAmount"
                    )
                } else {
                    Logger.logDebug("Genie amount" + cashInHandText)
                    Logger.logTrace()

                    // Moves the cursor to the end, since the text may have just been replaced by
                    // onProgressChanged.
                    findViewById<AppCompatEditText>(R.id.edit_cash_in_hand).setSelection(
                        findViewById<AppCompatEditText>(R.id.edit_cash_in_hand).text!!.length
                    )
                    // Changing the progress calls onProgressChanged, which writes the grouped
                    // number back into this field and calls this watcher once more.
                    findViewById<AppCompatSeekBar>(R.id.seek_allocated).progress =
                        genieAmount
                }
                distributeCashInHand()
                computeTotalValue()
            }
        })

        // Observers are registered before the fetch below so that its result is delivered to them.
        observeViewModel()

      val userId  = preferenceHelper.getUserId().toInt()

        viewModel.fetchUserPortfolio(GetUserPortfolioRequest(userId))
        // Gives the items an initial distribution using the current field text before any user
        // input.
        distributeCashInHand()

        // Shared by both blocks below; basePrice and nav are summed as percentages, so three
        // stocks with basePrice 30, 30 and 40 show "3 (100%)".
        var basePrice = 0.0
        var currentValue = 0.0

        if(this::portfolioLists.isInitialized){

            portfolioLists.forEach {
                basePrice+= (it.basePrice ?: "0.0").toDouble()
                currentValue+= (it.currentValue ?: "0.0").toDouble()
            }
            findViewById<AppCompatTextView>(R.id.text_value_price).text = NumberFormatUtils.formatRupeesOrZero(currentValue.toString()).toString()
            findViewById<AppCompatTextView>(R.id.text_value_units).text = portfolioLists.size.toString() + " (${basePrice.toInt()}%)"
            findViewById<AppCompatTextView>(R.id.text_stocks_count).text = portfolioLists.size.toString()

        }


        if(this::portfolioMfLists.isInitialized){

            portfolioMfLists.forEach {
                basePrice+= (it.nav ?: "0.0").toDouble()
                currentValue+= (it.currentValue ?: "0.0").toDouble()
            }
            findViewById<AppCompatTextView>(R.id.text_value_price).text = NumberFormatUtils.formatRupeesOrZero(currentValue.toString()).toString()
            findViewById<AppCompatTextView>(R.id.text_value_units).text = portfolioMfLists.size.toString() + " (${basePrice.toInt()}%)"
            findViewById<AppCompatTextView>(R.id.text_stocks_count).text = portfolioMfLists.size.toString()

        }


        // Any asset type other than "Mutual Funds" is labelled as stocks.
        if(assetType == "Mutual Funds"){
            findViewById<AppCompatTextView>(R.id.text_se_type).text= getString(R.string.text_mutual_funds)
            findViewById<AppCompatTextView>(R.id.label_asset_type).text= getString(R.string.text_mutual_funds)

        }else{
            findViewById<AppCompatTextView>(R.id.text_se_type).text= getString(R.string.text_stocks)
            findViewById<AppCompatTextView>(R.id.label_asset_type).text= getString(R.string.text_stocks)
        }

    }

    override fun getLayoutId(): Int = R.layout.collection_low_risk_portfolio_listing


    /**
     * Any OK result from a screen opened here, whatever the request code, closes this screen with
     * OK as well.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }


    /**
     * This runs for changes made by code as well as by the user, so each setProgress rewrites the
     * amount field.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        findViewById<AppCompatEditText>(R.id.edit_cash_in_hand).setText(NumberFormatUtils.formatIndianGrouping(progress.toString()))
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    /**
     * Runs the held-back sheet once the fragment manager can commit again; the field is cleared
     * before the call so the sheet is shown only once.
     */
    override fun onPostResume() {
        super.onPostResume()
        val show = pendingCreateSheet
        pendingCreateSheet = null
        show?.invoke()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }




    /**
     * The cast to Toolbar fails if childView or toolbar_portfolio is missing.
     */
    private fun setupToolbar() {
        hideActionBar()
        applyTransparentWindow(this)
        (childView?.findViewById<View>(R.id.toolbar_portfolio) as Toolbar)
            .setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Sets a transparent status bar and draws bg_portfolio behind the whole window.
     */
    private fun applyTransparentWindow(activity: Activity) {
        val window = activity.window
        val drawable = ContextCompat.getDrawable(this, R.drawable.bg_portfolio)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        window.setBackgroundDrawable(drawable)

    }

    private fun observeViewModel() {

        // The create result only stores the new id and fetches the portfolios again; navigation
        // happens in the portfolio-list observer.
        viewModel.getCreatePortfolioLiveData().observe(this, Observer { response ->
               when (response.status) {
                ResourceStatus.SUCCESS -> {
                    if ((response.data?.portfolioId ?: 0) > 0) {
                        createdPortfolioId = response.data!!.portfolioId!!
                        val userId  = preferenceHelper.getUserId().toInt()
                        viewModel.fetchUserPortfolio(GetUserPortfolioRequest(userId))
                    }
                }

                // On error the message shows for two seconds before the create sheet is offered;
                // the coroutine stops if the activity is finishing or destroyed by then.
                ResourceStatus.ERROR -> {
                    CoroutineScope(Dispatchers.Main).launch {
                        showErrorSnackbar(response.message, bgView)
                        delay(2000)
                        if (isFinishing || isDestroyed) return@launch
                        val createSheet = CreatePlayfolioBottomSheet.newInstance(portfolioTypeId,
                            object : ObjectDialogListener {
                                // The sheet returns a new request, whose cash becomes the new
                                // limit and the seek bar max; here cashInHand is parsed straight
                                // to Int, not through Double as in initView.
                                override fun onObjectSelected(position: Int, data: Any) {
                                    if (data is CreatePortfolioRequest) {
                                        portfolioRequest = data
                                        val cashInHand = portfolioRequest.cashInHand.toInt()
                                        allocatableAmount = cashInHand
                                        findViewById<AppCompatSeekBar>(R.id.seek_allocated).max = allocatableAmount
                                        buildSelectedPortfolios()
                                        findViewById<AppCompatTextView>(R.id.text_portfolio).text =portfolioRequest.portfolioName
                                    }
                                }

                                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                    bottmSheet.dismiss()
                                }

                            })
                        // The fragment manager rejects a show once state is saved, so the show is
                        // deferred to onPostResume.
                        if (supportFragmentManager.isStateSaved) {
                            pendingCreateSheet = { createSheet.show(supportFragmentManager,"") }
                        } else {
                            createSheet.show(supportFragmentManager,"")
                        }

                    }
                }

                   else->{}
            }
        })

        // Any order response with a positive portfolioId, whatever its status, triggers a refetch
        // and then navigation.
        viewModel.getOrderPortfolioLiveData().observe(this, Observer { response ->
            if ((response.data?.portfolioId ?: 0) > 0) {
                createdPortfolioId = response.data!!.portfolioId!!
                val userId  = preferenceHelper.getUserId().toInt()
                viewModel.fetchUserPortfolio(GetUserPortfolioRequest(userId))
            }
        })

        // Each portfolio fetch rebuilds the selectable lists; buildSelectedPortfolios also points
        // existingPortfolio at the portfolio whose tradeCount equals createdPortfolioId.
        viewModel.getStockBuySellState().observe(this, Observer { response ->
            if(response.data?.portfolios!=null){
                allPortfolios = response.data!!.portfolios!!
            }
            buildSelectedPortfolios()
            if(createdPortfolioId>0){
                val bundle = Bundle()
                bundle.putString("From", "MyPortfolio")
                // Requires existingPortfolio to be set by that match or by the intent before it is
                // passed on.
                bundle.putSerializable("PortfolioDetails", existingPortfolio as PortfolioListResponse.Portfolio)
                existingPortfolio?.locked =true
                // Play mode passes secondaryPortfolios, any other mode passes primaryPortfolios.
                if(preferenceHelper.getPortfolioMode().equals("Play")){
                    bundle.putSerializable("UserPortfolioList", secondaryPortfolios)
                } else{
                    bundle.putSerializable("UserPortfolioList", primaryPortfolios)
                }
                prepareForNavigation()
                navigator.openPortfolio(this@CollectionLowRiskPortfolioActivity,bundle)
                // OK tells the calling screen to close as well, in the same way onActivityResult
                // does here.
                setResult(RESULT_OK)
                finish()


            }
        })
    }


    /**
     * Each item gets basePrice or nav percent of the amount: basePrice 25 with 100000 gives 25000;
     * the result is true only when the field is not empty and, for funds, a fund list exists.
     */
    private fun distributeCashInHand() : Boolean {
        val cashInHandStr =  findViewById<AppCompatEditText>(R.id.edit_cash_in_hand).text.toString()
        if(assetType.equals("Stocks")){
            if(!TextUtils.isEmpty(cashInHandStr)){


                portfolioLists.forEach {
                    // The amount text has its commas removed before toInt, and a missing basePrice
                    // counts as 0 percent.
                    val totalStockAmount = (it.basePrice ?: "0").toFloat() * NumberFormatUtils.removeCommas(cashInHandStr).toInt() /100
                    it.value = totalStockAmount.toString()

                    // Whole shares are the slice divided by the price: a 25000 slice at price 500
                    // gives 50. A zero or missing price gives 0. Any count below 1 is forced to
                    // 0.
                    var stocks =  if((it.price?.toFloat() ?: "0.0".toFloat()) == 0.0f) 0.0f else totalStockAmount / it.price!!.toFloat()
                    if (stocks.toDouble() >= 0.0 && stocks.toDouble() < 1.0)
                        stocks =  0.00f

                    // The amount uses the whole share count before lot rounding: price 500 times
                    // 50 shares is 25000.
                    val amount = (it.price?.toDouble() ?: 0.0)* stocks.toInt()


                    val weight =  it.weight ?: "0.0"
                    // A positive weight acts as a lot size: 23.7 shares with weight 5 gives
                    // floor(23.7 / 5) * 5 = 20. Less than one share, or no weight, keeps the
                    // truncated whole count.
                    if(stocks >= 1 && weight.toDouble()>0){
                        val weightMultiplier =  weight.toDouble().toInt()
                        it.quantity = (floor(stocks / weightMultiplier).toFloat() *weightMultiplier).toInt()
                    }else{
                        it.quantity = stocks.toInt()
                    }

                    it.amount = amount.toString()

                }
                // The request's stock list is rebuilt from the updated items on every call.
                portfolioRequest.stocks = buildCreateStocks()
                return true

            }else
                showErrorSnackbar("Please provide cash in hand",bgView)

        }else{
            if(!TextUtils.isEmpty(cashInHandStr)){
                // Without a fund list the distribution is reported as not done
                val hasFunds = this::portfolioMfLists.isInitialized
                if (hasFunds) {
                    portfolioMfLists.forEach {
                        // For funds, nav is used as the percentage share of the amount.
                        val totalStockAmount = (it.nav ?: "0").toFloat() * NumberFormatUtils.removeCommas(cashInHandStr).toInt() /100
                        it.value = totalStockAmount.toString()


                        val  stocks =  if((it.price?.toFloat() ?: "0.0".toFloat()) == 0.0f) 0.0f else totalStockAmount / it.price!!.toFloat()
                        // Same rule as for stocks: less than one unit becomes 0. Units are the
                        // truncated whole count, with no lot rounding.
                        val  stocks2=  if (stocks.toDouble() >= 0.0 && stocks.toDouble() < 1.0)
                            0.00f else stocks

                        val amount = (it.price?.toDouble() ?: 0.0)* stocks2.toInt()

                        it.units = stocks2.toInt()
                        it.amount = amount.toString()


                    }
                }
                // Without a fund list this stores an empty list, because buildCreateMutualFunds
                // checks isInitialized.
                portfolioRequest.mutual_funds= buildCreateMutualFunds()
                return hasFunds
            }else
                showErrorSnackbar("Please provide cash in hand",bgView)

        }

        // Reached only when the amount field is empty, after the snackbar has been shown.
        return false

    }


    /**
     * The thumb layout is measured at its natural size, laid out and drawn onto an ARGB bitmap of
     * that size.
     */
    private fun createThumbDrawable(text: String): Drawable {
        val inflater = LayoutInflater.from(this)
        val thumbView = inflater.inflate(R.layout.layout_seekbar_thumb_round, null, false)

        val textView = thumbView.findViewById<View>(R.id.tvProgress) as TextView
        textView.text = text

        thumbView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val bitmap = Bitmap.createBitmap(thumbView.measuredWidth, thumbView.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        thumbView.layout(0, 0, thumbView.measuredWidth, thumbView.measuredHeight)
        thumbView.draw(canvas)

        return BitmapDrawable(resources, bitmap)
    }

    /**
     * The order goes to portfolioId, which holds a tradeCount value, and takes the quantities last
     * set by distributeCashInHand.
     */
    private fun buildPortfolioOrderRequest(): PortfolioOrderRequest {
        val request = PortfolioOrderRequest()
        request.stocks= buildStockOrders()
        request.portfolioId = portfolioId
        request.mutual_funds = buildMutualFundOrders()
        return request
    }

    private fun buildMutualFundOrders(): ArrayList<PortfolioOrderRequest.MutualFund> {
        val orders = ArrayList<PortfolioOrderRequest.MutualFund>()
        if (this::portfolioMfLists.isInitialized) {
            portfolioMfLists.forEach {
                val order = PortfolioOrderRequest.MutualFund()
                order.Price = it.price ?: ""
                order.mutualFundsId = it.mutualFundId.toString()
                // The current timestamp is parsed and then formatted with the same pattern, so
                // every item in one call gets the current time in that format.
                order.transactionDate = DateFormatUtils.formatDate( DateFormatUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", DateFormatUtils.getCurrentTimestamp()),"yyyy-MM-dd'T'HH:mm:ss")
                orders.add(order)
            }
        }
        return orders
    }

    private fun buildStockOrders(): ArrayList<PortfolioOrderRequest.Stock> {
        val orders = ArrayList<PortfolioOrderRequest.Stock>()
        if (this::portfolioLists.isInitialized) {
            portfolioLists.forEach {
                val order = PortfolioOrderRequest.Stock()
                order.Price = it.price ?: ""
                order.Qty  = it.quantity ?: 0
                order.tickerId = it.tickerId ?: ""
                order.transactionDate = DateFormatUtils.formatDate( DateFormatUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", DateFormatUtils.getCurrentTimestamp()),"yyyy-MM-dd'T'HH:mm:ss")
                orders.add(order)
            }
        }
        Logger.logInfo("Stocks --> "+orders.size)
        return orders
    }

    private fun buildCreateMutualFunds(): ArrayList<CreatePortfolioRequest.MutualFund> {
        val orders = ArrayList<CreatePortfolioRequest.MutualFund>()
        if (this::portfolioMfLists.isInitialized) {
            portfolioMfLists.forEach {
                val order = CreatePortfolioRequest.MutualFund()
                order.Price = it.price ?: ""
                // Units are sent as text, taken from the last distribution.
                order.Qty = it.units.toString()
                order.mutualFundsId = it.mutualFundId.toString()
                order.transactionDate = DateFormatUtils.formatDate( DateFormatUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", DateFormatUtils.getCurrentTimestamp()),"yyyy-MM-dd'T'HH:mm:ss")
                orders.add(order)
            }
        }
        return orders
    }

    /**
     * Unlike the other builders, this one has no isInitialized check; it is only called from the
     * stock branch of distributeCashInHand.
     */
    private fun buildCreateStocks(): ArrayList<CreatePortfolioRequest.Stock> {
        val orders = ArrayList<CreatePortfolioRequest.Stock>()
        portfolioLists.forEach {
            val order = CreatePortfolioRequest.Stock()
            order.Price = it.price ?: ""
            order.Qty  = it.quantity ?: 0
            order.tickerId = it.tickerId ?: ""
            order.transactionDate = DateFormatUtils.formatDate( DateFormatUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", DateFormatUtils.getCurrentTimestamp()),"yyyy-MM-dd'T'HH:mm:ss")
            orders.add(order)
        }
        Logger.logInfo("Stocks --> "+orders.size)
        return orders
    }


    /**
     * Always starts from new lists, so repeated fetches do not add the same portfolio twice.
     */
    private fun buildSelectedPortfolios(){
        selectablePortfolios = ArrayList()
        secondaryPortfolios = ArrayList()
        primaryPortfolios = ArrayList()
        // Represents the new, unsaved portfolio; its quantity holds the type id that the filter
        // below compares with 1 or 2.
        val emptyPortfolio =   PortfolioListResponse.Portfolio()
        emptyPortfolio.quantity = portfolioRequest.portfolioTypeId
        emptyPortfolio.cashInHand = portfolioRequest.cashInHand
        emptyPortfolio.currency = portfolioRequest.portfolioName
        emptyPortfolio.subtitle = portfolioRequest.portfolioTypeEnum
        emptyPortfolio.leverage = portfolioRequest.userId

        allPortfolios.forEach {
            // Play mode keeps type-1 portfolios in primaryPortfolios, any other mode keeps type-2
            // portfolios in secondaryPortfolios.
            if (isPlayPortfolio && it.quantity == 1) {
                val portfolio = PortfolioListResponse.Portfolio()
                portfolio.currency= it.currency
                portfolio.tradeCount= it.tradeCount
                selectablePortfolios.add(it)
                primaryPortfolios.add(it)
            }
            if(!isPlayPortfolio && it.quantity ==2){
                val portfolio = PortfolioListResponse.Portfolio()
                portfolio.currency= it.currency
                portfolio.tradeCount= it.tradeCount
                selectablePortfolios.add(it)
                secondaryPortfolios.add(it)
            }
            if(it.tradeCount==createdPortfolioId && createdPortfolioId>0 ){
                existingPortfolio = it
            }
        }
        // The unsaved entry is listed first, and only when the request has a name.
        if(!TextUtils.isEmpty(portfolioRequest.portfolioName)){
            selectablePortfolios.add(0,emptyPortfolio)
        }
    }

    /**
     * Sums the items' currentValue fields, which distributeCashInHand does not change, so the
     * shown total does not depend on the typed amount.
     */
    private fun computeTotalValue() {
        var currentValue = 0.0
        if(assetType.equals("Stocks")){
            portfolioLists.forEach {
                currentValue+= (it.currentValue ?: "0.0").toDouble()
            }
        }else{
            if (this::portfolioMfLists.isInitialized) {
                portfolioMfLists.forEach {
                    currentValue+= (it.currentValue ?: "0.0").toDouble()
                }
            }
        }
        findViewById<AppCompatTextView>(R.id.text_value_price).text = NumberFormatUtils.formatRupeesOrZero(currentValue.toString()).toString()
    }

    companion object {
        /**
         * The intent carries no extras; the collection model extra must be added before starting,
         * because initView reads it without a fallback.
         */
        fun newIntent(context: Context): Intent =
            Intent(context, CollectionLowRiskPortfolioActivity::class.java)
    }
}
