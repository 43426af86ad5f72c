/*
 * Shows a list of imported stock and mutual fund holdings so they can be reviewed, edited or
 * removed, then sends them to the view model as a new portfolio. Holdings arrive through the
 * launching intent, and later additions come back through onActivityResult. Every change goes into
 * importedItems, is pushed to the adapter and is followed by updateImportedSummary. An item's
 * index routes it: 1 is a stock and 2 is a mutual fund, which decides the edit sheet, the delete
 * wording and the request list it joins. On create, the cash in hand field is validated and a
 * naming sheet is shown. The request is built from importedItems, and any emission of the create
 * LiveData sends the user to the dashboard and closes this screen.
 */
package com.quarilia.presentation.view.portfolio.importportfolio.review

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.createportfolio.CreatePortfolioBottomDialogFragment
import com.quarilia.presentation.view.createportfolio.CreatePortfolioResponse2
import com.quarilia.presentation.view.dashboard.portfolio.PortfolioViewModel
import com.quarilia.presentation.view.portfolio.cancel.AddToPortfolioSheet
import com.quarilia.presentation.view.portfolio.importportfolio.adapter.ImportedStockAdapter
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.mutualfunds.bottomsheets.ManualAddMfBottomDialogFragment
import com.quarilia.addcash.ui.ManualAddStockBottomDialog
import kotlinx.android.synthetic.main.activity_portfolio_review.*

