package com.quarilia.play

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.portfolio.arena.ArenaGamesFAQsActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** A14: the play tab's arena games, their FAQs, leaderboards and challenges. */
class ArenaTest : AppTest() {

    private fun RecyclerView.textAt(position: Int, id: Int): String {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()
    }

    /** J76: the arena FAQs screen asks for its one page and lists the FAQs that are switched on, in order. */
    @Test
    fun arenaFaqsListTheActiveQuestionsInTheirOrder() {
        val faqs = start(ArenaGamesFAQsActivity::class.java)
        val list = faqs.findViewById<RecyclerView>(R.id.recyl_history)
        waitFor("the FAQs") { list.adapter!!.itemCount > 0 }
        val call = calls("findAllArenaGameFaq").single()
        assertEquals("0", call.query["pageNo"])
        assertEquals("50", call.query["pageSize"])
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("What is an arena game?", list.textAt(0, R.id.text_faqs_question))
        assertEquals(View.GONE, faqs.findViewById<View>(R.id.text_no_data).visibility)
    }
}
