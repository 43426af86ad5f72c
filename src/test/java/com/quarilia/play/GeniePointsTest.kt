package com.quarilia.play

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.market.layOut
import com.quarilia.market.tap
import com.quarilia.market.tapRow
import com.quarilia.presentation.view.dashboard.portfolio.geniepoints.GeniePointsActivity
import com.quarilia.presentation.view.dashboard.portfolio.geniepoints.GeniePointsFAQsActivity
import com.quarilia.presentation.view.utils.NumberFormatUtils
import org.junit.Assert.assertEquals
import org.junit.Test

/** The genie points screen. */
class GeniePointsTest : AppTest() {

    /** The user's balance, earned and spent points, and the history filtered to all or redeemed entries. */
    @Test
    fun geniePointsShowTheBalanceAndFilterTheHistory() {
        signIn(7)
        val before = calls("getGeniePointsHistoryByUserId").size // the class's other tests' calls
        val points = start(GeniePointsActivity::class.java)
        val available = points.findViewById<TextView>(R.id.text_value_available_points)
        val history = points.findViewById<RecyclerView>(R.id.rv_history)
        waitFor("the balance and history") { available.text.isNotEmpty() && history.adapter!!.itemCount == 4 }
        assertEquals(NumberFormatUtils.formatRupeeWholeStrict("1250"), available.text.toString())
        assertEquals(NumberFormatUtils.formatRupeeWholeStrict("1550"), points.findViewById<TextView>(R.id.text_value_points_earned).text.toString())
        assertEquals(NumberFormatUtils.formatRupeeWholeStrict("300"), points.findViewById<TextView>(R.id.text_value_points_spent).text.toString())
        assertEquals("7", calls("getGeniePointsInfoByUserId").last().query["userId"])
        assertEquals("ALL", calls("getGeniePointsHistoryByUserId").last().query["filterName"])
        // Newest first: each row names its entry and shows the points it added.
        history.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        history.layout(0, 0, 1080, 4000)
        val newest = history.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("KYC completed", newest.findViewById<TextView>(R.id.text_genie_history).text.toString())
        assertEquals("+" + NumberFormatUtils.formatRupeeWholeStrict("250"), newest.findViewById<TextView>(R.id.text_amount).text.toString())

        tap(points.findViewById(R.id.card_type), "All") // the filter card opens the filters
        tap(points.findViewById(R.id.tv_filter_redeemed), "Redeemed")
        waitFor("the redeemed entries") { calls("getGeniePointsHistoryByUserId").size == before + 2 && history.adapter!!.itemCount == 1 }
        assertEquals("REDEEMED", calls("getGeniePointsHistoryByUserId").last().query["filterName"])
        assertEquals("0", calls("getGeniePointsHistoryByUserId").last().query["pageNo"])
        assertEquals(View.GONE, points.findViewById<View>(R.id.text_no_history).visibility)
        assertEquals("Redeemed", points.findViewById<TextView>(R.id.fabMenu).text.toString())
    }

    /** The FAQs link opens the Genie points FAQs: the questions in their sort order, a tapped question opening its answer. */
    @Test
    fun geniePointsFaqsListTheQuestionsInTheirOrder() {
        signIn(7)
        val points = start(GeniePointsActivity::class.java)
        tap(points.findViewById(R.id.text_faqs), "Faqs")
        val list = start(GeniePointsFAQsActivity::class.java, nextScreen(points)).findViewById<RecyclerView>(R.id.recyl_history)
        waitFor("the FAQs") { list.adapter!!.itemCount > 0 }
        fun row(at: Int) = list.also { layOut(it) }.findViewHolderForAdapterPosition(at)!!.itemView
        assertEquals(listOf("What are Genie points?", "How do I earn Genie points?", "How do I spend Genie points?"),
            (0 until list.adapter!!.itemCount).map { row(it).findViewById<TextView>(R.id.text_faqs_question).text.toString() })
        tapRow(list, 0, "What are Genie points?")
        waitFor("the answer") { row(0).findViewById<View>(R.id.text_faqs_answer).isShown }
        assertEquals("Rewards you collect as you use the app; your balance is what you earned less what you spent.",
            row(0).findViewById<TextView>(R.id.text_faqs_answer).text.toString())
    }
}