class PortfolioReviewActivity : BaseActivity<PortfolioViewModel>(), View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private lateinit var importedAssetAdapter: ImportedStockAdapter
    // Portfolio type sent in the request; it is recomputed from portfolioSource when the naming
    // sheet returns.
    private var portfolioTypeId = 0
    // Entry source taken from the "From" extra; it decides whether the request is tagged
    // "ImportCsv" or "ImportManual". It stays empty when the extra is absent.
    private var from = ""
    // The only holder of the reviewed holdings. Edits, deletes and additions change this list and
    // then pass it to the adapter again, and both request builders read from it.
    private var importedItems = mutableListOf<ImportedAssetItem>()
    // Cash value as text. It is reset to a comma-free number from the field when create is
    // pressed, so the request never carries group separators.
    private var cashInHand = "0"
    private var portfolioSource = ""

    override fun getLayoutId() = R.layout.activity_portfolio_review

    override fun initView() {
        hideActionBar()

        // Both branches below read the same "CSVImportData" extra, so the list comes from it
        // whatever the source. Without the extra, the screen starts empty.
        if (intent.hasExtra("From"))
            from = intent.getStringExtra("From") as String

        importedItems = if (from == "CSVImport" && intent.hasExtra("CSVImportData"))
            intent.getParcelableArrayListExtra<ImportedAssetItem>("CSVImportData") as MutableList<ImportedAssetItem>
        else if (intent.hasExtra("CSVImportData"))
            intent.getParcelableArrayListExtra<ImportedAssetItem>("CSVImportData") as MutableList<ImportedAssetItem>
        else
            mutableListOf()

        // Prefills the field with a grouped default amount; the commas added here are stripped
        // again by removeCommas before the value is checked or sent.
        edit_cash_in_hand.setText(NumberFormatUtils.formatIndianGrouping("10000000"))
        cashInHand = edit_cash_in_hand.text.toString()

        rv_imported_asset.layoutManager = LinearLayoutManager(activityContext)
        importedAssetAdapter = ImportedStockAdapter(from, this, 1) { eventType, item ->
            // 3 = edit the item, 4 = remove the item
            if (eventType == 3) {
                // Index 1 opens the stock editor; every other index opens the mutual fund editor.
                if (item.index == 1) {
                    ManualAddStockBottomDialog.newInstance(
                        DateFormatUtils.formatMonthNameToSlash(item.date),
                        this@PortfolioReviewActivity,
                        object : ObjectDialogListener {
                            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                bottmSheet.dismiss()
                            }

                            // The edited copy replaces the original by removing it and appending
                            // the new one, so an edited item moves to the end of the list.
                            override fun onObjectSelected(requestCode: Int, data: Any) {
                                val editedItem = data as ImportedAssetItem
                                importedItems.remove(item)
                                importedItems.add(editedItem)
                                importedAssetAdapter.setItems(importedItems)
                                updateImportedSummary()
                            }

                        },
                        "isEdit",
                        item
                    ).show(supportFragmentManager, "create_portfolio_dialog")
                } else {
                    ManualAddMfBottomDialogFragment.create(
                        this,
                        object : ObjectDialogListener {
                            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                bottmSheet.dismiss()
                            }

                            override fun onObjectSelected(requestCode: Int, data: Any) {
                                val editedItem = data as ImportedAssetItem
                                importedItems.remove(item)
                                importedItems.add(editedItem)
                                importedAssetAdapter.setItems(importedItems)
                                updateImportedSummary()
                            }

                        },
                        "isEdit",
                        item
                    ).show(supportFragmentManager, "create_portfolio_dialog")
                }
            }

            if (eventType == 4) {
                // Picks the dialog style from the saved theme name: "DarkTheme", "LightTheme", or
                // the game style for any other value.
                val alertDialogBuilder: AlertDialog.Builder = if (preferenceHelper.getThemeName().equals("DarkTheme")) {
                    AlertDialog.Builder(this, R.style.AlertDialogStyleDark)
                } else if (preferenceHelper.getThemeName().equals("LightTheme")) {
                    AlertDialog.Builder(this, R.style.AlertDialogStyleLight)
                } else {
                    AlertDialog.Builder(this, R.style.AlertDialogStyleGame)
                }

                if (item.index == 1)
                    alertDialogBuilder.setMessage("Are you sure you want to delete this stock?")
                else
                    alertDialogBuilder.setMessage("Are you sure you want to delete this mutual fund?")

                alertDialogBuilder.setNegativeButton("No") { dialog, _ -> dialog.dismiss() }

                // Deletion happens only on "Yes"; "No" or a tap outside leaves the list unchanged.
                alertDialogBuilder.setPositiveButton("Yes") { dialog, _ ->
                    dialog.dismiss()
                    importedItems.remove(item)
                    importedAssetAdapter.setItems(importedItems)
                    updateImportedSummary()
                }

                val alertDialog: AlertDialog = alertDialogBuilder.create()
                alertDialog.setCanceledOnTouchOutside(true)
                alertDialog.show()
            }
        }

        rv_imported_asset.adapter = importedAssetAdapter

        // Moves the cursor to the end of the prefilled amount before the watcher is attached, so
        // typing continues after the existing digits.
        edit_cash_in_hand.setSelection(edit_cash_in_hand.text!!.length)
        importedAssetAdapter.setItems(importedItems)
        updateImportedSummary()

        edit_cash_in_hand.setSelection(edit_cash_in_hand.text!!.length)
        edit_cash_in_hand!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(arg0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(cs: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            // Runs after every change, including the programmatic setText from the seek bar, and
            // keeps the cursor at the end. Any failure is only printed, so typing is never
            // interrupted.
            override fun afterTextChanged(arg0: Editable) {
                try {
                    edit_cash_in_hand.setSelection(edit_cash_in_hand.text!!.length)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })

        btn_create_portfolio.setOnClickListener(this)
        text_cancel.setOnClickListener(this)
        ll_addPortfolio.setOnClickListener(this)

        btn_create_portfolio.setOnClickListener {
            btn_create_portfolio.performClick()
        }
        observeCreatePortfolio()
    }

    private fun observeCreatePortfolio() {
        // The response is never inspected. Any value posted to this LiveData leads to the
        // dashboard with From "MyPortfolio", result code 999 for the caller, and then finish.
        viewModel.getCreatePortfolioLiveData().observe(this, object : Observer<ResponseWrapper<CreatePortfolioResponse2?>> {
            override fun onChanged(response: ResponseWrapper<CreatePortfolioResponse2?>) {
                val bundle = bundleOf("From" to "MyPortfolio")
                navigator.openDashBoard(this@PortfolioReviewActivity, bundle)
                setResult(999)
                finish()
            }
        })
    }

    // Assembles the request from the given values and reads the gaming mode from preferences.
    // currentGamingMode is true only when the saved mode is exactly "Play".
    private fun buildCreatePortfolioRequest(
        cashInHand: String,
        portfolioName: String,
        portfolioTypeEnum: String,
        userId: Int,
        portfolioTypeId: Int,
        mf: ArrayList<CreatePortfolioRequest.MutualFund>,
        stocks: ArrayList<CreatePortfolioRequest.Stock>
    ): CreatePortfolioRequest {

        return CreatePortfolioRequest().apply {
            this.userId = userId
            this.cashInHand = cashInHand
            this.currentGamingMode = preferenceHelper.getGamingMode() == "Play"
            this.portfolioTypeId = portfolioTypeId
            this.portfolioTypeEnum = portfolioTypeEnum //actually its source
            this.portfolioName = portfolioName
            this.mutual_funds = mf
            this.stocks = stocks
        }
    }

    // Converts every mutual fund item into a request entry. A missing price becomes "", a missing
    // code becomes "0" and a missing quantity becomes "0", with quantity kept as text.
    private fun buildMutualFundRequests(): ArrayList<CreatePortfolioRequest.MutualFund> {
        val mutualFundRequest = arrayListOf<CreatePortfolioRequest.MutualFund>()
        for (mutualFund in getMutualFundItems()) {
            mutualFundRequest.add(
                CreatePortfolioRequest.MutualFund().apply {
                    this.Price = mutualFund.price ?: ""
                    this.mutualFundsId = mutualFund.code ?: "0"
                    this.Qty = mutualFund.quantity ?: "0"
                    // A missing or empty date falls back to the current timestamp in the same
                    // ISO-like pattern; a present date is expected in "dd MMM yyyy" form and
                    // converted to that pattern.
                    transactionDate = if (mutualFund.date.isNullOrEmpty()) {
                        val date = DateFormatUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", DateFormatUtils.getCurrentTimestamp())
                        DateFormatUtils.formatDate(date, "yyyy-MM-dd'T'HH:mm:ss")
                    } else
                        DateFormatUtils.reformatDate("dd MMM yyyy", "yyyy-MM-dd'T'HH:mm:ss", mutualFund.date)
                }
            )
        }
        Logger.logInfo("MF --> ${mutualFundRequest.size}")
        return mutualFundRequest
    }

    // Builds a fresh list on each call, so counts and requests always reflect the current
    // importedItems. Only items with index 2 are included.
    private fun getMutualFundItems() = arrayListOf<ImportedAssetItem>().apply {
        if (importedItems.isNotEmpty()) {
            for (mutualFund in importedItems) {
                if (mutualFund.index == 2)
                    add(mutualFund)
            }
        }
    }

    // Converts every stock item into a request entry. Price defaults to "", ticker to "", and
    // quantity is parsed as an Int, with 0 used when it is null.
    private fun buildStockRequests(): ArrayList<CreatePortfolioRequest.Stock> {
        val stockList = arrayListOf<CreatePortfolioRequest.Stock>()
        for (stock in getStockItems()) {
            stockList.add(
                CreatePortfolioRequest.Stock()
                    .apply {
                        Price = stock.price ?: ""
                        Qty = stock.quantity?.toInt() ?: 0
                        tickerId = stock.code ?: ""
                        transactionDate = if (stock.date.isNullOrEmpty()) {
                            val date = DateFormatUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", DateFormatUtils.getCurrentTimestamp())
                            DateFormatUtils.formatDate(date, "yyyy-MM-dd'T'HH:mm:ss")
                        } else
                            DateFormatUtils.reformatDate("dd MMM yyyy", "yyyy-MM-dd'T'HH:mm:ss", stock.date)
                    }
            )
        }
        return stockList
    }

    // Fresh filtered copy holding only index 1 items; items with any other index are left out of
    // both stock and fund requests.
    private fun getStockItems() = arrayListOf<ImportedAssetItem>().apply {
        if (importedItems.isNotEmpty()) {
            for (stock in importedItems) {
                if (stock.index == 1)
                    add(stock)
            }
        }
    }

    // The checks run in order and later ones overwrite earlier text. For example, 3 stocks and 0
    // funds gives "3 Stocks imported", 0 stocks and 2 funds gives "2 Mutual funds imported", and 3
    // and 2 gives the combined sentence. When both counts are zero, the label is cleared.
    fun updateImportedSummary() {
        val stocksImportedCount = getStockItems().size
        val mutualFundsImportedCount = getMutualFundItems().size

        if (stocksImportedCount > 0)
            text_imported_stocks.text = "$stocksImportedCount ${"Stocks imported"}"

        if (mutualFundsImportedCount > 0)
            text_imported_stocks.text = "$mutualFundsImportedCount ${"Mutual funds imported"}"

        if (stocksImportedCount > 0 && mutualFundsImportedCount > 0)
            text_imported_stocks.text = "$stocksImportedCount Stocks and $mutualFundsImportedCount Mutual funds imported"

        if (stocksImportedCount == 0 && mutualFundsImportedCount == 0)
            text_imported_stocks.text = ""
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_create_portfolio -> {
                // Builds both request lists only to test that something is selected. They are
                // rebuilt at submit time, so changes made while the naming sheet is open still
                // reach the request.
                if (buildMutualFundRequests().size > 0 || buildStockRequests().size > 0) {
                    // An empty field counts as "0", which then fails the positive-amount check
                    // below.
                    cashInHand = if (edit_cash_in_hand.text.toString().isNotEmpty())
                        NumberFormatUtils.removeCommas(edit_cash_in_hand.text.toString())
                    else
                        "0"

                    // Only a strictly positive amount opens the naming sheet; zero leads to the
                    // cash error snackbar.
                    if (!TextUtils.isEmpty(cashInHand) && cashInHand.toDouble() > 0) {//validate cash in hand
                        portfolioSource = "Playfolio"
                        portfolioTypeId = 2
                        CreatePortfolioBottomDialogFragment.newInstance(
                            object : MessageDialogListener {
                                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                    bottmSheet.dismiss()
                                }

                                // The text entered in the sheet becomes the portfolio name. Only
                                // "LivePortfolio" maps to type id 1, and any other source,
                                // including the "Playfolio" set on the button press, maps to 2.
                                override fun onMessageSelected(data: String) {
                                    portfolioTypeId = if (portfolioSource == "LivePortfolio") 1 else 2
                                    // Both branches send the same data and differ only in the
                                    // source tag: "ImportCsv" when the screen was opened from a
                                    // CSV import, "ImportManual" otherwise.
                                    if (currentFrom() == "CSVImport") {
                                        viewModel.createPortfolio(
                                            buildCreatePortfolioRequest(
                                                cashInHand,
                                                data,
                                                "ImportCsv",
                                                preferenceHelper.getUserId().toInt(),
                                                portfolioTypeId,
                                                buildMutualFundRequests(),
                                                buildStockRequests()
                                            )
                                        )
                                    } else {
                                        viewModel.createPortfolio(
                                            buildCreatePortfolioRequest(
                                                cashInHand,
                                                data,
                                                "ImportManual",
                                                preferenceHelper.getUserId().toInt(),
                                                portfolioTypeId,
                                                buildMutualFundRequests(),
                                                buildStockRequests()
                                            )
                                        )
                                    }
                                }

                            }
                        ).show(supportFragmentManager, "create_portfolio_dialog")
                    } else
                        showErrorSnackbar("Cash in hand can not be 0", view)
                } else
                    showErrorSnackbar("Please add stock/mutual fund to create portfolio.", null)
            }
            R.id.text_cancel -> {
                onBackPressed()
            }
            // The asset type picked in the sheet is passed on as "AssetType" with From
            // "manual_import" to the watchlist editing screen.
            R.id.ll_addPortfolio -> {
                AddToPortfolioSheet.create("", this@PortfolioReviewActivity, object : MessageDialogListener {
                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                        bottmSheet.dismiss()
                    }

                    override fun onMessageSelected(data: String) {
                        val bundle = bundleOf("From" to "manual_import", "AssetType" to data)
                        navigator.openEditDynamicWatchlist(activityContext, bundle)
                    }
                }).show(supportFragmentManager, "action_leaderboard")
            }
        }
    }

    // Writes the seek bar value into the field with grouping, which triggers the watcher, and
    // stores the comma-free form. For example, progress 50000 is stored as "50000".
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        edit_cash_in_hand.setText(NumberFormatUtils.formatIndianGrouping(progress.toString()))
        cashInHand = NumberFormatUtils.removeCommas(NumberFormatUtils.formatIndianGrouping(progress.toString()) ?: "")

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Only request code 111 with RESULT_OK is handled. A result bundle holding "AddItem" has
        // that item appended and the list and summary refreshed. The item must be non-null when
        // the key is present.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            Logger.logInfo("Inside onActivity")
            val bundle = data?.extras

            if (bundle != null) {
                if (bundle.containsKey("AddItem")) {
                    val item = bundle.getParcelable<ImportedAssetItem>("AddItem")!!
                    importedItems.add(item)
                    importedAssetAdapter.setItems(importedItems)
                    updateImportedSummary()
                }
            }

        }

        // Called last, so the base class still sees every result, including the ones handled
        // above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        // Logs the screen view under the CSV review screen key before the base resume runs.
        utilsViewModel.logScreenView(utilsViewModel.ipCsvReview, PortfolioReviewActivity::class.java.getSimpleName())
        super.onResume()
    }

    // Returns the source read in initView. It is empty if the intent had no "From" extra.
    fun currentFrom() = from

    companion object {
        /**
         * Adds no extras, so a caller must put "From" and "CSVImportData" on this intent or the
         * screen opens with no holdings.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, PortfolioReviewActivity::class.java)
        }
    }
}
