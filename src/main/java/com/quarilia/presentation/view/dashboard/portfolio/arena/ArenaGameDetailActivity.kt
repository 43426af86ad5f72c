/*
 * Shows one arena challenge in two tabs: the user's own playfolio summary on one and a paged
 * leaderboard on the other. From here the user can also create an arena portfolio, follow or
 * unfollow leaderboard entries, share the challenge and open related screens. initView reads the
 * game model from the intent and registers the LiveData observers. It then asks the view model for
 * the user's arena portfolio and the game rule, and for page 0 of the leaderboard when that tab is
 * picked. Each response returns through an observer: the portfolio fills the screen through
 * bindGameModel, the rule sets startingCash, and leaderboard pages are appended to the adapter.
 * Creating a portfolio reloads the arena portfolio, and following an entry reloads the leaderboard
 * from page 0.
 */
package com.quarilia.presentation.view.dashboard.portfolio.arena

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.ArenaLeaderBoardRequest
import com.quarilia.data.cloud.request.ArenaPortfolioRequest
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.FollowPortfolioRequest
import com.quarilia.addcash.ui.CashInHandSheet
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.createportfolio.CreatePortfolioBottomDialogFragment
import com.quarilia.presentation.view.dashboard.home.investments.StockDetailsModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import kotlinx.android.synthetic.main.activity_arena.*

