package com.quarilia.dashboard

import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.market.tap
import com.quarilia.addcash.ui.CashInHandSheet
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.practice.portfolio.PracticeAlertDialog
import com.quarilia.presentation.view.dashboard.practice.portfolio.PrimaryPopupDialog
import com.quarilia.presentation.view.portfolio.cancel.SelectedPortfolioSettingsSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import com.quarilia.portfolio.createPortfolio

/** The practice hub lists the user's game portfolios, leaderboard and lessons, sets the primary portfolio and deletes the selected ones. */
class PracticeTest : AppTest() {
    private inline fun <reified F : Fragment> DashBoardActivity.sheet(): F {
        var found: F? = null
        waitFor(F::class.java.simpleName) { found = supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull { it.view != null }; found != null }
        return found!!
    }

    private fun RecyclerView.row(position: Int): View {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle() // a selection's rebind done first
        measure(0, 0); layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The signed-in user's practice tab once its [count] game portfolios, the leaderboard and the lessons are shown. */
    private fun practiceTab(count: Int): Pair<DashBoardActivity, RecyclerView> {
        preferences.saveUserMode("Play")
        val dashboard = start(DashBoardActivity::class.java)
        tap(dashboard.findViewById<BottomNavigationView>(R.id.bottom_navigation_dashboard).findViewById(R.id.nav_practice), "Practice")
        waitFor("the practice tab") { dashboard.findViewById<View>(R.id.rv_continue_portfolio) != null }
        // The tab's first-visit guide, skipped (shown until the user skips or finishes it)
        com.quarilia.market.shownInDialog(R.id.text_practice_coachmark_1_skip)?.let { tap(it, "Skip") }
        val games = dashboard.findViewById<RecyclerView>(R.id.rv_continue_portfolio)
        waitFor("the game portfolios") { games.adapter?.itemCount == count }
        waitFor("the leaderboard") { dashboard.findViewById<RecyclerView>(R.id.rv_pfolio_leaderboard).adapter?.itemCount ?: 0 > 0 }
        waitFor("the lessons") { dashboard.findViewById<RecyclerView>(R.id.rv_genie_lesson).adapter?.itemCount == 2 }         // every module, not only the favourite one
        return dashboard to games
    }

    /** Long-presses the first card of [rows] (bordered), taps the others (selection mode) and deletes them through the continue bar's settings sheet; the ids sent. */
    private fun deleteCards(dashboard: DashBoardActivity, games: RecyclerView, vararg rows: Int): String {
        val before = calls("api/v1/portfolio/bulkDelete").size
        games.row(rows[0]).performLongClick()
        val card = games.row(rows[0]).findViewById<View>(R.id.home_pfolio_stock_lay)    // the picked card: its views inside, its border around them
        assertTrue(card.height > 0 && card.findViewById<View>(R.id.text_portfolio_name).isShown)
        assertEquals(0xFFC8E6C9.toInt(), org.robolectric.Shadows.shadowOf(card.background as android.graphics.drawable.GradientDrawable).strokeColor)
        rows.drop(1).forEach { games.row(it).let { row -> tap(row, row.findViewById<TextView>(R.id.text_portfolio_name).text.toString()) } }
        assertEquals(View.VISIBLE, dashboard.findViewById<View>(R.id.layout_continue_portfolio).visibility)
        tap(dashboard.findViewById(R.id.button_continue_portfolio), "Continue")
        val settings = dashboard.sheet<SelectedPortfolioSettingsSheet>().requireView()
        assertEquals(listOf("Buy in live", "Competition switch", "Delete portfolios"), com.quarilia.portfolio.texts(settings)) // the multi-flow starts at the Buy in live row
        tap(settings.findViewById(R.id.ll_delete_folio), "Delete portfolios")
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE), "Delete")
        waitFor("the delete") { calls("api/v1/portfolio/bulkDelete").size > before }
        return calls("api/v1/portfolio/bulkDelete").last().json()["portfolioId"].toString()
    }

    @Test
    fun gamePortfoliosListAPortfolioTheUserMadeIsSetPrimaryAndSelectedOnesAreDeleted() {
        signIn(7)
        val made = createPortfolio(7, "Momentum", com.quarilia.portfolio.stock("INFY", 10, "1400")) // kept by the portfolio backend, not the hub's seeds
        val (dashboard, games) = practiceTab(3)                              // 101, 102 and the one made; the genie portfolio 103 is no game
        // Each card shows its return and its value in their places (101: 6.2% on 812,000).
        val returns = games.row(0).findViewById<TextView>(R.id.text_returns).text.toString()
        assertTrue(returns, returns.contains("6.2") && returns.endsWith("%"))
        assertTrue(games.row(0).findViewById<TextView>(R.id.text_total_points).text.toString().replace(",", "").contains("812000"))
        // and the made one as its summary counts it: 86,000 cash and 10 INFY worth 15,000, 7.14% on the 14,000 paid
        assertEquals(listOf("101,000", "7.14%"), listOf(R.id.text_total_points, R.id.text_returns).map { games.row(2).findViewById<TextView>(it).text.toString() })
        assertEquals(3, dashboard.findViewById<RecyclerView>(R.id.rv_pfolio_leaderboard).adapter!!.itemCount) // the three public portfolios, best return first
        assertEquals("7", calls("api/lms/getModuleList-user").last().query["userId"])

        // More than one game portfolio: a new portfolio first offers to change the primary one.
        tap(dashboard.findViewById(R.id.layout_new_portfolio), "Create new portfolio")
        tap(dashboard.sheet<PrimaryPopupDialog>().requireView().findViewById(R.id.btn_primary_portfolio), "Primary portfolio")
        val choose = dashboard.sheet<PracticeAlertDialog>()
        val cards = choose.requireView().findViewById<RecyclerView>(R.id.recycler_portfolios)
        waitFor("the portfolios to choose from") { cards.adapter?.itemCount == 3 }
        tap(cards.row(2).findViewById(R.id.image_check_uncheck), null)
        tap(choose.requireView().findViewById(R.id.btn_continue), "Continue")
        waitFor("the primary update") { calls("api/v1/secured/portfolio/$made/7").isNotEmpty() }
        assertEquals("PUT", calls("api/v1/secured/portfolio/$made/7").single().method)
        // The update answered: the create flow goes on with the cash in hand sheet.
        tap(dashboard.sheet<CashInHandSheet>().requireView().findViewById(R.id.button_cancel), "Cancel")
        val mine = com.google.gson.JsonParser.parseString(java.net.URL(server.baseUrl() + "core/api/v1/secured/user/7/portfolios").readText()).asJsonArray
        assertEquals(listOf(made), mine.map { it.asJsonObject }.filter { it["primary"].asBoolean }.map { it["id"].asInt })  // the made one alone is primary now

        // Long-press selects a card; the continue bar's settings sheet deletes the selection.
        assertEquals("[101]", deleteCards(dashboard, games, 0))
        waitFor("the list without it") { games.adapter!!.itemCount == 2 }
        assertEquals(View.GONE, dashboard.findViewById<View>(R.id.layout_continue_portfolio).visibility)
    }

    @Test
    fun portfoliosANewUserMadeAreDeletedTogether() {
        signIn(66)
        listOf("Alpha", "Beta", "Gamma").forEach { createPortfolio(66, it) }
        val (dashboard, games) = practiceTab(3)
        deleteCards(dashboard, games, 1, 2)
        waitFor("the list without them") { games.adapter!!.itemCount == 1 }
        assertEquals("Alpha", games.row(0).findViewById<TextView>(R.id.text_portfolio_name).text.toString())
        assertEquals("2 portfolio(s) deleted", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun deletingEveryGamePortfolioEmptiesTheList() {
        signIn(7)
        val (dashboard, games) = practiceTab(2)                              // 101 and 102; the genie portfolio 103 stays
        deleteCards(dashboard, games, 0, 1)
        waitFor("the list without them") { games.adapter!!.itemCount == 0 }
        assertEquals(View.GONE, dashboard.findViewById<View>(R.id.lay_genie_portfolios).visibility)
    }
}
