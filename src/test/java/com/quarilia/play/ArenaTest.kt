package com.quarilia.play

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.market.shownInDialog
import com.quarilia.market.tap
import com.quarilia.market.count
import com.quarilia.market.firstList
import com.quarilia.market.fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.quarilia.presentation.view.base.EventBus
import com.quarilia.presentation.view.base.NotifyModeEvent
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.portfolio.arena.ArenaFragment
import android.content.Intent
import com.quarilia.presentation.view.dashboard.home.investments.StockDetailsModel
import com.quarilia.presentation.view.dashboard.portfolio.arena.ArenaGameDetailActivity
import com.quarilia.presentation.view.dashboard.portfolio.arena.ArenaGamesFAQsActivity
import com.quarilia.presentation.view.dashboard.portfolio.arena.JoinArenaGameActivity
import com.quarilia.presentation.view.dashboard.portfolio.arena.UpcomingArenaActivity
import com.quarilia.presentation.view.dashboard.play.ViewAllActivity
import com.quarilia.presentation.view.dashboard.practice.LeaderboardActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import android.widget.EditText
import com.quarilia.presentation.view.dashboard.portfolio.arena.CreateChallengeActivity
import com.savvi.rangedatepicker.CalendarPickerView
import org.robolectric.shadows.ShadowDialog

/** The play tab's arena games, their FAQs, leaderboards and challenges. */
class ArenaTest : AppTest() {

    /** waitFor, telling on timeout which requests the server got. */
    private fun await(what: String, done: () -> Boolean) = try {
        waitFor(what, done)
    } catch (e: IllegalStateException) {
        throw AssertionError("${e.message}; the server got ${server.calls()}", e)
    }

    private fun RecyclerView.textAt(position: Int, id: Int): String {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()
    }

    /** Taps the link [link] in [text], once the screen is drawn (as `tap` checks a view): the span its characters carry is
     *  clicked, as LinkMovementMethod hands a finger's tap on (Robolectric's legacy text layout places no glyphs to aim at). */
    private fun tapLink(text: TextView, link: String) {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val at = text.text.indexOf(link)
        check(text.isShown && text.width > 0 && text.height > 0 && at >= 0) { "$link can't be reached in ${text.text}" }
        (text.text as android.text.Spanned).getSpans(at, at + link.length, android.text.style.ClickableSpan::class.java).single().onClick(text)
    }

    /** The Play tab of the dashboard in Play mode, its first-visit guide skipped through both its steps. */
    private fun playTab(): Pair<DashBoardActivity, View> {
        preferences.saveUserMode("Play")
        val dashboard = start(DashBoardActivity::class.java)
        dashboard.findViewById<BottomNavigationView>(R.id.bottom_navigation_dashboard).selectedItemId = R.id.nav_play
        var play: View? = null
        await("the Play tab") { play = fragment<com.quarilia.presentation.view.dashboard.play.PlayFragment>(dashboard)?.view; play != null }
        shownInDialog(R.id.button_next_play)?.let { next ->
            tap(next, "Next")
            tap(shownInDialog(R.id.button_next_play_2)!!, "Done")
        }
        return dashboard to play!!
    }

    /** The Play tab opened from its link [id] ([label]): the next screen. */
    private fun fromThePlayTab(id: Int, label: String): Intent {
        val (dashboard, play) = playTab()
        tap(play.findViewById(id), label)
        return nextScreen(dashboard)
    }

    /** The Play tab's FAQs link opens the arena FAQs, which ask for their one page and list the FAQs that are switched on, in order. */
    @Test
    fun arenaFaqsListTheActiveQuestionsInTheirOrder() {
        signIn(7)
        val faqs = start(ArenaGamesFAQsActivity::class.java, fromThePlayTab(R.id.tv_view_all_faq, "View all FAQs"))
        val list = faqs.findViewById<RecyclerView>(R.id.recyl_history)
        await("the FAQs") { list.adapter!!.itemCount > 0 }
        val call = calls("findAllArenaGameFaq").last()
        assertEquals("0", call.query["pageNo"])
        assertEquals("50", call.query["pageSize"])
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("What is an arena game?", list.textAt(0, R.id.text_faqs_question))
        assertEquals(View.GONE, faqs.findViewById<View>(R.id.text_no_data).visibility)
    }

    /** The number of current (upcoming and live) games: the two seeded and the challenges this class's tests made. */
    private fun currentGames() = 2 + server.store.all("arenaGame").size