class ArenaGameDetailActivity : BaseActivity<ArenaViewModel>(), View.OnClickListener,
    PortfolioLeaderboardAdapter.PortfolioActionListener {
    // Game passed in through the intent extra "ArenaGameModel"; its tradeCount is used as the game
    // id in every request, share and portfolio creation below.
    lateinit var arenaGameModel: StockDetailsModel;
    // The user's arena portfolio from the portfolio response. It is assigned only in
    // bindGameModel, so code that runs before that response must check isInitialized or be
    // unreachable until then.
    lateinit var arenaPortfolioModel: ArenaDetails;
    lateinit var leaderBoardAdapter: PortfolioLeaderboardAdapter
    // Holds the last non-empty leaderboard page received, as cast from the response.
    lateinit var leaderboardItems: ArrayList<ArenaPortfolioItem>
    // Value of the optional "From" extra; "Join" makes the first leaderboard tab tap show the join
    // layout, after which it is cleared.
    private var fromSource: String = ""
    // Amount picked in the cash sheet, kept here until the name sheet returns and the create
    // request is built.
    private var cashInHand: String = ""
    // Cash offered by the cash sheet; stays 0 until a game rule response arrives.
    private var startingCash: Int = 0
    // Index of the next leaderboard page to request; reset to 0 whenever the list is reloaded from
    // the top.
    var leaderboardPage: Int = 0
    // True while a scroll-triggered page request is in flight; cleared by the leaderboard observer
    // or by an error message.
    private var isLeaderboardLoading = false

    override fun getLayoutId(): Int {
        return R.layout.activity_arena
    }

    override fun initView() {
        setupToolbar()
        setupRulesText()
        rd_playfolio.setOnClickListener(this)
        rd_leaderboard.setOnClickListener(this)

        // Runs the playfolio tab branch of onClick before arenaGameModel is assigned below, which
        // is why that branch checks isInitialized.
        rd_playfolio.performClick()
        layout_see_rules.setOnClickListener(this)
        cl_playfolio_info.setOnClickListener(this)
        cl_advertise.setOnClickListener(this)
        layout_new_portfolio.setOnClickListener(this)
        btn_share.setOnClickListener(this)
        cl_more_faqs.setOnClickListener(this)
        ll_add_stock.setOnClickListener(this)
        val portfoliosList = ArrayList<PortfolioListResponse.Portfolio>()
        // The cast to a non-null type needs this extra to be present; createIntent adds no extras,
        // so callers must put a serializable "ArenaGameModel" in the intent.
        arenaGameModel =
            intent.extras?.getSerializable("ArenaGameModel") as StockDetailsModel
        if (intent.hasExtra("From")) {
            fromSource = intent.getStringExtra("From") ?: ""
        }
        // Observers are registered before any load request below is sent.
        observeViewModel()
        if (fromSource == "Join") {
        }
        // The portfolio is requested only for a positive game id; with null or 0 the playfolio
        // views keep their layout state.
        if (arenaGameModel.tradeCount != null && arenaGameModel.tradeCount!! > 0) viewModel.loadArenaPortfolio(
            ArenaPortfolioRequest(
                arenaGameModel.tradeCount!!,
                preferenceHelper.getUserId().toInt()
            )
        )

        // Must follow the assignment of arenaGameModel, because the adapter is built with
        // arenaGameModel.name.
        setupLeaderboard()
        // canScrollVertically(1) is false only when the list cannot move further down, so together
        // with dy > 0 this fires on a downward scroll that has reached the last row.
        rv_leaderboard.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Load the next page once the list is scrolled to its end
                if (dy > 0 && !rv_leaderboard.canScrollVertically(1) && !isLeaderboardLoading) {
                    // leaderboardPage advances only when the observer gets a non-empty page.
                    // Scroll events that arrive before that request ends are ignored. After an
                    // empty page, a later scroll asks for the same page again.
                    isLeaderboardLoading = true
                    viewModel.loadLeaderBoard(
                        buildLeaderboardRequest(
                            arenaGameModel.tradeCount!!, leaderboardPage,
                            20, preferenceHelper.getUserId().toInt()
                        )
                    )
                }
            }
        })
        // Horizontal strip of arena info cards, independent of any server response.
        rvInfo.apply {
            layoutManager =
                LinearLayoutManager(this@ArenaGameDetailActivity, RecyclerView.HORIZONTAL, false)
            adapter = ArenaInfoAdapter(this@ArenaGameDetailActivity)
        }
        // Both rule responses set startingCash in the same way; the symbol only picks which rule
        // is fetched.
        if (arenaGameModel.symbol == "Admin") {
            viewModel.fetchAdminGameRule()
        } else {
            viewModel.fetchGameRule()
        }

    }

    private fun setupToolbar() {
        // The layout supplies its own toolbar, whose navigation icon acts as back.
        hideActionBar()

        (toolbarView?.findViewById<View>(R.id.toolbar_arena) as Toolbar).setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }

        })
    }

    private fun setupRulesText() {
        // Both views start hidden; bindGameModel shows the one that matches whether the user
        // already has a playfolio.
        ViewUtils.makeViewsGone(cl_playfolio_info, layout_new_portfolio)
        val rewardPointTxt =
            "Winners of the challenge would be awarded Genie Points as per "
        val spannableStringBuilder = SpannableStringBuilder(rewardPointTxt)
        val clickableString = "Reward Point Table"
        spannableStringBuilder.append(clickableString)

        // The span starts at the builder length minus the clickable text length, taken right after
        // that text is appended. With a prefix of L characters and the 18-character link text, it
        // covers L to L+18, and the period appended next stays outside the link.
        spannableStringBuilder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    showRewardsSheet()
                }
            }, spannableStringBuilder.length - clickableString.length,
            spannableStringBuilder.length, 0
        )
        spannableStringBuilder.append(".")
        // ClickableSpan only receives taps when the TextView has LinkMovementMethod set.
        tv_rules_7.setMovementMethod(LinkMovementMethod.getInstance());
        tv_rules_7.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        tv_rules_7.setLinkTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorWhite
            )
        )
    }

    // The adapter callbacks below read arenaPortfolioModel, which is lateinit and set only in
    // bindGameModel. The row taps check that it is set; the others rely on the portfolio
    // response having arrived first.
    private fun setupLeaderboard() {
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_leaderboard.layoutManager = layoutManager

        leaderBoardAdapter = PortfolioLeaderboardAdapter(
            arenaGameModel.name ?: "",
            this, this,
            { items ->

                val bundle = Bundle()

                // Builds the portfolio passed to the portfolio screen from the leaderboard entry:
                // followerCount becomes tradeCount, defaulting to 0 when null.
                val portfolio = PortfolioListResponse.Portfolio()
                portfolio.tradeCount = items.followerCount ?: 0
                portfolio.currency = items.lastUpdated
                portfolio.isDefault = true
                bundle.putSerializable("PortfolioDetails", portfolio)
                bundle.putSerializable("ArenaPortfolio", portfolio)
                bundle.putString(
                    "From",
                    "ShowPortfolio"
                )
                bundle.putString(
                    "ArenaGameStatus",
                    if (this::arenaPortfolioModel.isInitialized) arenaPortfolioModel.description else null
                )
                // This row action opens the portfolio only when the game status is known and is
                // not "Live".
                if (this::arenaPortfolioModel.isInitialized && arenaPortfolioModel.description != "Live") {
                    navigator.openPortfolio(currentActivity, bundle)
                }
            },
            { items ->
                if (this::arenaPortfolioModel.isInitialized && arenaPortfolioModel.description != "Completed") {
                    val bundle = Bundle()
                    val portfolio = PortfolioListResponse.Portfolio()
                    portfolio.tradeCount = items.followerCount ?: 0
                    portfolio.currency = items.lastUpdated
                    bundle.putSerializable("PortfolioDetails", portfolio)
                    bundle.putSerializable("ArenaPortfolio", portfolio)
                    bundle.putString(
                        "From",
                        "TagArenaPortfolio"
                    )
                    bundle.putString(
                        "ArenaGameStatus",
                        arenaPortfolioModel.description
                    )
                    navigator.openPortfolio(currentActivity, bundle)
                }
            },
            { items, followStatus ->
                if (followStatus == true) viewModel.followPortfolio(
                    (FollowPortfolioRequest(
                        "Unfollow",
                        items.followerCount ?: 0, preferenceHelper.getUserId().toInt()
                    ))
                ) else viewModel.followPortfolio(
                    (FollowPortfolioRequest(
                        "Follow", items.followerCount ?: 0,
                        preferenceHelper.getUserId().toInt()
                    ))
                )
            })
        rv_leaderboard.adapter = leaderBoardAdapter
    }

    // The sheet opens only when the game has a tradeCount; its callback ignores every event.
    private fun showRewardsSheet() {
        val fm = supportFragmentManager
        val holdingView = arenaGameModel.tradeCount
        if (holdingView != null) {
            val messageDialog = ArenaRewardsSheet.FACTORY.create(NoOpSheetCallback(), arenaGameModel)
            messageDialog.show(fm, "Open rewards")
        }
    }

    // With false, both share rows are hidden. With true, they show only when the portfolio status
    // is non-empty, not "Completed" and active is true. If arenaPortfolioModel is not yet set,
    // reading it throws, the catch logs it, and the rows keep their current visibility.
    private fun updateShareButtons(isChallengeActive: Boolean) {
        Logger.logDebug("Arena Game Model is ${arenaGameModel.active}")
        if (isChallengeActive) {
            try {
                val arenaModel = arenaPortfolioModel
                if ((!TextUtils.isEmpty(arenaModel.description)) && (arenaModel.description != "Completed") && (arenaModel.active == true)) {
                    ViewUtils.makeViewsVisible(ll_button_share)
                    ViewUtils.makeViewsVisible(ll_button_share_1)
                } else {
                    ViewUtils.makeViewsGone(ll_button_share)
                    ViewUtils.makeViewsGone(ll_button_share_1)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            ViewUtils.makeViewsGone(ll_button_share)
            ViewUtils.makeViewsGone(ll_button_share_1)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rd_playfolio -> {
                // Marks this tab checked and the leaderboard tab unchecked, styled by the saved
                // theme name.
                ViewUtils.setOneToManyRadioSelector(
                    rd_playfolio,
                    arrayOf(rd_leaderboard),
                    preferenceHelper.themeName
                )
                highlightSelectedTab(rd_playfolio)
                ViewUtils.makeViewsVisible(cl_playfolio)
                if (this::arenaGameModel.isInitialized) {
                    if (!TextUtils.isEmpty(arenaGameModel.name) && arenaGameModel.name != "Completed" && arenaGameModel.active == true) {
                    }
                }
                // Hides the leaderboard and the join prompt whenever the playfolio tab is
                // selected.
                ViewUtils.makeViewsGone(cl_leaderboard, ll_game_join)
            }
            // This view is hidden until bindGameModel shows it for a portfolio with points above
            // 0, so arenaPortfolioModel is already set when it can be tapped.
            R.id.cl_playfolio_info -> {
                val bundle = Bundle()
                val portfolio = PortfolioListResponse.Portfolio()
                portfolio.tradeCount = arenaPortfolioModel.points ?: 0
                portfolio.currency = arenaPortfolioModel.name
                portfolio.id = arenaPortfolioModel.description
                portfolio.isDefault = true
                bundle.putSerializable("PortfolioDetails", portfolio)
                bundle.putSerializable("ArenaPortfolio", portfolio)
                bundle.putString(
                    "From",
                    "TagArenaPortfolio"
                )
                bundle.putString(
                    "ArenaGameStatus",
                    arenaPortfolioModel.description
                )
                navigator.openPortfolio(currentActivity, bundle)
            }

            R.id.rd_leaderboard -> {
                ViewUtils.setOneToManyRadioSelector(
                    rd_leaderboard,
                    arrayOf(rd_playfolio),
                    preferenceHelper.themeName
                )

                highlightSelectedTab(rd_leaderboard)
                ViewUtils.makeViewsGone(cl_playfolio)

                // The join prompt shows on the first leaderboard tap of a screen opened with
                // "From" = "Join". Clearing fromSource makes later taps hide it.
                if (fromSource == "Join") {
                    ViewUtils.makeViewsVisible(ll_game_join)
                    updateShareButtons(true)
                    fromSource = ""
                } else {
                    ViewUtils.makeViewsGone(ll_game_join)
                    updateShareButtons(true)
                }

                // A completed game shows the earnings column; any other or empty name shows
                // overall profit and loss.
                if (!TextUtils.isEmpty(arenaGameModel.name)) {
                    if (arenaGameModel!!.name == "Completed") {
                        ViewUtils.makeViewsVisible(text_earnings)
                        ViewUtils.makeViewsGone(text_overall_pl)
                    } else {
                        ViewUtils.makeViewsGone(text_earnings)
                        ViewUtils.makeViewsVisible(text_overall_pl)
                    }
                } else {
                    ViewUtils.makeViewsGone(text_earnings)
                    ViewUtils.makeViewsVisible(text_overall_pl)
                }

                // Each tab selection restarts paging: page 0 is requested and the adapter is
                // cleared. The observer then fills the adapter with page 0 and advances
                // leaderboardPage to 1.
                leaderboardPage = 0
                if (arenaGameModel.tradeCount != null) {
                    viewModel.loadLeaderBoard(
                        buildLeaderboardRequest(
                            arenaGameModel.tradeCount!!,
                            leaderboardPage, 20, preferenceHelper.getUserId().toInt()
                        )
                    )

                    if (this::leaderBoardAdapter.isInitialized) {
                        leaderBoardAdapter.clearItems()
                    }
                }

            }

            R.id.layout_see_rules, R.id.cl_advertise -> {
            }

            // Starts portfolio creation: the cash sheet offers startingCash, then
            // PortfolioNameSheetCallback continues with the name sheet.
            R.id.layout_new_portfolio -> {
                utilsViewModel.logEvent(utilsViewModel.createNewPortfolio, null)
                CashInHandSheet.create(
                    this, PortfolioNameSheetCallback(v),
                    startingCash
                ).show(supportFragmentManager, "")
            }

            R.id.btn_share -> {
                arenaGameModel.tradeCount?.let { shareChallenge(it) }
            }

            R.id.cl_more_faqs -> {
                navigator.openArenaGamesFaqs(this)
            }

            // Opens the watchlist editor for the arena portfolio. arenaPortfolioModel must already
            // be set here, since it is read without a check.
            R.id.ll_add_stock -> {
                val bundle = bundleOf(
                    "From" to
                            "TagArenaPortfolio"
                )
                val portfolio = PortfolioListResponse.Portfolio()
                portfolio.tradeCount = arenaPortfolioModel.points ?: 0
                portfolio.currency = arenaPortfolioModel.name
                portfolio.label = "Arena Game"
                portfolio.subtitle = "ArenaGame"
                portfolio.id = arenaPortfolioModel.description
                portfolio.isDefault = true
                bundle.putSerializable("ArenaPortfolio", portfolio)
                bundle.putString(
                    "ArenaGameStatus",
                    arenaGameModel.name
                )
                bundle.putString(
                    "AssetType",
                    "Stocks"
                )
                navigator.openEditDynamicWatchlist(currentActivity, bundle)
            }
        }
    }

    // Assembles the create request field by field; currentGamingMode is true only when the saved
    // user mode is "Play".
    private fun buildPortfolioRequest(
        cashInHandAmount: String, portfolioName: String, portfolioType: String,
        userId: Int, gameId: Int, portfolioTypeId: Int, mutualFunds: ArrayList<CreatePortfolioRequest.MutualFund>,
        stocks: ArrayList<CreatePortfolioRequest.Stock>
    ): CreatePortfolioRequest {
        val createPortfolioRequest = CreatePortfolioRequest()
        createPortfolioRequest.userId = userId
        createPortfolioRequest.gameId = gameId
        createPortfolioRequest.cashInHand = cashInHandAmount
        createPortfolioRequest.currentGamingMode = preferenceHelper.getUserMode() == "Play"
        createPortfolioRequest.portfolioTypeId = portfolioTypeId
        createPortfolioRequest.portfolioTypeEnum = portfolioType
        createPortfolioRequest.portfolioName = portfolioName
        createPortfolioRequest.mutual_funds = mutualFunds
        createPortfolioRequest.stocks = stocks

        return createPortfolioRequest
    }

    // Shares plain text made of a fixed link with the game id appended, through the system
    // chooser.
    fun shareChallenge(gameId: Int) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        val shareBody =
            "https://share.example/portfolio?active=arena&game=" + gameId
        intent.putExtra(Intent.EXTRA_SUBJECT, "Join Arena challenge")
        intent.putExtra(Intent.EXTRA_TEXT, shareBody)
        startActivity(Intent.createChooser(intent, "Share via"))
        Logger.logInfo("Share body $shareBody")
    }

    // Resets both tabs to the unselected colour first, then whitens only the given tab, so exactly
    // one tab looks selected.
    private fun highlightSelectedTab(tab: AppCompatRadioButton) {
        rd_playfolio.setTextColor(ContextCompat.getColor(this, R.color.montserrat_bold))
        rd_leaderboard.setTextColor(ContextCompat.getColor(this, R.color.montserrat_bold))
        when (tab) {
            rd_playfolio -> rd_playfolio.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorWhite
                )
            )
            rd_leaderboard -> rd_leaderboard.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorWhite
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        utilsViewModel.logScreenView(
            utilsViewModel.arenaChallengeDetails,
            ArenaGameDetailActivity::class.java.simpleName
        )


        // Enables the view model's auto refresh each time the screen comes to the foreground.
        viewModel.enableAutoRefresh()
    }

    // Called for every non-null portfolio response. It stores the model for the click handlers,
    // then sets labels, status visibility and figures. Points above 0 mean the user already has a
    // playfolio: its figures show and the new-portfolio entry hides.
    fun bindGameModel(arenaModel: ArenaDetails) {
        arenaPortfolioModel = arenaModel
        text_stock_name.text = arenaModel.startDate
        text_user_name.text = preferenceHelper.getUserName().toString()
        // "Daily" games show a single date from label; any other value shows a range from label to
        // imageUrl.
        if (arenaModel.endDate == "Daily") {
            text_arena_date.text =
                DateFormatUtils.formatIsoToDayMonthNameYear(arenaModel.label)
        } else {
            text_arena_date.text =
                DateFormatUtils.formatIsoToDayMonth(arenaModel.label) +
                        "-" + DateFormatUtils.formatIsoToDayMonthNameYear(arenaModel.imageUrl)
        }

        // Only the three known statuses change visibility; any other status, or null, leaves the
        // views as they were, though its text is still shown below.
        arenaModel.description?.let {
            when (it) {
                "Upcoming" -> {
                    ViewUtils.makeViewsVisible(ll_add_stock)
                    ViewUtils.makeViewsVisible(ll_game_layout)
                    ViewUtils.makeViewsGone(ll_rank_completed)
                    ViewUtils.makeViewsVisible(layout_see_rules)
                    ViewUtils.makeViewsGone(text_no_game)
                    text_event_completed_status.setBackgroundResource(R.drawable.bg_game_mode)
                }
                "Live" -> {
                    ViewUtils.makeViewsVisible(ll_add_stock)
                    ViewUtils.makeViewsVisible(ll_game_layout)
                    ViewUtils.makeViewsGone(ll_rank_completed)
                    ViewUtils.makeViewsVisible(layout_see_rules)
                    ViewUtils.makeViewsGone(text_no_game)
                    text_event_completed_status.setBackgroundResource(R.drawable.bg_green)
                }
                "Completed" -> {
                    ViewUtils.makeViewsGone(ll_add_stock)
                    ViewUtils.makeViewsGone(ll_game_layout)
                    ViewUtils.makeViewsVisible(ll_rank_completed)
                    ViewUtils.makeViewsGone(layout_see_rules)
                    ViewUtils.makeViewsVisible(text_no_game)
                    text_event_completed_status.setBackgroundResource(R.drawable.bg_completed)
                }
            }
        }
        text_event_completed_status.setText(arenaModel.description)

        val position = arenaModel.position ?: 0
        // Values of 1000 or more use the short decimal format; smaller ones are shown as plain
        // digits, so 999 shows "999".
        if (position >= 1000) {
            text_rewards.text =
                NumberFormatUtils.formatShortDecimal(position.toLong()).toString()
        } else {
            text_rewards.text = position.toString()
        }
        text_joined.text =
            NumberFormatUtils.formatRupeeWhole(arenaModel.round.toString())
        text_total_joinee.text =
            "/" + NumberFormatUtils.formatShortDecimal(arenaModel.players?.toLong() ?: 0L)
        text_rank.text = arenaModel.rank.toString()
        text_rank_playfolio_completed.text = arenaModel.rank.toString()
        // Dashes are the default until a playfolio exists; the branch below replaces them when
        // points are above 0.
        text_total_value.text = "-"
        text_total_value_percentage.text = "-"
        if ((arenaModel.points ?: 0) > 0) {
            ViewUtils.makeViewsGone(layout_new_portfolio)
            rd_playfolio.text = "My Playfolio"
            ViewUtils.makeViewsVisible(cl_playfolio_info)
            text_portfolio_name.text = arenaModel.name
            val averageScore = arenaModel.averageScore ?: 0.0
            text_total_points.text = NumberFormatUtils.formatRupeesOrZero(averageScore.toString())

            val reward = arenaModel.reward ?: 0.0
            val prize = arenaModel.prize ?: 0.0
            val score = arenaModel.score ?: 0.0
            // The colour of these three views follows the sign of reward alone: below 0 uses loss
            // colours, and 0 or above uses gain colours.
            if (reward < 0) {
                TextViewUtils.setPriceLossColors(text_margin)
            } else {
                TextViewUtils.setPriceGainColors(text_margin)
            }
            if (reward < 0) {
                TextViewUtils.setPriceLossColors(text_total_value_percentage)
            } else {
                TextViewUtils.setPriceGainColors(text_total_value_percentage)
            }
            if (reward < 0) {
                TextViewUtils.setPriceLossColors(text_percent)
            } else {
                TextViewUtils.setPriceGainColors(text_percent)
            }
            text_margin.text = NumberFormatUtils.formatRupeesOrZero(reward.toString())
            val maxScore = arenaModel.maxScore ?: 0.0
            text_percent.text = "(" + NumberFormatUtils.formatRupees(maxScore.toString()) + "%)"
            // The returns line takes its colour from prize, not reward.
            if (prize < 0) {
                TextViewUtils.setPriceLossColors(text_returns_playfolio)
            } else {
                TextViewUtils.setPriceGainColors(text_returns_playfolio)
            }
            text_returns_playfolio.text = NumberFormatUtils.formatRupeesOrZero(prize.toString()) +
                    "(" + NumberFormatUtils.formatRupees(score.toString()) + "%)"
            text_rank_playfolio.text = (arenaModel.rank ?: 0).toString()
            text_total_value.text = NumberFormatUtils.formatRupeesOrZero(averageScore.toString())
            text_total_value_percentage.text = NumberFormatUtils.formatRupeesOrZero(reward.toString()) +
                    "(" + NumberFormatUtils.formatRupees(maxScore.toString()) + "%)"
            updateShareButtons(true)
        } else {
            // With no playfolio, the create entry is offered only for an active game that is not
            // completed; otherwise both the create entry and the info card are hidden.
            if (arenaModel.description != "Completed" && arenaModel.active == true) {
                rd_playfolio.text = "Arena Info"
                ViewUtils.makeViewsVisible(layout_new_portfolio)
                ViewUtils.makeViewsGone(cl_playfolio_info)
                ViewUtils.makeViewsGone(
                    text_label_rank,
                    text_label_total_value, text_total_value,
                    text_total_value_percentage, text_rank
                )
                updateShareButtons(true)
            } else {
                rd_playfolio.text = "Arena Info"
                ViewUtils.makeViewsGone(layout_new_portfolio, cl_playfolio_info)
            }
        }
    }

    // First step of portfolio creation; it receives the cash amount chosen in CashInHandSheet.
    inner class PortfolioNameSheetCallback(val view: View?) : MessageDialogListener {
        override fun onMessageSelected(data: String) {
            // Stored on the activity because the name sheet that follows reports only the name.
            cashInHand = data
            CreatePortfolioBottomDialogFragment.newInstance(CashInHandCallback())
                .show(supportFragmentManager, "")
        }

        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
            bottmSheet.dismiss()
        }


        /**
         * Receives the portfolio name as data and sends the create request with the cash stored
         * earlier.
         */
        inner class CashInHandCallback : MessageDialogListener {
            override fun onMessageSelected(data: String) {
                // cashInHand is parsed as a double; an amount of 0 or less shows an error instead
                // of sending a request.
                if (cashInHand.toDouble() > 0) {
                    val mCashInHandAmount = cashInHand;
                    val mUserId = preferenceHelper.getUserId().toInt()
                    // Without a tradeCount the request is sent with game id 0.
                    val gameId = arenaGameModel.tradeCount ?: 0
                    viewModel.createPortfolio(
                        buildPortfolioRequest(
                            mCashInHandAmount,
                            data, "ArenaGame", mUserId, gameId,
                            3,
                            arrayListOf<CreatePortfolioRequest.MutualFund>(),
                            arrayListOf<CreatePortfolioRequest.Stock>()
                        )
                    )
                } else {
                    showErrorSnackbar("Cash in hand can not be 0", view)
                }
            }

            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                bottmSheet.dismiss()
            }
        }
    }


    // Wraps the game id, page index, page size and user id in a leaderboard request; callers here
    // always pass a size of 20.
    fun buildLeaderboardRequest(
        tradeCount: Int, page: Int,
        size: Int, userId: Int
    ): ArenaLeaderBoardRequest {
        val arenaLeaderBoardRequest =
            ArenaLeaderBoardRequest(tradeCount, page, size, userId)
        return arenaLeaderBoardRequest
    }

    fun observeViewModel() {
        viewModel.adminGameRuleLiveData.observe(this) { result ->
            if (result.data != null) {
                // The rule's weight becomes the starting cash, truncated to Int; a null weight
                // falls back to 500000000.
                startingCash =
                    if (result.data!!.weight != null) result.data!!.weight!!.toInt() else 500000000
            }
        }
        viewModel.gameRuleLiveData.observe(this) { result ->
            if (result.data != null) {
                startingCash =
                    if (result.data!!.weight != null) result.data!!.weight!!.toInt() else 500000000
            }
        }
        viewModel.arenaPortfolioLiveData.observe(this) { result ->
            if (result.data != null) {
                // Every portfolio response, including the reload after creating a portfolio,
                // rebinds the whole screen.
                bindGameModel(result.data!!)
            }
        }

        // A non-empty page shows the list and advances leaderboardPage. An empty first page shows
        // the join prompt instead. An empty later page leaves the list and page index unchanged.
        viewModel.leaderBoardLiveData.observe(this) { result ->
            isLeaderboardLoading = false
            if (result.data != null && result.data!!.size > 0) {
                leaderboardItems = result.data as ArrayList<ArenaPortfolioItem>
                ViewUtils.makeViewsVisible(cl_leaderboard)
                ViewUtils.makeViewsGone(ll_game_join)
                if (leaderboardPage > 0) {
                    // Later pages repeat the first entry, so it is dropped
                    val list = result.data
                    // removeAt changes the response list itself before it is handed to the
                    // adapter.
                    list.removeAt(0)
                    leaderBoardAdapter.addItems((list))
                } else {
                    leaderBoardAdapter.addItems(result.data)
                }
                leaderboardPage++
            } else if (leaderboardPage == 0 && result.data.isNullOrEmpty()) {
                ViewUtils.makeViewsGone(cl_leaderboard)
                ViewUtils.makeViewsVisible(ll_game_join)
            }
        }
        // A request that ends (or fails) lets the next scroll ask again.
        viewModel.messageLiveData.observe(this) { if (it.status == ResourceStatus.ERROR) isLeaderboardLoading = false }
        // A positive portfolio id means creation succeeded, so the arena portfolio is reloaded and
        // bindGameModel switches the screen to the new playfolio.
        viewModel.createPortfolioLiveData.observe(this) { result ->
            if (result.data != null) {
                if ((result.data!!.portfolioId ?: 0) > 0) {
                    viewModel.loadArenaPortfolio(
                        ArenaPortfolioRequest(
                            arenaGameModel.tradeCount!!,
                            preferenceHelper.getUserId().toInt()
                        )
                    )
                }
            }
        }
        // Any non-empty message counts as success: the leaderboard is cleared and reloaded from
        // page 0 so follow states are redrawn.
        viewModel.followPortfolioLiveData.observe(this) { result ->
            if (!TextUtils.isEmpty(result.data?.message)) {
                showSuccessSnackbar(result.data?.message, childView)
                leaderboardPage = 0
                leaderBoardAdapter.clearItems()
                viewModel.loadLeaderBoard(
                    buildLeaderboardRequest(
                        arenaGameModel.tradeCount!!,
                        leaderboardPage, 20, preferenceHelper.getUserId().toInt()
                    )
                )
            }
        }
    }

    // Forwards the adapter's item action to the interface's own implementation without extra
    // handling.
    override fun onItemAction(
        position: ArenaPortfolioItem
    ) {
        super.onItemAction(position)
    }

    // Listener that ignores both callbacks, used where a sheet needs a listener but no result.
    class NoOpSheetCallback: MessageDialogListener{
        override fun onMessageSelected(data: String) {
        }
        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
        }
    }

    companion object {
        /**
         * Returns an intent with no extras; the caller must add "ArenaGameModel" before starting
         * it.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ArenaGameDetailActivity::class.java)
        }
    }
}
