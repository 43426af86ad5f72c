/*
 * Shows one arena game: it reads a serialized StockDetailsModel from the launching intent,
 * requests the arena details and a game rule through ArenaViewModel, and switches between a
 * playfolio panel and a paged leaderboard using two radio buttons. initView calls setupToolbar
 * first because that step fills arenaGameModel, which the leaderboard setup and every request then
 * read. All results come back through the LiveData observers registered in observeLiveData, and a
 * successful join opens the game detail screen and closes this one. pageIndex is shared state: the
 * leaderboard tab click resets it, and the leaderboard observer advances it.
 */
package com.quarilia.presentation.view.dashboard.portfolio.arena

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.data.cloud.request.ArenaLeaderBoardRequest
import com.quarilia.data.cloud.request.ArenaPortfolioRequest
import com.quarilia.data.cloud.request.FollowPortfolioRequest
import com.quarilia.data.cloud.request.JoinArenaGameRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.dashboard.home.investments.StockDetailsModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.ViewUtils

/**
 * Serves as its own click listener for the two tab radio buttons and as the action listener passed
 * to the leaderboard adapter.
 */
class JoinArenaGameActivity : BaseActivity<ArenaViewModel>(), View.OnClickListener,
    PortfolioLeaderboardAdapter.PortfolioActionListener {

    lateinit var arenaGameModel: StockDetailsModel
    lateinit var leaderBoardAdapter: PortfolioLeaderboardAdapter
    /**
     * Zero-based page number sent with leaderboard requests. It is reset to 0 when the leaderboard
     * tab is clicked and goes up by one after each non-empty response.
     */
    var pageIndex = 0
    /**
     * Set by both game rule observers from the rule's weight, and falls back to 500000000 when the
     * weight is null.
     */
    private var arenaWeight = 0
    /**
     * Assigned only when the arena portfolio response arrives, so any reader must check
     * isInitialized first, as the view-other-portfolio callback does.
     */
    lateinit var arenaPortfolioModel: ArenaDetails

    companion object {
        /**
         * The intent carries no extras, yet setupToolbar casts the "ArenaGameModel" serializable
         * extra to a non-null model, so the caller must add that extra before starting.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, JoinArenaGameActivity::class.java)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_join_arena_game
    }

    private fun setupToolbar() {
        hideActionBar()
        val toolBar = childView?.findViewById<View>(R.id.toolbar_arena) as Toolbar
        toolBar.setNavigationOnClickListener { onBackPressed() }

        // This must run before setupLeaderboard and before any request, because arenaGameModel is
        // lateinit and both of those read it.
        arenaGameModel = intent.extras?.getSerializable("ArenaGameModel") as StockDetailsModel
    }

    private fun setGameRuleUserMessage() {
        // Writes a fixed string and is called from both game rule observers once arenaWeight has
        // been set.
        findViewById<AppCompatTextView>(R.id.text_game_rule_user_msg_number).text = "1,00,00,000"
    }

    private fun setupLeaderboard() {
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val rv_leaderboard = findViewById<RecyclerView>(R.id.rv_leaderboard)
        rv_leaderboard.setLayoutManager(layoutManager)
        // A null isin becomes an empty string, which is passed as the adapter's first argument.
        val userIsin = arenaGameModel.isin ?: ""
        leaderBoardAdapter = PortfolioLeaderboardAdapter(userIsin,this, this, 
            viewOtherPortfolioListener = { p ->
                val b = Bundle()
                val p1 = PortfolioListResponse.Portfolio().apply {
                    // Maps a leaderboard item onto a Portfolio: followerCount goes into tradeCount
                    // (0 when null) and lastUpdated goes into currency. The same object is then
                    // stored under both bundle keys.
                    this.tradeCount = p.followerCount ?: 0
                    this.currency = p.lastUpdated
                    this.isDefault = true
                }
                b.putSerializable("PortfolioDetails", p1)
                b.putSerializable("ArenaPortfolio", p1)
                b.putString("From", "ShowPortfolio")

                if (::arenaPortfolioModel.isInitialized && arenaPortfolioModel.description != "Live") {
                    // Navigation happens only after the arena details have loaded and their
                    // description is not "Live". Clicks made before the arena portfolio response
                    // arrive do nothing.
                    navigator.openPortfolio(this@JoinArenaGameActivity, b)

                }
            },
            viewOwnPortfolioListener = { _ ->  },
            followPortfolio = { p, isFollowing ->
                if (isFollowing == true) {
                    // isFollowing equal to true sends "Unfollow", while false or null sends
                    // "Follow". Integer.parseInt throws NumberFormatException if the stored user
                    // id is not numeric.
                    viewModel.followPortfolio(FollowPortfolioRequest("Unfollow", p.followerCount ?: 0, Integer.parseInt(preferenceHelper.getUserId())))
                } else {
                    viewModel.followPortfolio(FollowPortfolioRequest("Follow", p.followerCount ?: 0, Integer.parseInt(preferenceHelper.getUserId())))
                }
            }
        )
        val rv = findViewById<RecyclerView>(R.id.rv_leaderboard)
        rv.let { it.adapter = leaderBoardAdapter }
    }

    private fun bindArenaDetails(arenaDetails: ArenaDetails) {
        findViewById<AppCompatTextView>(R.id.text_stock_name).let { it.text = arenaDetails.startDate }
        // When endDate is "Daily", a single formatted date from label is shown. Any other value
        // shows a range, with label and imageUrl each formatted and joined by "-".
        if (arenaDetails.endDate.equals("Daily")) {
            findViewById<AppCompatTextView>(R.id.text_arena_date).let {
                it.text = DateFormatUtils.formatIsoToDayMonthNameYear(arenaDetails.label)
            }
        } else {

            findViewById<AppCompatTextView>(R.id.text_arena_date).let {
                it.text =
                    "${ DateFormatUtils.formatIsoToDayMonthNameYear(arenaDetails.label)}-${DateFormatUtils.formatIsoToDayMonthNameYear(
                        arenaDetails.imageUrl
                    )}"
            }
        }
        // The description picks the status badge background. Any value other than the three listed
        // keeps the current background, but it is still shown as text below.
        when (arenaDetails.description) {
            "Upcoming" -> findViewById<AppCompatTextView>(R.id.text_event_completed_status).setBackgroundResource(
                R.drawable.bg_game_mode
            )
            "Live" -> findViewById<AppCompatTextView>(R.id.text_event_completed_status).setBackgroundResource(R.drawable.bg_green)
            "Completed" -> findViewById<AppCompatTextView>(R.id.text_event_completed_status).setBackgroundResource(
                R.drawable.bg_completed
            )
        }
        findViewById<AppCompatTextView>(R.id.text_event_completed_status).let { it.text = arenaDetails.description }
        val countVal = arenaDetails.position ?: 0
        // A null position counts as 0. Values up to 999 are shown as plain digits, and 1000 or
        // more go through formatShortDecimal.
        if (countVal >= 1000) {
            findViewById<AppCompatTextView>(R.id.text_rewards).let {
                it.text = NumberFormatUtils.formatShortDecimal(countVal.toLong()).toString()
            }
        } else {
            findViewById<AppCompatTextView>(R.id.text_rewards).let { it.text = countVal.toString() }
        }
        // round is formatted from its string form, and a null players count shows as "/" followed
        // by the short form of 0.
        findViewById<AppCompatTextView>(R.id.text_joined).let { it.text = NumberFormatUtils.formatRupeeWhole(arenaDetails.round.toString()) }
        findViewById<AppCompatTextView>(R.id.text_total_joinee).let { it.text = "/" + NumberFormatUtils.formatShortDecimal(arenaDetails.players?.toLong() ?: 0L) }
    }

    /**
     * Both tabs are first reset to montserrat_bold and then only the selected one turns white. A
     * button that matches neither tab leaves both in the default colour.
     */
    private fun updateRadioColors(selected: AppCompatRadioButton) {
        findViewById<AppCompatRadioButton>(R.id.rd_playfolio).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.montserrat_bold
            )
        )
        findViewById<AppCompatRadioButton>(R.id.rd_leaderboard).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.montserrat_bold
            )
        )
        when {
            selected == findViewById<AppCompatRadioButton>(R.id.rd_playfolio) -> findViewById<AppCompatRadioButton>(R.id.rd_playfolio).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorWhite
                )
            )
            selected == findViewById<AppCompatRadioButton>(R.id.rd_leaderboard) -> findViewById<AppCompatRadioButton>(R.id.rd_leaderboard).setTextColor(
                ContextCompat.getColor(this, R.color.colorWhite)
            )
        }
    }

    /**
     * setupToolbar must run first, and the playfolio click runs before the leaderboard adapter
     * exists. That click does not touch the adapter.
     */
    override fun initView() {
        setupToolbar()
        val arenaNames = mutableListOf<String>()

        findViewById<AppCompatRadioButton>(R.id.rd_playfolio).setOnClickListener(this)
        findViewById<AppCompatRadioButton>(R.id.rd_leaderboard).setOnClickListener(this)

        // Select the playfolio tab by default
        findViewById<AppCompatRadioButton>(R.id.rd_playfolio).performClick()

        // leader board setup
        setupLeaderboard()

        observeLiveData()

        // The arena details are requested only for a positive tradeCount. If it is null or zero,
        // no details are bound and arenaPortfolioModel stays uninitialized.
        arenaGameModel.tradeCount?.let {
            if (it > 0) {
                viewModel.loadArenaPortfolio(ArenaPortfolioRequest(it, Integer.parseInt(preferenceHelper.getUserId())))
            }
        }

        // join button click event
        findViewById<AppCompatButton>(R.id.btn_arena_join).setOnClickListener {
            utilsViewModel.logEvent(utilsViewModel.arenaJoin, null)
            // The !! throws if tradeCount is null when the join button is tapped.
            viewModel.joinArenaGame(JoinArenaGameRequest(arenaGameModel.tradeCount!!, Integer.parseInt(preferenceHelper.getUserId())))
        }

        // info
        val rv = findViewById<RecyclerView>(R.id.rv_arena_game_info)
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rv.setLayoutManager(layoutManager)

        val arenaInfoAdapter = ArenaInfoAdapter(this)
        rv.setAdapter(arenaInfoAdapter)

        // A symbol of "Admin" selects the admin rule request. Both responses are handled the same
        // way by their observers.
        if (arenaGameModel.symbol.equals("Admin")) {
            viewModel.fetchAdminGameRule()
        } else {
            viewModel.fetchGameRule()
        }
    }

    /**
     * Each tab click re-applies the radio selector for the current theme, updates the text colours
     * and toggles the panels.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rd_playfolio -> {
                ViewUtils.setOneToManyRadioSelector(
                    findViewById<AppCompatRadioButton>(R.id.rd_playfolio),
                    arrayOf<RadioButton>(findViewById<AppCompatRadioButton>(R.id.rd_leaderboard)),
                    preferenceHelper.getThemeName()
                )
                updateRadioColors(findViewById<AppCompatRadioButton>(R.id.rd_playfolio))
                findViewById<NestedScrollView>(R.id.cl_playfolio).let { ViewUtils.makeViewsVisible(it) }
                findViewById<CardView>(R.id.cl_leaderboard).let {
                    ViewUtils.makeViewsGone(it, findViewById<AppCompatTextView>(R.id.text_no_data))
                }
            }
            R.id.rd_leaderboard -> {
                ViewUtils.setOneToManyRadioSelector(
                    findViewById<AppCompatRadioButton>(R.id.rd_leaderboard),
                    arrayOf<RadioButton>(findViewById<AppCompatRadioButton>(R.id.rd_playfolio)),
                    preferenceHelper.getThemeName()
                )
                updateRadioColors(findViewById<AppCompatRadioButton>(R.id.rd_leaderboard))
                findViewById<NestedScrollView>(R.id.cl_playfolio).let { ViewUtils.makeViewsGone(it) }
                // Both panels are hidden here, and the leaderboard observer shows the card again
                // only when a non-empty page arrives.
                findViewById<CardView>(R.id.cl_leaderboard).let { ViewUtils.makeViewsGone(it) }
                // Resetting before the request makes the observer treat the response as the first
                // page, so it is added whole and the no-data view can appear.
                pageIndex = 0
                // load leader board
                arenaGameModel.tradeCount?.let {
                    viewModel.loadLeaderBoard(
                        buildLeaderBoardRequest(
                            it,
                            pageIndex,
                            20,
                            Integer.parseInt(preferenceHelper.getUserId())
                        )
                    )
                    // Items are cleared only when a tradeCount exists, the same case in which a
                    // request is sent.
                    if (::leaderBoardAdapter.isInitialized) {
                        leaderBoardAdapter.clearItems()
                    }
                }
            }
        }
    }

    fun buildLeaderBoardRequest(
        gameId: Int, page: Int, pageSize: Int, userId: Int
    ): ArenaLeaderBoardRequest {
        return ArenaLeaderBoardRequest(
            gameId, page, pageSize, userId
        )
    }

    /**
     * Every observer is tied to this activity's lifecycle, so updates arrive only while it is
     * active.
     */
    fun observeLiveData() {
        viewModel.arenaPortfolioLiveData.observe(this, Observer { it ->
            it.data?.let {
                arenaPortfolioModel = it
                bindArenaDetails(it)
            }
        })
        viewModel.adminGameRuleLiveData.observe(this, Observer {
            it.data?.let {
                // toInt truncates a fractional weight, and a null weight falls back to 500000000.
                arenaWeight = it.weight?.toInt() ?: 500000000
                setGameRuleUserMessage()
            }
        })
        viewModel.gameRuleLiveData.observe(this, Observer {
            it.data?.let {
                arenaWeight = it.weight?.toInt() ?: 500000000
                setGameRuleUserMessage()
            }
        })
        viewModel.alertLiveData.observe(this, Observer {
            it.data?.let {
                // Any alert carrying data is treated as a successful join. The screen shows the
                // message, opens the game detail with From "Join" and the same model, and then
                // finishes.
                showSuccessSnackbar(it.message, bgView)
                val b = Bundle()
                b.putString("From", "Join")
                b.putSerializable("ArenaGameModel", arenaGameModel)
                navigator.openArenaGameDetail(this@JoinArenaGameActivity, b)
                finish()
            }
        })
        viewModel.leaderBoardLiveData.observe(this, Observer { response ->
            val data = response.data
            if (data != null && data.size > 0) {
                // Keeps the latest non-empty page. The cast throws ClassCastException if the list
                // is not an ArrayList.
                leaderBoardItems = data as ArrayList<ArenaPortfolioItem>
                findViewById<CardView>(R.id.cl_leaderboard).let { ViewUtils.makeViewsVisible(it) }
                findViewById<AppCompatTextView>(R.id.text_no_data).let { ViewUtils.makeViewsGone(it) }

                // On pages after the first, the first element is dropped before appending. For
                // example, a second page of 20 items adds 19.
                if (pageIndex > 0) {
                    data.removeAt(0)
                    leaderBoardAdapter?.addItems(data)
                } else {
                    leaderBoardAdapter?.addItems(data)
                }
                // Only non-empty responses advance the page. An empty response leaves pageIndex
                // unchanged.
                pageIndex++
            } else {
                // A null or empty response on the first page shows the no-data text and hides the
                // card. On later pages it changes nothing.
                if (pageIndex == 0) {
                    if (data != null && !data.isEmpty()) return@Observer
                    findViewById<AppCompatTextView>(R.id.text_no_data).let { ViewUtils.makeViewsVisible(it) }
                    findViewById<CardView>(R.id.cl_leaderboard).let { ViewUtils.makeViewsGone(it) }
                }
            }
        })
    }

    /**
     * Holds the most recent non-empty leaderboard page. It is lateinit and is assigned only in the
     * leaderboard observer.
     */
    lateinit var leaderBoardItems: ArrayList<ArenaPortfolioItem>

}
