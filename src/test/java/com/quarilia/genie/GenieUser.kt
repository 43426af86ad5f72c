package com.quarilia.genie

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.portfolio.openPortfolio
import com.quarilia.portfolio.tab
import com.quarilia.portfolio.texts
import com.quarilia.market.tap
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.portfolio.PortfolioActivity
import com.quarilia.presentation.view.qa.CustomViewPager
import com.quarilia.presentation.view.qa.QASwipeActivity
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * The signed-in user, who has no risk profile yet, answers the questionnaire that the portfolio tab's Genie card opens:
 * on each question's card, the answer given by [answers] (its question's text to the answer's).
 */
fun AppTest.answerTheRiskQuestions(vararg answers: Pair<String, String>) {
    val dashboard = start(DashBoardActivity::class.java)
    dashboard.findViewById<BottomNavigationView>(R.id.bottom_navigation_dashboard).selectedItemId = R.id.nav_portfolio
    waitFor("the Genie card") { dashboard.findViewById<View>(R.id.layout_genie_portfolio) != null }
    com.quarilia.market.tap(dashboard.findViewById(R.id.layout_genie_portfolio), "Genie portfolio")
    var next: android.content.Intent? = null
    waitFor("the questionnaire") { next = shadowOf(dashboard).nextStartedActivity; next?.component?.className == QASwipeActivity::class.java.name }
    val qa = start(QASwipeActivity::class.java, next!!)
    val pager = qa.findViewById<CustomViewPager>(R.id.vp_qa)
    for ((question, answer) in answers) {
        var row: View? = null
        waitFor("the card '$question' in view") {
            pager.computeScroll() // the pager's scroll to the next card, as its frames run it
            val rows = (0 until pager.childCount).map { pager.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.text_question).text == question && it.left == pager.scrollX }?.findViewById<RecyclerView>(R.id.rv_answer)
            row = rows?.let { r -> (0 until r.childCount).map { r.getChildAt(it) }.firstOrNull { texts(it).contains(answer) } }
            row != null
        }
        tap(row!!, answer)
    }
    val saved = calls("userMcqAnswer/userAnswerList").size
    tap(qa.findViewById(R.id.button_submit), "Submit")
    waitFor("the answers saved") { calls("userMcqAnswer/userAnswerList").size > saved }
}

/** The signed-in user's portfolio [name] is listed under its name and opens holding [etfs] ETFs and [funds] funds (the Genie split's). */
fun AppTest.listedAndOpenedWithItsHoldings(name: String, etfs: Int, funds: Int) {
    val made = AppTest.server.store.all("portfolio").map { it as Map<*, *> }.single { it["portfolioName"] == name }["id"] as Int
    val portfolio = openPortfolio(made)
    assertEquals(name, (portfolio.intent.getSerializableExtra("PortfolioDetails") as PortfolioListResponse.Portfolio).currency)
    if (etfs > 0) {
        portfolio.tab(PortfolioActivity.TAB_STOCKS)
        val stocks = portfolio.findViewById<RecyclerView>(com.quarilia.ViewIds.recycler_stock_holdings)
        waitFor("the ETFs held") { stocks.childCount == etfs }
        assertTrue(texts(stocks).toString(), texts(stocks).contains("Nippon India Nifty 50 BeES"))
    }
    portfolio.tab(PortfolioActivity.TAB_MUTUAL_FUNDS)
    var held: RecyclerView? = null
    waitFor("the funds held") { held = portfolio.findViewById(R.id.rv_mutual_fund); held?.childCount == funds }
    assertTrue(texts(held!!).toString(), texts(held!!).contains("Axis Bluechip Fund"))
}

/** User 7's answers: one to five years (a medium horizon), wait and watch, steady growth (Balanced Growth: 50% equity, 40% debt, 10% gold). */
val BALANCED_MEDIUM = arrayOf("How long do you plan to stay invested?" to "One to five years", "Your portfolio falls 20% in a month. You..." to "Wait and watch",
    "What matters most to you?" to "Steady growth")
