package com.quarilia.dashboard

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.market.tap
import com.quarilia.addcash.ui.CashInHandSheet
import com.quarilia.portfolio.createPortfolio
import com.quarilia.presentation.view.createportfolio.CreatePortfolioBottomDialogFragment
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.practice.portfolio.PrimaryPopupDialog
import com.quarilia.presentation.view.portfolio.PortfolioActivity
import com.quarilia.presentation.view.portfolio.cancel.PortfolioSettingsSheet
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** A new practice portfolio gets its cash in hand (at least one lakh) before its name, and is created with it. */
class CashInHandTest : AppTest() {
    private inline fun <reified F : Fragment> FragmentActivity.sheet(): F {
        var found: F? = null
        waitFor(F::class.java.simpleName) { found = supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull { it.view != null }; found != null }
        return found!!
    }

    @Test
    fun cashBelowOneLakhIsRefusedAndTheNewPortfolioStartsWithTheCashSet() {
        signIn(7)
        preferences.saveUserMode("Play")
        preferences.setPracticeCoachmarkShown(true)
        val dashboard = start(DashBoardActivity::class.java)
        tap(dashboard.findViewById<BottomNavigationView>(R.id.bottom_navigation_dashboard).findViewById(R.id.nav_practice), "Practice")
        waitFor("the practice tab") { dashboard.findViewById<View>(R.id.rv_continue_portfolio) != null }
        val games = dashboard.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_continue_portfolio)
        waitFor("the game portfolios") { games.adapter?.itemCount == 2 }
        tap(dashboard.findViewById(R.id.layout_new_portfolio), "Create new portfolio")
        tap(dashboard.sheet<PrimaryPopupDialog>().requireView().findViewById(R.id.text_skip), "Skip")

        val cash = dashboard.sheet<CashInHandSheet>().requireView()
        val amount = cash.findViewById<EditText>(R.id.ed_cash_in_hand_qty)
        assertEquals("1,00,00,000", amount.text.toString())              // the slider starts at one crore
        amount.setText("600000000")                                       // above the 50 crore limit: the field shows the limit, the amount save sends
        assertEquals("50,00,00,000", amount.text.toString())
        amount.setText("50000")
        tap(cash.findViewById(R.id.button_save), "Save")
        assertEquals("Minimum Cash in hand should be greater than 1Lac", ShadowToast.getTextOfLatestToast())
        assertTrue(dashboard.supportFragmentManager.fragments.none { it is CreatePortfolioBottomDialogFragment })

        amount.setText("250000")
        assertEquals("2,50,000", amount.text.toString())
        tap(cash.findViewById(R.id.button_save), "Save")
        val name = dashboard.sheet<CreatePortfolioBottomDialogFragment>().requireView()
        name.findViewById<EditText>(R.id.ET_CREATE_PORT_NAME).setText("Value Picks")   // spaces are taken out
        tap(name.findViewById(R.id.btn_create_portfolio), "Create portfolio")
        waitFor("the new portfolio") { calls("api/v1/secured/user/portfolios").any { it.json()["userId"].asInt == 7 } }
        val body = calls("api/v1/secured/user/portfolios").single { it.json()["userId"].asInt == 7 }.json()
        assertEquals("250000", body["cashInHand"].asString)
        assertEquals("ValuePicks", body["portfolioName"].asString)
        assertEquals("Custom", body["portfolioTypeEnum"].asString)
        assertEquals(7, body["userId"].asInt)
        nextScreen(dashboard)                                             // the recommendation screen for the new portfolio
        val made = server.store.all("portfolio").map { it as Map<*, *> }.single { it["portfolioName"] == "ValuePicks" }
        assertEquals(made["id"], preferences.getSelectedPortfolioId())   // the id the server gave the new portfolio, which keeps its cash
        assertEquals("250000", made["cashInHand"])
    }

    @Test
    fun cashInHandOfAPortfolioANewUserMadeIsToppedUpFromItsSettings() {
        signIn(65)
        preferences.saveUserMode("Play")
        preferences.setPracticeCoachmarkShown(true)
        val made = createPortfolio(65, "Savings")          // with one lakh, kept by the portfolio backend
        val dashboard = start(DashBoardActivity::class.java)
        tap(dashboard.findViewById<BottomNavigationView>(R.id.bottom_navigation_dashboard).findViewById(R.id.nav_practice), "Practice")
        waitFor("the practice tab") { dashboard.findViewById<View>(R.id.rv_continue_portfolio) != null }
        val games = dashboard.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_continue_portfolio)
        waitFor("its card") { games.adapter?.itemCount == 1 }
        games.measure(0, 0); games.layout(0, 0, 1080, 1920)
        tap(games.findViewHolderForAdapterPosition(0)!!.itemView, "Savings")
        val screen = start(PortfolioActivity::class.java, nextScreen(dashboard))
        val value = screen.findViewById<android.widget.TextView>(R.id.text_portfolio_value)
        waitFor("its value") { value.text.contains("100,000") }
        tap(screen.findViewById(R.id.iv_portfolio_settings), null)
        tap(screen.sheet<PortfolioSettingsSheet>().requireView().findViewById(R.id.cl_cash_in_hand), "Add cash")
        val cash = screen.sheet<CashInHandSheet>().requireView()
        cash.findViewById<EditText>(R.id.ed_cash_in_hand_qty).setText("300000")
        tap(cash.findViewById(R.id.button_save), "Save")
        waitFor("the new value") { value.text.contains("400,000") }
        assertEquals("Cash added to your portfolio", ShadowToast.getTextOfLatestToast())
        assertEquals("GET", calls("api/v1/secured/portfolio/cash/$made/300000").single().method)
    }

    /** The practice tab's new-portfolio flow up to its cash in hand sheet, on a screen the case can turn. */
    private fun cashSheet(): org.robolectric.android.controller.ActivityController<DashBoardActivity> {
        signIn(7)
        preferences.saveUserMode("Play")
        preferences.setPracticeCoachmarkShown(true)
        val dashboard = launch(DashBoardActivity::class.java)
        tap(dashboard.get().findViewById<BottomNavigationView>(R.id.bottom_navigation_dashboard).findViewById(R.id.nav_practice), "Practice")
        waitFor("the game portfolios") { (dashboard.get().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_continue_portfolio)?.adapter?.itemCount ?: 0) >= 2 }
        tap(dashboard.get().findViewById(R.id.layout_new_portfolio), "Create new portfolio")
        tap(dashboard.get().sheet<PrimaryPopupDialog>().requireView().findViewById(R.id.text_skip), "Skip")
        return dashboard
    }

    @Test
    fun aClearedAmountIsNotSaved() {
        val cash = cashSheet().get().sheet<CashInHandSheet>().requireView()
        cash.findViewById<EditText>(R.id.ed_cash_in_hand_qty).setText("")   // the one crore it started with is gone
        tap(cash.findViewById(R.id.button_save), "Save")
        assertEquals("Cash in hand can not be 0", ShadowToast.getTextOfLatestToast())
    }

    /** Turned with the sheet open, the screen closes the sheet, whose amount has lost whom to tell. */
    @Test
    fun theSheetRecreatedWithoutItsListenerCloses() {
        val dashboard = cashSheet()
        dashboard.get().sheet<CashInHandSheet>()
        dashboard.recreate()
        waitFor("the sheet to close") { dashboard.get().supportFragmentManager.fragments.none { it is CashInHandSheet } }
    }
}