    /** The Play tab's all-games list, once its current games are in. */
    private fun allGames(): ViewAllActivity {
        val all = start(ViewAllActivity::class.java, fromThePlayTab(R.id.tv_view_all_arena, "View all games"))
        await("the current games") { all.findViewById<RecyclerView>(R.id.rv_arena).adapter!!.itemCount == currentGames() }
        return all
    }

    /** The row of the game [name] in [list], or null. */
    private fun rowOf(list: RecyclerView, name: String) = (0 until count(list)).firstOrNull { list.textAt(it, R.id.text_event_name) == name }

    /** The challenge [name] as the server made it, or null. */
    private fun made(name: String) = server.store.all("arenaGame").map { it as com.google.gson.JsonObject }.singleOrNull { it["challengeName"].asString == name }

    /** The upcoming game Weekly Bulls (102), its Join tapped on its row of the all-games list [all]: its join screen. */
    private fun joinScreen(all: ViewAllActivity): JoinArenaGameActivity {
        val list = all.findViewById<RecyclerView>(R.id.rv_arena)
        tap(list.findViewHolderForAdapterPosition(rowOf(list, "Weekly Bulls")!!)!!.itemView.findViewById(R.id.text_join_btn), "Join")
        val next = nextScreen(all)
        assertEquals(JoinArenaGameActivity::class.java.name, next.component!!.className)
        return start(JoinArenaGameActivity::class.java, next)
    }

    /** The game as a shared link's start hands it to the next screen (tradeCount = game id; symbol = creator, as the lists give it). */
    private fun arenaGame(id: Int) = StockDetailsModel().apply { tradeCount = id; symbol = "Admin"; isin = "Live" }

    /** Game [id] joined by the signed-in user from its join screen: the game's screen it opens. */
    private fun joined(id: Int): Intent {
        val join = start(JoinArenaGameActivity::class.java, Intent().putExtra("ArenaGameModel", arenaGame(id)))
        tap(join.findViewById(R.id.btn_arena_join), "Join")
        return nextScreen(join)
    }

    /** [email], signed in by password, joins game [id] ([challenge]), opens their playfolio from the game screen and buys into it
     *  [qty] of the one stock [query] finds ([name]), at [limit] if given (else its price): the game screen. */
    private fun playAndBuy(email: String, id: Int, query: String, name: String, qty: String, limit: String? = null, challenge: String = "Month Long"): ArenaGameDetailActivity {
        signInWithPassword(email)
        val game = start(ArenaGameDetailActivity::class.java, joined(id))
        val card = game.findViewById<View>(R.id.cl_playfolio_info)
        await("the playfolio card") { card.isShown && com.quarilia.market.texts(card).contains("$challenge playfolio") }
        tap(card, "$challenge playfolio")
        val folio = start(com.quarilia.presentation.view.portfolio.PortfolioActivity::class.java, nextScreen(game))
        tap(folio.findViewById(R.id.button_add_new), "Add")
        val search = start(com.quarilia.presentation.view.search.SearchActivity::class.java, nextScreen(folio))
        await("the stocks tab") { search.supportFragmentManager.fragments.isNotEmpty() }
        search.findViewById<EditText>(R.id.search_view).setText(query)
        val results = search.stockFragment.requireView().findViewById<RecyclerView>(R.id.recycl_search_suggestions)
        await(name) { results.childCount == 1 }
        tap(results.getChildAt(0), name)
        val detail = start(com.quarilia.presentation.view.stocks.details.StockDetailActivity::class.java, nextScreen(search))
        await("its quote") { detail.findViewById<TextView>(R.id.text_stock_name).text.toString() == name }
        tap(detail.findViewById(R.id.btn_buy), "Buy")
        val buy = start(com.quarilia.presentation.view.stocks.buysell.BuyStockActivity::class.java, nextScreen(detail))
        await("the quote and playfolio") { buy.findViewById<TextView>(R.id.text_stock_rate).text.isNotEmpty() && buy.findViewById<TextView>(R.id.text_portfolio).text.toString() == "$challenge playfolio" }
        buy.findViewById<EditText>(R.id.edit_quantity).setText(qty)
        limit?.let { tap(buy.findViewById(R.id.rd_limit), "Limit Price"); buy.findViewById<EditText>(R.id.edit_limit_price).setText(it) }
        tap(buy.findViewById(R.id.btn_place_order), "Buy")
        var confirm: View? = null
        await("the order's confirmation") { confirm = (buy.supportFragmentManager.findFragmentByTag("buy_confirm") as? androidx.fragment.app.DialogFragment)?.view; confirm != null }
        tap(confirm!!.findViewById(R.id.button_place_order), "Place order")
        await("the order") { buy.isFinishing }
        return game
    }

