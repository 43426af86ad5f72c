package com.quarilia.portfolio

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.market.tap
import com.quarilia.presentation.view.dashboard.practice.LeaderboardActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** The public portfolio leaderboard: following a portfolio from its row's actions (its rank and the challenges: ArenaTest). */
class LeaderboardAndChallengeTest : AppTest() {

    /** A public portfolio is followed from its row's action sheet, which then offers to unfollow it. */
    @Test
    fun aPublicPortfolioIsFollowedAndUnfollowedFromItsRow() {
        signIn(77)
        val board = start(LeaderboardActivity::class.java)
        val list = board.findViewById<RecyclerView>(R.id.recycl_short_term_leaderboard)
        waitFor("the leaderboard") { list.adapter?.itemCount == 3 }
        fun actions(): View {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, 4000)
            tap(list.getChildAt(0), "Momentum Leaders")
            var sheet: View? = null
            waitFor("the row's actions") { sheet = board.supportFragmentManager.findFragmentByTag("action_leaderboard")?.view; sheet != null }
            return sheet!!
        }
        fun follow(label: String, action: String, answer: String) {
            val sheet = actions()
            assertEquals(label, sheet.findViewById<TextView>(R.id.text_follow_portfolio).text.toString())
            val before = calls("followPortfolio").size
            tap(sheet.findViewById(R.id.ll_follow_portfolio), label)
            waitFor("the $action") { calls("followPortfolio").size == before + 1 }
            assertEquals(action, calls("followPortfolio").last().json()["followType"].asString)
            waitFor("the server's answer") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.startsWith(answer) == true }
        }
        follow("Follow portfolio", "Follow", "You follow")
        follow("Un follow portfolio", "Unfollow", "You unfollowed")
    }

    /** The Short term ratio reloads the leaderboard by that ratio from its first page, its rows listed once. */
    @Test
    fun theShortTermRatioReloadsTheLeaderboardByThatRatio() {
        signIn(77)
        val board = start(LeaderboardActivity::class.java)
        val list = board.findViewById<RecyclerView>(R.id.recycl_short_term_leaderboard)
        waitFor("the leaderboard") { list.adapter?.itemCount == 3 }
        fun asked() = calls("getPortfolioLeaderboardCalculatedData").last().query
        assertEquals("longTermRatio", asked()["ratioFilter"])
        tap(board.findViewById(R.id.rd_short_term), "Short term")
        waitFor("the short-term leaderboard") { asked()["ratioFilter"] == "shortTermRatio" }
        assertEquals("0", asked()["pageIndex"])
        waitFor("its rows") { list.adapter?.itemCount == 3 }
    }
}
