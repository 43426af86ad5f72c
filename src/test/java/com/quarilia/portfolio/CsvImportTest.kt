package com.quarilia.portfolio

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.market.tap
import com.quarilia.presentation.view.portfolio.PortfolioActivity
import com.quarilia.presentation.view.portfolio.importportfolio.CsvUploadActivity
import com.quarilia.presentation.view.stocks.buysell.BuyStockActivity
import com.quarilia.presentation.view.stocks.buysell.StocksSellActivity
import com.quarilia.presentation.view.stocks.details.StockDetailActivity
import com.quarilia.presentation.view.portfolio.importportfolio.review.PortfolioReviewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The file the document picker hands back from a documents provider, named by the document id. */
class PickedCsvProvider : ContentProvider() {
    companion object { val file: File = File.createTempFile("holdings", ".csv") }
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf(uri.lastPathSegment, file.length())) }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? = null // the content is read as a stream
    override fun getType(uri: Uri) = "text/csv"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
}

/** A CSV import made into a portfolio, with a holding edited by hand on the review; a buy and a sell on its HDFC Bank; the import, dated today, done in its passbook and Transactions report. */
class CsvImportTest : AppTest() {
    @Test
    fun anUploadedCsvIsReviewedEditedAndMadeIntoAPortfolio() {
        signIn(17)
        PickedCsvProvider.file.writeText("INFY,10,1400\nUNKNOWN,1,1\nHDFCBANK,10,1550\n")
        Robolectric.setupContentProvider(PickedCsvProvider::class.java, "com.quarilia.test.documents")
        val picked = Uri.parse("content://com.quarilia.test.documents/document/holdings.csv")
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(picked, PickedCsvProvider.file.inputStream())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val upload = start(CsvUploadActivity::class.java)
        tap(upload.findViewById(R.id.button_upload), "Upload")
        val pick = shadowOf(upload).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(upload).nextStartedActivity                                           // the picker, seen above
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))

        val review = follow(upload, PortfolioReviewActivity::class.java)
        val rows = review.findViewById<RecyclerView>(R.id.rv_imported_asset)
        waitFor("the imported rows") { rows.childCount == 2 }
        assertEquals(listOf("Infosys", "HDFC Bank"), (0 until 2).map { rows.getChildAt(it).findViewById<android.widget.TextView>(R.id.text_asset_name).text.toString() })

        tap(rows.getChildAt(0).findViewById(R.id.image_edit), null)         // 10 INFY become 12
        val edit = sheet(review, "create_portfolio_dialog")
        edit.findViewById<EditText>(R.id.ed_stock_qty).setText("12")
        tap(edit.findViewById(R.id.button_activity_stock), "Save")

        tap(review.findViewById<View>(R.id.btn_create_portfolio).findViewById(R.id.button_wrapper), "Create portfolio")
        var name: View? = null
        waitFor("the name sheet") {
            name = review.supportFragmentManager.fragments.filterIsInstance<com.quarilia.presentation.view.createportfolio.CreatePortfolioBottomDialogFragment>().firstOrNull()?.view
            name != null
        }
        name!!.findViewById<EditText>(R.id.ET_CREATE_PORT_NAME).setText("Imported")
        tap(name!!.findViewById(R.id.btn_create_portfolio), "Create portfolio")
        waitFor("the new portfolio") { calls("api/v1/secured/user/portfolios").isNotEmpty() }
        val sent = calls("api/v1/secured/user/portfolios").single().json()
        assertEquals("Imported", sent["portfolioName"].asString)
        assertEquals(listOf("HDFCBANK" to 10, "INFY" to 12), sent.getAsJsonArray("stocks").map { it.asJsonObject["tickerId"].asString to it.asJsonObject["Qty"].asInt })

        // HDFC Bank, imported by its NSE code, found in the search (which names it HDBK) and bought from its detail: one holding of 14
        val search = start(com.quarilia.presentation.view.search.SearchActivity::class.java)
        waitFor("the stocks tab") { search.supportFragmentManager.fragments.isNotEmpty() }
        waitFor("trending stocks") { com.quarilia.market.count(search.stockFragment.requireView().findViewById(R.id.trending_stocks_recycler_view)) > 0 }
        search.findViewById<EditText>(R.id.search_view).setText("hdfc")
        val results = search.stockFragment.requireView().findViewById<RecyclerView>(R.id.recycl_search_suggestions)
        waitFor("HDFC Bank") { results.childCount == 1 }
        tap(results.getChildAt(0), "HDFC Bank")
        val detail = start(StockDetailActivity::class.java, nextScreen(search))
        waitFor("its quote") { detail.findViewById<TextView>(R.id.text_stock_rate).text.toString().replace(",", "").contains("1600") }
        tap(detail.findViewById(R.id.btn_buy), "Buy")
        order(follow(detail, BuyStockActivity::class.java), "Buy", "4")
        val portfolio = openFromPracticeTab("Imported")
        portfolio.tab(PortfolioActivity.TAB_STOCKS)
        val held = portfolio.findViewById<RecyclerView>(com.quarilia.ViewIds.recycler_stock_holdings)
        waitFor("the holdings") { held.childCount == 2 }
        val hdfc = (0 until 2).map { held.getChildAt(it) }.single { texts(it).containsAll(listOf("HDFC Bank", "22,400")) }   // 14 at 1,600
        // its passbook: the import's 10 (dated today, done) and the 4 bought; then sold in full from the holding's sheet
        tap(hdfc, "HDFC Bank")
        val holding = sheet(portfolio, "portfolio_stock_alert_dialog")
        val book = holding.findViewById<RecyclerView>(R.id.recycler_show_stocks)
        waitFor("its passbook") { book.childCount == 2 }
        val today = java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy"))
        assertEquals(listOf("1,550.00", today, "15,500", "10.00"), texts(book.getChildAt(0)))
        tap(holding.findViewById(R.id.button_sell), "Sell")
        order(follow(portfolio, StocksSellActivity::class.java), "Sell", "14")
        assertEquals("Sold 14 HDFCBANK at 1600.0", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // The Transactions report lists the import's buys with the orders
        tap(portfolio.findViewById(R.id.iv_portfolio_settings), null)
        tap(sheet(portfolio, "portfolio_settings").findViewById(R.id.ll_view_reports), "View reports")
        val reports = follow(portfolio, com.quarilia.presentation.view.portfolio.reports.PortfolioReportsActivity::class.java)
        reports.findViewById<com.google.android.material.tabs.TabLayout>(com.quarilia.ViewIds.view_all_reports).getTabAt(3)!!.select()
        var report: RecyclerView? = null
        waitFor("the transactions") { report = com.quarilia.market.fragment<com.quarilia.presentation.view.portfolio.reports.ledger.ui.TransactionsPresenter>(reports)?.view?.findViewById(R.id.rv_transactions_report); report?.childCount == 4 }   // the sell, the buy, then the import's
        assertEquals(listOf("BUY", "Infosys", "12", "BUY", "HDFC Bank", "10"), (2..3).flatMap { texts(report!!.getChildAt(it)).subList(1, 4) })
    }

    /** A CSV whose name holds a date before its extension ("holdings.2026-06.csv") is taken and its holdings reviewed. */
    @Test
    fun aCsvNamedWithMoreDotsIsTaken() {
        signIn(18)
        PickedCsvProvider.file.writeText("INFY,10,1400\n")
        Robolectric.setupContentProvider(PickedCsvProvider::class.java, "com.quarilia.test.documents")
        val picked = Uri.parse("content://com.quarilia.test.documents/document/holdings.2026-06.csv")
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(picked, PickedCsvProvider.file.inputStream())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val upload = start(CsvUploadActivity::class.java)
        tap(upload.findViewById(R.id.button_upload), "Upload")
        val pick = shadowOf(upload).nextStartedActivityForResult
        shadowOf(upload).nextStartedActivity                                           // the picker, seen above
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))

        val review = follow(upload, PortfolioReviewActivity::class.java)
        val rows = review.findViewById<RecyclerView>(R.id.rv_imported_asset)
        waitFor("the imported row") { rows.childCount == 1 }
        assertEquals("Infosys", rows.getChildAt(0).findViewById<TextView>(R.id.text_asset_name).text.toString())
    }

    /** Places an order of [qty] on the buy or sell screen [order] (of the portfolio) once its quote is in: [side], then its confirmation. */
    private fun order(order: androidx.fragment.app.FragmentActivity, side: String, qty: String) {
        waitFor("quote and portfolio") { order.findViewById<TextView>(R.id.text_portfolio).text == "Imported" && order.findViewById<TextView>(R.id.text_stock_rate).text.toString().replace(",", "").contains("1600") }
        order.findViewById<EditText>(R.id.edit_quantity).setText(qty)
        tap(order.findViewById(R.id.btn_place_order), side)
        tap(sheet(order, if (side == "Buy") "buy_confirm" else "sell_confirm").findViewById(R.id.button_place_order), "Place order")
        waitFor("the order") { order.isFinishing }
    }

    /** Turned with the add-holdings sheet open, the review closes the sheet, which has lost whom to tell. */
    @Test
    fun theAddHoldingsSheetRecreatedWithoutItsValuesCloses() {
        signIn(18)
        val review = launch(PortfolioReviewActivity::class.java)
        tap(review.get().findViewById(R.id.ll_addPortfolio), "Add holdings")
        fun sheet() = review.get().supportFragmentManager.findFragmentByTag("action_leaderboard")
        waitFor("the sheet") { sheet()?.view != null }
        review.recreate()
        waitFor("the sheet to close") { sheet() == null }
    }
}