    /** Joining a game shows its details and rules, joins through the server and opens the game; a second join is refused. */
    @Test
    fun joiningAnArenaGameOpensItAndASecondJoinIsRefused() {
        signIn(7)
        val rules = calls("-game-rule").size
        val joins = calls("joinArenaGameById").size
        val all = allGames()
        val join = joinScreen(all)
        val total = join.findViewById<TextView>(R.id.text_total_joinee)
        await("the game's details") { total.text.isNotEmpty() }
        assertEquals("/2", total.text.toString())
        assertEquals("7", calls("getArenaGameUserPortfolioDetailsById").last().query["userId"])
        assertEquals("750", join.findViewById<TextView>(R.id.text_rewards).text.toString())
        await("the game rules") { calls("-game-rule").size == rules + 1 }
        assertTrue(calls("-game-rule").last().path.endsWith("get-admin-game-rule"))   // the game's creator is Admin

        tap(join.findViewById(R.id.btn_arena_join), "Join")
        val game = nextScreen(join)
        assertEquals(ArenaGameDetailActivity::class.java.name, game.component!!.className)
        assertEquals("Join", game.getStringExtra("From"))
        assertEquals(102, (game.getSerializableExtra("ArenaGameModel") as StockDetailsModel).tradeCount)
        assertTrue(join.isFinishing)
        assertEquals(joins + 1, calls("joinArenaGameById").size)
        val sent = calls("joinArenaGameById").last().json()
        assertEquals(102, sent.get("gameId").asInt)
        assertEquals(7, sent.get("userId").asInt)

        val again = joinScreen(all) // back on the list, the game's row again
        tap(again.findViewById(R.id.btn_arena_join), "Join")
        await("the refused join") { calls("joinArenaGameById").size == joins + 2 }
        Thread.sleep(300)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(shadowOf(again).nextStartedActivity)
        assertFalse(again.isFinishing)
    }

    /** All arena games, current (upcoming and live) first, then the completed ones for the signed-in user; a game's screen. */
    @Test
    fun viewAllListsCurrentThenCompletedArenaGames() {
        signIn(7)
        val all = start(ViewAllActivity::class.java, fromThePlayTab(R.id.tv_view_all_arena, "View all games"))
        val list = all.findViewById<RecyclerView>(R.id.rv_arena)
        await("the current games") { list.adapter!!.itemCount == currentGames() }
        // Each row as its status lays it out: the live game first under the live header, the upcoming one with its chip.
        assertEquals("Nifty Sprint", list.textAt(0, R.id.text_event_name))
        val at = rowOf(list, "Weekly Bulls")!!
        val upcoming = list.findViewHolderForAdapterPosition(at)!!.itemView
        assertEquals(View.VISIBLE, upcoming.findViewById<View>(R.id.text_event_upcoming_status).visibility)
        assertEquals(View.GONE, upcoming.findViewById<View>(R.id.text_live_title).visibility)
        assertEquals("Joining Fee", list.textAt(at, R.id.text_fee_label))
        assertEquals("Live Now", list.textAt(0, R.id.text_live_title))
        assertEquals("Join", list.textAt(at, R.id.text_join_btn)) // its Join opens its join screen (joiningAnArenaGameOpensItAndASecondJoinIsRefused)
        // Asked for the signed-in user (a list an earlier test's screen asked for may land late).
        val current = calls("getArenaGameList").map { it.json() }.last { it.get("userId").asInt == 7 }
        assertEquals(listOf("Upcoming", "Live"), current.getAsJsonArray("gameCyles").map { it.asString })
        assertEquals(0, current.get("pageNo").asInt)

        tap(all.findViewById(R.id.rd_completed), "Completed")
        await("the completed games") { calls("getArenaGameList").last().json().getAsJsonArray("gameCyles").size() == 1 && list.adapter!!.itemCount == 1 }
        assertEquals("Completed", calls("getArenaGameList").last().json().getAsJsonArray("gameCyles")[0].asString)
        assertEquals(View.VISIBLE, all.findViewById<View>(R.id.ll_filter).visibility)

        // The portfolio tab's Arena tab, which the Play mode event adds (no screen here stores the Play plan that adds it
        // otherwise): its Completed lists the completed game, its Create challenge opens the challenge screen.
        preferences.saveUserMode("Pro")
        val dashboard = start(DashBoardActivity::class.java)
        dashboard.findViewById<BottomNavigationView>(R.id.bottom_navigation_dashboard).selectedItemId = R.id.nav_portfolio
        await("the portfolio tabs") { dashboard.findViewById<ViewPager2>(R.id.view_pager_portfolio)?.adapter?.itemCount == 2 }
        EventBus.post(NotifyModeEvent("Play"))
        tap(dashboard.findViewById<TabLayout>(R.id.tab_portfolio).getTabAt(1)!!.view, "Arena")
        var arena: View? = null
        await("the arena's current games") { arena = fragment<ArenaFragment>(dashboard)?.view; arena?.isShown == true && count(firstList(arena!!)) == currentGames() }
        assertFalse(com.quarilia.market.texts(arena!!).contains("No data found")) // its games, and no empty state under them
        tap(arena!!.findViewById(R.id.rd_completed), "Completed")
        await("the arena's completed game") { count(firstList(arena!!)) == 1 }
        assertEquals("Completed", calls("getArenaGameList").last().json().getAsJsonArray("gameCyles").single().asString)
        tap(arena!!.findViewById(R.id.createChallengeBtn), "Create challenge")
        assertEquals(CreateChallengeActivity::class.java.name, nextScreen(dashboard).component!!.className)

        // The Play tab's leaderboard, Weekly on opening, then Monthly: the playfolios of that duration's games, best return
        // first, each player named. Asha and Kiran, signed in by password, join a monthly challenge and buy into their
        // playfolios from its screen (Asha 1000 Wipro at 600, over its 483.10: -1.17%); Kiran joins Weekly Bulls too;
        // Diwali Cup's players are seeded.
        val vm = org.koin.core.context.KoinContextHandler.get().get<com.quarilia.presentation.view.dashboard.portfolio.arena.ArenaViewModel>()
        val day = java.time.LocalDate.now()
        /** A challenge [name] of [duration] from [from] to [to], made as the challenge form makes it: its game id. */
        fun challenge(name: String, duration: String, from: java.time.LocalDate, to: java.time.LocalDate): Int {
            vm.createGame(com.quarilia.data.cloud.request.CreateGameRequest(name, "User 72", 72, duration, "${to}T00:00:00", 0, "Upcoming", 0, true, 10, 2, "0", "${from}T00:00:00"))
            await(name) { made(name) != null }
            return made(name)!!["gameId"].asInt
        }
        val monthly = challenge("Month Long", "Monthly", day, day.plusDays(29))
        playAndBuy("asha@example.com", monthly, "wipro", "Wipro", "1000", "600")
        val game = playAndBuy("kiran@example.com", monthly, "hdfc", "HDFC Bank", "10")
        joined(102)
        tap(game.findViewById(R.id.rd_leaderboard), "Leaderboard") // the challenge's, Kiran's row marked
        val challenge = game.findViewById<RecyclerView>(R.id.rv_leaderboard)
        await("the challenge's leaderboard") { challenge.adapter!!.itemCount == 2 }
        assertEquals(listOf("You", "Asha Rao"), (0..1).map { challenge.textAt(it, R.id.text_participants) })
        val play = playTab().second
        val board = play.findViewById<RecyclerView>(R.id.rv_leaderboard)
        fun rows() = (board.adapter as com.quarilia.presentation.view.dashboard.play.ArenaLeaderboardAdapter).actionItems
        await("the weekly leaderboard") { rows().mapNotNull { it.ownerUserId }.containsAll(listOf(23, 24, 3108)) && board.childCount == rows().size }
        assertEquals(listOf("Weekly", "3108"), calls("getLeaderBoardByGameDurationType").last().query.let { listOf(it["durationType"], it["userId"]) })
        assertEquals("You", board.textAt(rows().indexOfFirst { it.ownerUserId == 3108 }, R.id.text_participants))
        assertEquals(rows().sortedByDescending { it.returnsPercent }, rows())
        assertEquals((1..rows().size).toList(), rows().map { it.badgeCount })
        val best = board.findViewHolderForAdapterPosition(0)!!.itemView // Meera's +6.2%; its tap opens its figures
        tap(best.findViewById(R.id.rl_parent), "Meera")
        await("the row's figures") { best.findViewById<View>(R.id.expand_booked_pl).height > 0 }
        assertTrue(com.quarilia.market.texts(best).toString(), com.quarilia.market.texts(best).containsAll(listOf("620K", "10,620,000", "6.20")))
        var asked = -1; var since = 0L // every Weekly request the tab made answered first, so none lands after Monthly's
        await("the weekly requests answered") { calls("getLeaderBoardByGameDurationType").size.let { if (it != asked) { asked = it; since = System.currentTimeMillis() } }; System.currentTimeMillis() - since > 600 }
        tap(play.findViewById(R.id.btnMonthly), "Monthly")
        await("the monthly leaderboard") { calls("getLeaderBoardByGameDurationType").last().query["durationType"] == "Monthly" && board.childCount == 2 }
        assertEquals(listOf(3108 to "Kiran Mehta", 3107 to "Asha Rao"), rows().map { it.ownerUserId to it.participantsText })
        assertEquals(listOf("0", "-1.17"), (0..1).map { board.textAt(it, R.id.text_returns_percentage) })

        // A weekly challenge (Upcoming, from tomorrow) and a monthly one (Live, from today), each joined by Kabir and Tara,
        // signed in by password, who buy into their playfolios from its screen: one 1000 Wipro at 600, over its 483.10
        // (-1,16,900, -1.17%), the other 10 HDFC Bank at its price (0). Each game opened from the Play tab by the player at
        // -1.17% shows its name, dates and status, that player's returns as the board counts them, and, after the screen's
        // refresh (every 12 s), each board row its own player's value and change.
        val bullWeek = challenge("Bull Week", "Weekly", day.plusDays(1), day.plusDays(7))
        val bullMonth = challenge("Bull Month", "Monthly", day, day.plusDays(29))
        playAndBuy("kabir@example.com", bullWeek, "wipro", "Wipro", "1000", "600", "Bull Week")
        playAndBuy("tara@example.com", bullWeek, "hdfc", "HDFC Bank", "10", challenge = "Bull Week")
        playAndBuy("kabir@example.com", bullMonth, "hdfc", "HDFC Bank", "10", challenge = "Bull Month")
        playAndBuy("tara@example.com", bullMonth, "wipro", "Wipro", "1000", "600", "Bull Month")
        val dayMonth = java.time.format.DateTimeFormatter.ofPattern("dd MMM", java.util.Locale.US)
        val dayMonthYear = java.time.format.DateTimeFormatter.ofPattern("dd MMM yyyy", java.util.Locale.US)
        fun fromPlayTab(name: String, from: java.time.LocalDate, to: java.time.LocalDate, status: String, other: String): ArenaGameDetailActivity {
            val (dashboard, play) = playTab()
            val games = play.findViewById<RecyclerView>(R.id.rv_arena)
            fun row() = rowOf(games, name)
            await("$name on the Play tab") { row() != null }
            tap(games.findViewHolderForAdapterPosition(row()!!)!!.itemView, name)
            val game = start(ArenaGameDetailActivity::class.java, nextScreen(dashboard))
            val title = game.findViewById<TextView>(R.id.text_stock_name)
            await("$name's details") { title.text.toString() == name }
            fun text(id: Int) = game.findViewById<TextView>(id).text.toString()
            assertEquals(from.format(dayMonth) + "-" + to.format(dayMonthYear), text(R.id.text_arena_date))
            assertEquals(status, text(R.id.text_event_completed_status))
            assertEquals(View.VISIBLE, game.findViewById<View>(R.id.ll_add_stock).visibility)
            assertEquals("-116,900.00(-1.17%)", text(R.id.text_returns_playfolio))
            assertEquals("-116,900.00", text(R.id.text_margin))
            assertEquals("(-1.17%)", text(R.id.text_percent))
            tap(game.findViewById(R.id.cl_playfolio_info), "$name playfolio") // the playfolio opens with the game's status
            assertEquals(status, nextScreen(game).getStringExtra("ArenaGameStatus"))
            tap(game.findViewById(R.id.rd_leaderboard), "Leaderboard")
            val rows = game.findViewById<RecyclerView>(R.id.rv_leaderboard)
            await("$name's board") { count(rows) == 2 }
            assertEquals(listOf(other, "You"), (0..1).map { rows.textAt(it, R.id.text_participants) })
            val shown = game.viewModel.arenaPortfolioLiveData.value
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(12))
            await("the screen's refresh") { game.viewModel.arenaPortfolioLiveData.value !== shown }
            assertEquals("9,883,100.00", text(R.id.text_total_value))
            assertEquals("-116,900.00(-1.17%)", text(R.id.text_total_value_percentage))
            assertEquals(listOf("10,000,000", "9,883,100"), (0..1).map { rows.textAt(it, R.id.text_total_value) })
            assertEquals(listOf("0.00", "-1.17"), (0..1).map { rows.textAt(it, R.id.text_returns_percentage) })
            assertEquals(listOf("0", "-116K"), (0..1).map { rows.textAt(it, R.id.text_overall_pl) })
            assertEquals(listOf("0 (0%)", "-116,900.00 (-1.17%)"), (0..1).map { rows.textAt(it, R.id.text_total_value_percentage) })
            return game
        }
        val month = fromPlayTab("Bull Month", day, day.plusDays(29), "Live", "Kabir Shah") // Tara's view
        // Its rules' Reward Point Table: a made challenge awards no Genie points by rank, and says so.
        tapLink(month.findViewById(R.id.tv_rules_7), "Reward Point Table")
        var rewards: View? = null
        await("the empty rewards table") { rewards = (month.supportFragmentManager.findFragmentByTag("Open rewards") as? androidx.fragment.app.DialogFragment)?.view; rewards?.findViewById<View>(R.id.rvRewardPoints)?.visibility == View.GONE }
        assertTrue(com.quarilia.market.texts(rewards!!).contains("No data found"))
        signInWithPassword("kabir@example.com")
        val week = fromPlayTab("Bull Week", day.plusDays(1), day.plusDays(7), "Upcoming", "Tara Sen")
        // Kabir opens Tara's row of the upcoming game's board, then its View portfolio: her playfolio, under its name.
        val tara = week.findViewById<RecyclerView>(R.id.rv_leaderboard).findViewHolderForAdapterPosition(0)!!.itemView
        tap(tara.findViewById(R.id.rl_parent), "Tara Sen")
        await("Tara's row opened") { tara.findViewById<View>(R.id.expand_booked_pl).height > 0 }
        tap(tara.findViewById(R.id.expand_booked_pl), "View portfolio")
        val folio = start(com.quarilia.presentation.view.portfolio.PortfolioActivity::class.java, nextScreen(week))
        assertEquals("Bull Week playfolio", folio.findViewById<TextView>(R.id.text_pf_name).text.toString())
        val value = folio.findViewById<TextView>(R.id.text_portfolio_value)
        await("her playfolio's value") { value.text.isNotEmpty() }
        assertEquals("10,000,000", value.text.toString()) // Tara's (Kabir's is 9,883,100)
        // Kabir's portfolio list, as his portfolio screens load it (their chooser lists it), types his two playfolios as a game's.
        await("Kabir's portfolios") { folio.viewModel.buySellStatus.value?.data?.portfolios != null }
        val mine = folio.viewModel.buySellStatus.value!!.data!!.portfolios!!.filter { it.currency!!.endsWith(" playfolio") }
        assertEquals(listOf("Bull Week playfolio" to "ArenaGame", "Bull Month playfolio" to "ArenaGame"), mine.map { it.currency to it.subtitle })
    }

    /** The legacy upcoming-arena screen lists its four sample entries without asking the server. */
    @Test
    fun upcomingArenaListsItsCategories() {
        val before = server.calls().size
        val upcoming = start(UpcomingArenaActivity::class.java)
        val list = upcoming.findViewById<RecyclerView>(R.id.rv_upcoming_arena)
        assertEquals(4, list.adapter!!.itemCount)
        // Each entry is a card of its own width in the horizontal list, each bound to its entry.
        assertEquals(listOf("Genie Portfolio", "Bought Equity", "Sold Mutual Fund", "Genie Portfolio"), (0..3).map { list.textAt(it, R.id.text_name) })
        assertEquals(listOf("1,00,00,000", "200", "200", "1,00,00,000"), (0..3).map { list.textAt(it, R.id.text_amount) })
        assertTrue(server.calls().drop(before).none { it.path.contains("arena") })
    }

    /** An active game's leaderboard ranks its playfolios by return, the user's own among them; the game counts the players
     *  joined, and its rules' Reward Point Table lists the Genie points each rank is awarded. */
    @Test
    fun arenaGameLeaderboardRanksThePlayfoliosByReturn() {
        signIn(8)
        val detail = start(ArenaGameDetailActivity::class.java, joined(101))
        tap(detail.findViewById(R.id.rd_leaderboard), "Leaderboard")
        val board = detail.findViewById<RecyclerView>(R.id.rv_leaderboard)
        await("the leaderboard") { board.adapter!!.itemCount > 0 }
        val asked = calls("getLeaderBoardByGameId").last()
        assertEquals("101", asked.query["gameId"])
        assertEquals("8", asked.query["userId"])
        assertEquals(3, board.adapter!!.itemCount)
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.cl_leaderboard).visibility)
        await("the game") { detail.findViewById<TextView>(R.id.text_stock_name).text.toString() == "Nifty Sprint" }
        assertEquals("3", detail.findViewById<TextView>(R.id.text_joined).text.toString()) // the players joined (2 at least)
        // The rules' Reward Point Table: the Genie points each rank of the game is awarded.
        tapLink(detail.findViewById(R.id.tv_rules_7), "Reward Point Table")
        var rewards: RecyclerView? = null
        await("the rewards table") { rewards = (detail.supportFragmentManager.findFragmentByTag("Open rewards") as? androidx.fragment.app.DialogFragment)?.view?.let(::firstList); count(rewards) > 0 }
        assertEquals(listOf("0", "10"), calls("getGeniePointsToBeAwardedByGameId/101").last().query.let { listOf(it["pageNo"], it["pageSize"]) })
        assertEquals(listOf("Rank 1 500", "Rank 2 300", "Rank 3 100"), (0..2).map { rewards!!.textAt(it, R.id.text_rank_value) + " " + rewards!!.textAt(it, R.id.text_genie_points_value) })
    }

    /** From the Play tab's all-games list, a daily challenge picked on the calendar; a minimum below the admin rule's 2 is refused, then the challenge is created; a weekly and a monthly one are made. */
    @Test
    fun dailyChallengeIsPickedOnTheCalendarAndKeepsTheRulesMinimum() {
        signIn(76)
        val all = start(ViewAllActivity::class.java, fromThePlayTab(R.id.tv_view_all_arena, "View all games"))
        tap(all.findViewById(R.id.createChallengeBtn), "Create challenge")
        val create = start(CreateChallengeActivity::class.java, nextScreen(all))
        await("the admin rule") { create.minParticipants == 2 }
        create.findViewById<EditText>(R.id.ed_user_name).setText("Monday Movers")
        tap(create.findViewById(R.id.button_daily), "Daily")
        val picker = ShadowDialog.getLatestDialog()
        var day = java.time.LocalDate.now().plusDays(1)
        while (day.dayOfWeek.value > 5) day = day.plusDays(1)
        picker.findViewById<CalendarPickerView>(R.id.calendar_view).selectDate(java.sql.Date.valueOf(day))
        tap(picker.findViewById(R.id.btn_done), "Done")
        tap(create.findViewById(R.id.button_100), "100") // the joining fee
        create.findViewById<EditText>(R.id.ed_max_participants).setText("10")
        create.findViewById<EditText>(R.id.ed_min_participants).setText("1")
        val button = create.findViewById<View>(R.id.button_create_challenge)
        tap(button, "Create challenge")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(calls("arena/game/createGame").none { it.json().get("challengeName").asString == "Monday Movers" })

        create.findViewById<EditText>(R.id.ed_min_participants).setText("2")
        // A fee or maximum beyond a whole number's range is refused as over its limit.
        for (field in listOf(R.id.ed_joining_fee, R.id.ed_max_participants)) {
            val typed = create.findViewById<EditText>(field).text.toString()
            create.findViewById<EditText>(field).setText("99999999999")
            tap(button, "Create challenge")
            shadowOf(android.os.Looper.getMainLooper()).idle()
            create.findViewById<EditText>(field).setText(typed)
        }
        assertTrue(calls("arena/game/createGame").none { it.json().get("challengeName").asString == "Monday Movers" })
        tap(button, "Create challenge")
        await("the created challenge") { made("Monday Movers") != null }
        val sent = calls("arena/game/createGame").last().json()
        assertEquals(listOf("Daily", "${day}T00:00:00", "${day}T00:00:00"), listOf("duration", "startDate", "endDate").map { sent.get(it).asString })
        assertEquals(2, sent.get("minimumParticipants").asInt)
        assertEquals(100, sent.get("entryFees").asInt)

        // A weekly challenge tapped on a Monday and a monthly one on a Friday: the picker ends them on a weekend day
        // (Sunday, the Saturday 29 days on), which a tap can't pick.
        val tomorrow = java.time.LocalDate.now().plusDays(1) // the calendar's first day
        fun pickAndMake(name: String, duration: String, from: java.time.LocalDate, to: java.time.LocalDate) {
            tap(all.findViewById(R.id.createChallengeBtn), "Create challenge")
            val form = start(CreateChallengeActivity::class.java, nextScreen(all))
            await("the admin rule") { form.minParticipants == 2 }
            form.findViewById<EditText>(R.id.ed_user_name).setText(name)
            tap(form.findViewById(if (duration == "Weekly") R.id.button_weekly else R.id.button_monthly), duration)
            val dialog = ShadowDialog.getLatestDialog()
            val calendar = dialog.findViewById<CalendarPickerView>(R.id.calendar_view)
            calendar.setSelection(java.time.temporal.ChronoUnit.MONTHS.between(tomorrow.withDayOfMonth(1), from.withDayOfMonth(1)).toInt()) // scrolled to its month
            var cell: View? = null
            await("$from on the calendar") { cell = com.quarilia.market.allViews(calendar).firstOrNull { it.tag == java.sql.Date.valueOf(from) }; cell != null }
            tap(cell!!, "${from.dayOfMonth}")
            tap(dialog.findViewById(R.id.btn_done), "Done")
            form.findViewById<EditText>(R.id.ed_max_participants).setText("10")
            form.findViewById<EditText>(R.id.ed_min_participants).setText("2")
            tap(form.findViewById(R.id.button_create_challenge), "Create challenge")
            await(name) { made(name) != null }
            val request = calls("arena/game/createGame").last().json()
            assertEquals(listOf(duration, "${from}T00:00:00", "${to}T00:00:00"), listOf("duration", "startDate", "endDate").map { request.get(it).asString })
        }
        val monday = tomorrow.with(java.time.temporal.TemporalAdjusters.nextOrSame(java.time.DayOfWeek.MONDAY))
        pickAndMake("Monday Week", "Weekly", monday, monday.plusDays(6))
        val friday = tomorrow.with(java.time.temporal.TemporalAdjusters.nextOrSame(java.time.DayOfWeek.FRIDAY))
        pickAndMake("Friday Month", "Monthly", friday, friday.plusDays(29))
    }

    /** The practice tab's leaderboard link opens the public portfolio leaderboard, which lists the three public portfolios, its rows laid out. */
    @Test
    fun publicLeaderboardListsThePublicPortfolios() {
        signIn(77)
        preferences.saveUserMode("Play")
        val dashboard = start(DashBoardActivity::class.java)
        dashboard.findViewById<BottomNavigationView>(R.id.bottom_navigation_dashboard).selectedItemId = R.id.nav_practice
        var link: View? = null
        await("the practice tab") { link = fragment<com.quarilia.presentation.view.dashboard.home.PracticeFragment>(dashboard)?.view?.findViewById(R.id.tv_leaderboard_view_all); link != null }
        shownInDialog(R.id.text_practice_coachmark_1_skip)?.let { tap(it, "Skip") } // the tab's first-visit guide
        tap(link!!, "View all")
        val board = start(LeaderboardActivity::class.java, nextScreen(dashboard))
        val list = board.findViewById<RecyclerView>(R.id.recycl_short_term_leaderboard)
        await("the leaderboard") { list.adapter?.itemCount == 3 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        assertEquals(3, list.childCount)
        val asked = calls("getPortfolioLeaderboardCalculatedData").last().query
        assertEquals("77", asked["userId"])
        assertEquals("isPublic", asked["portfolioFilter"])
    }

    /** Genie points > FAQs and the arena FAQs, sharing one layout, each show their title above the
     *  list and no placeholder, and a finger on the Back shown on top closes the screen. */
    @Test
    fun faqsScreensShowTheirTitleAndABackThatClosesThem() {
        signIn(7)
        val points = start(com.quarilia.presentation.view.dashboard.portfolio.geniepoints.GeniePointsActivity::class.java)
        tap(points.findViewById(R.id.text_faqs), "Faqs")
        val genie = start(com.quarilia.presentation.view.dashboard.portfolio.geniepoints.GeniePointsFAQsActivity::class.java, nextScreen(points))
        for (faqs in listOf(genie, start(ArenaGamesFAQsActivity::class.java, fromThePlayTab(R.id.tv_view_all_faq, "View all FAQs")))) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            val shown = com.quarilia.market.texts(faqs.findViewById(R.id.container)).filter { it.isNotEmpty() }
            assertEquals("Arena faqs", shown.first()) // the first commit's title for both
            assertFalse(shown.toString(), "Arena faqs title" in shown)
            val back = faqs.findViewById<View>(R.id.backButton) // drawn over image_back
            assertTrue(back.isShown && back.width > 0 && back.height > 0)
            val at = IntArray(2).also { back.getLocationInWindow(it) }
            for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
                faqs.window.decorView.dispatchTouchEvent(android.view.MotionEvent.obtain(0L, 0L, action, at[0] + back.width / 2f, at[1] + back.height / 2f, 0))
            shadowOf(android.os.Looper.getMainLooper()).idle()
            assertTrue(faqs.javaClass.simpleName, faqs.isFinishing)
        }
    }

    /** Recreated (turned, say) with the game type sheet open, the all-games list closes the sheet, which has lost its game types, and stays. */
    @Test
    fun aGameTypeSheetRecreatedWithoutItsTypesCloses() {
        signIn(7)
        val all = launch(ViewAllActivity::class.java)
        tap(all.get().findViewById(R.id.spinner_games), null)
        fun types() = all.get().supportFragmentManager.fragments.firstOrNull { it is com.quarilia.presentation.view.dashboard.portfolio.arena.ArenaGameTypeSheet }
        await("the game types") { types()?.view != null }
        all.recreate()
        await("the sheet to close") { types() == null }
        assertFalse(all.get().isFinishing)
    }
}
