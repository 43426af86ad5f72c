/*
 * Drives a screen with three lists: arena games, a leaderboard for the chosen period, and arena
 * FAQs. Each list gets its own RecyclerView and adapter. Data flows one way: click handlers, the
 * scroll listener and lifecycle callbacks build request objects and hand them to ArenaViewModel,
 * and LiveData observers later push the results into the adapters and labels. The arena list's
 * paging state is pageNumber, duration and gameCycles, and onResume, the game-type picker and the
 * scroll listener each reset or read it. Actions that need a user, such as joining a game or
 * registering, send users with an empty stored id to registration through openTransactionFlow.
 */
package com.quarilia.presentation.view.dashboard.play

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.ArenaGameFaqsRequest
import com.quarilia.data.cloud.request.ArenaGameListRequest
import com.quarilia.data.cloud.request.ArenaLeaderBoardForPlayTabRequest
import com.quarilia.data.cloud.request.FollowPortfolioRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.dashboard.home.investments.StockDetailsModel
import com.quarilia.presentation.view.dashboard.portfolio.adapter.ArenaEventAdapter
import com.quarilia.presentation.view.dashboard.portfolio.adapter.FaqAdapter
import com.quarilia.presentation.view.dashboard.portfolio.arena.ArenaDetails
import com.quarilia.presentation.view.dashboard.portfolio.arena.ArenaGameTypeSheet
import com.quarilia.presentation.view.dashboard.portfolio.arena.ArenaPortfolioItem
import com.quarilia.presentation.view.dashboard.portfolio.arena.ArenaRulesBottomSheet
import com.quarilia.presentation.view.dashboard.portfolio.arena.ArenaViewModel
import com.quarilia.presentation.view.dashboard.portfolio.geniepoints.FaqsModel
import com.quarilia.presentation.view.dashboard.portfolio.model.GamesTypeModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.DialogUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.text.ViewUtils

/**
 * Play tab showing three sections: the arena game list, a Daily/Weekly/Monthly leaderboard and the
 * arena FAQs. pageNumber pages the arena list and leaderboardPageNumber pages the leaderboard.
 */
class PlayFragment : BaseFragment<ArenaViewModel>(), View.OnClickListener, ArenaLeaderboardAdapter.OnFollowListener,
    FaqAdapter.FaqListener {

    /**
     * Flags exactly the entries of gameTypeOptions that are equal (by ==, so equals()) to the
     * picked entry and clears the rest. For example, picking "Weekly Games" from the four options
     * built in initGameTypeOptions leaves only index 2 flagged. The sheet shown by
     * showGameTypePicker receives this same list, so the flags it reads come from here.
     */
    private fun markSelectedGameType(selected: GamesTypeModel) {
        for ((index, data) in gameTypeOptions.withIndex()) {
            gameTypeOptions[index].isSelected = data == selected
        }
    }

    /**
     * Copies each argument onto a new request object field by field. Each arena list load in this
     * fragment goes through here, with a page size of 10 and either empty date strings or
     * startDate/endDate, depending on the gameCycles branch at the call site.
     */
    private fun buildArenaGameListRequest(
        gameCycles: MutableList<String>,
        pageNumber: Int,
        pageSize: Int,
        userId: Int,
        duration: String,
        startDate: String,
        endDate: String
    ): ArenaGameListRequest {
        var request = ArenaGameListRequest()
        request.gameCyles = gameCycles
        request.pageNo = pageNumber
        request.pageSize = pageSize
        request.userId = userId
        request.duration = duration
        request.startRangeDate = startDate
        request.endRangeDate = endDate
        return request
    }

    /**
     * Sends one FAQ request, with constructor arguments 0 and 3, to the view model. The reply
     * arrives through geniePointsLiveData, which observeFaqs watches.
     */
    private fun loadArenaFaqs() {
        val faqs = ArenaGameFaqsRequest(
            0, 3
        )
        viewModel.loadGameFaqs(faqs)
    }

    /**
     * An empty stored id becomes 0, so every request built for a user who is not signed in carries
     * user id 0. A non-empty id that is not a decimal integer makes Integer.parseInt throw
     * NumberFormatException.
     */
    private fun parseUserId(): Int {
        if (preferenceHelper.getUserId().isNotEmpty())
            return Integer.parseInt(preferenceHelper.getUserId())
        else
            return 0
    }

    /**
     * Wires the arena list: a vertical layout manager, four row callbacks given to
     * ArenaEventAdapter in constructor order, and a scroll listener that asks for the next page.
     * This must run before onResume touches arenaAdapter, because the lateinit property is only
     * set here.
     */
    private fun setupArenaRecyclerView() {
        val mLinearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        view!!.findViewById<RecyclerView>(ViewIds.rv_arena).layoutManager = mLinearLayoutManager
        val context = requireContext()

        // Share and invite do the same thing: they share a link built from the row's tradeCount,
        // and they do nothing when tradeCount is null.
        val onShareRequested: (StockDetailsModel) -> Unit = { share ->
            share.tradeCount?.let { shareArenaChallenge(it) }
        }
        // A user counts as signed in when the stored user id is non-empty. A signed-in user goes
        // to the game detail screen if the row is active, otherwise to the join screen; active ==
        // null counts as not active. The model is passed as a Serializable under "ArenaGameModel".
        val onViewDetails: (StockDetailsModel) -> Unit = { viewDetails ->
            if (preferenceHelper.getUserId().length > 0) {
                if (viewDetails.active == true) {
                    val bundle = Bundle()
                    bundle.putSerializable("ArenaGameModel", viewDetails)
                    navigator.openArenaGameDetail(fragmentContext, bundle)
                } else {
                    val bundle = Bundle()
                    bundle.putSerializable("ArenaGameModel", viewDetails)
                    navigator.openJoinArenaGame(fragmentContext, bundle)
                }
            } else {
                openTransactionFlow()
            }
        }

        val onInviteAction: (StockDetailsModel) -> Unit = { share ->

            share.tradeCount?.let { shareArenaChallenge(it) }

        }
        // Unlike onViewDetails, this does nothing when tradeCount is null. An active game only
        // shows a message, and an inactive game opens the join screen.
        val onJoinOrGoToArenaDetails: (StockDetailsModel) -> Unit = { viewDetails ->
            if (preferenceHelper.getUserId().length > 0) {
                viewDetails.tradeCount?.let {
                    if (viewDetails.active == true) {
                        showMessage("You have already joined this game", view)
                    } else {
                        val bundle = Bundle()
                        bundle.putSerializable("ArenaGameModel", viewDetails)
                        navigator.openJoinArenaGame(fragmentContext, bundle)
                    }

                }
            } else {
                openTransactionFlow()
            }

        }

        // The boolean passed as the second argument is false here; its meaning lives in
        // ArenaEventAdapter. The four lambdas must stay in this order to match the adapter's
        // parameters.
        arenaAdapter =
            ArenaEventAdapter(
                context,
                false,
                onShareRequested,
                onViewDetails,
                onInviteAction,
                onJoinOrGoToArenaDetails
            )
        view!!.findViewById<RecyclerView>(ViewIds.rv_arena).adapter = arenaAdapter
        // Loads the next page when the list is scrolled down (dy > 0) and can no longer scroll
        // further down (canScrollVertically(1) is false), meaning the user reached the bottom. It
        // reads the current pageNumber, which the arena observer advances only after a non-empty
        // response.
        view!!.findViewById<RecyclerView>(ViewIds.rv_arena).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) {
                    if (!view!!.findViewById<RecyclerView>(ViewIds.rv_arena).canScrollVertically(1)) {
                        // As set in onResume, gameCycles holds "Upcoming" and "Live" (size 2), so
                        // this branch sends empty start and end dates. The else branch, which
                        // sends startDate/endDate, is used only when one cycle or none is present.
                        if (gameCycles.size > 1) {
                            viewModel.loadArenaGameList(
                                buildArenaGameListRequest(
                                    gameCycles,
                                    pageNumber,
                                    10,
                                    parseUserId(),
                                    duration,
                                    "", ""
                                )
                            )
                        } else {
                            viewModel.loadArenaGameList(
                                buildArenaGameListRequest(
                                    gameCycles,
                                    pageNumber,
                                    10,
                                    parseUserId(),
                                    duration,
                                    startDate, endDate
                                )
                            )
                        }
                    }
                }

            }
        })
    }

    /**
     * Creates the FAQ backing list and adapter. faqs starts empty and is handed to FaqAdapter, and
     * FAQs later arrive through addFaqs in observeFaqs.
     */
    private fun setupFaqRecyclerView() {
        faqs = ArrayList<FaqsModel>()
        val context = requireContext()

        // canScrollVertically returns false, so the FAQ list never scrolls by itself.
        val mLinearLayoutManager =
            object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        view!!.findViewById<RecyclerView>(ViewIds.rv_faq).layoutManager = mLinearLayoutManager
        geniePointsFaqsAdapter =
            FaqAdapter(
                context,
                faqs,
                this
            )
        view!!.findViewById<RecyclerView>(ViewIds.rv_faq).adapter = geniePointsFaqsAdapter
    }

    /**
     * Stores the light theme and "Pro" mode before opening registration with From = "TRANSACTION".
     * Every sign-in gate in this fragment, and the register button, lands here.
     */
    private fun openTransactionFlow() {
        preferenceHelper.saveThemeType("LightTheme")
        preferenceHelper.saveUserMode("Pro")
        val bundle = bundleOf("From" to "TRANSACTION")
        navigator.openRegistration(requireActivity(), bundle, true)
    }

    /**
     * Adds three unselected period entries to dateFilterOptions without clearing the list first. A
     * second call would therefore add them again.
     */
    private fun initDurationOptions() {
        dateFilterOptions.add(GamesTypeModel("Daily", false))
        dateFilterOptions.add(GamesTypeModel("Weekly", false))
        dateFilterOptions.add(GamesTypeModel("Monthly", false))
    }

    /**
     * Clears first, so calling this again rebuilds the list instead of duplicating it. "All Games"
     * starts selected, and duration is set to "All" to match, so the first arena load filters on
     * "All".
     */
    private fun initGameTypeOptions() {
        gameTypeOptions.clear()
        gameTypeOptions.add(GamesTypeModel("All Games", true))
        duration = "All"
        gameTypeOptions.add(GamesTypeModel("Daily Games", false))
        gameTypeOptions.add(GamesTypeModel("Weekly Games", false))
        gameTypeOptions.add(GamesTypeModel("Monthly Games", false))

    }

    /**
     * type picks the label format. "Daily" shows one formatted date. "Weekly" and "Monthly" show a
     * range, with name as the start and code as the end joined by "-". Any other type leaves both
     * labels unchanged. The leaderboard observer passes currency as type, displayName as name,
     * code as code and name as lastUpdated.
     */
    private fun updateDateLabels(type: String, name: String, code: String, lastUpdated: String) {
        when (type) {
            "Daily" -> {
                view!!.findViewById<androidx.appcompat.widget.AppCompatTextView>(ViewIds.text_date).setText(DateFormatUtils.formatIsoToDayMonthNameYear(name))
                view!!.findViewById<androidx.appcompat.widget.AppCompatTextView>(ViewIds.text_last_updated).setText("Last Update - " + DateFormatUtils.formatIsoToDayMonthYearTime(lastUpdated))
            }
            "Weekly", "Monthly" -> {
                view!!.findViewById<androidx.appcompat.widget.AppCompatTextView>(ViewIds.text_date).setText(DateFormatUtils.formatIsoToDayMonth(name) + "-" + DateFormatUtils.formatIsoToDayMonthNameYear(code))
                view!!.findViewById<androidx.appcompat.widget.AppCompatTextView>(ViewIds.text_last_updated).setText("Last Update - " + DateFormatUtils.formatIsoToDayMonthYearTime(lastUpdated))
            }
        }

    }

    /**
     * Reacts only to SUCCESS emissions. A non-empty list is copied into a new ArrayList and
     * appended through addFaqs. The no-data label then follows the adapter's total item count, not
     * the size of this response.
     */
    private fun observeFaqs() {
        viewModel.geniePointsLiveData.observe(viewLifecycleOwner, Observer { promotion ->
            if (promotion.status == ResourceStatus.SUCCESS) {
                // data is force-unwrapped, so a SUCCESS emission with null data throws a
                // NullPointerException here.
                promotion.data!!.let {
                    if (it.size > 0) {
                        val faqs = ArrayList<FaqsModel>()
                        faqs.addAll(it)
                        geniePointsFaqsAdapter.addFaqs(faqs)

                    }
                }
                // An empty response after earlier FAQs were added keeps the label hidden, because
                // itemCount still counts the older rows.
                if (geniePointsFaqsAdapter.itemCount== 0) {
                    ViewUtils.makeViewsVisible(view!!.findViewById<androidx.appcompat.widget.AppCompatTextView>(ViewIds.text_no_data_found))
                } else {
                    ViewUtils.makeViewsGone(view!!.findViewById<androidx.appcompat.widget.AppCompatTextView>(ViewIds.text_no_data_found))
                }
            }
        })


    }
    /**
     * Arena list counter. Each non-empty arena list response increments it, and game-type picks
     * reset it to 0.
     */
    var pageNumber = 0
    /**
     * Leaderboard counter. Tab clicks reset it to 0, and the leaderboard observer reads it to
     * decide whether to show the empty state.
     */
    private var leaderboardPageNumber = 0
    /**
     * Filter value sent with each arena list request. It starts empty, becomes "All" in
     * initGameTypeOptions, and is then set by the game-type picker to "All", "Daily", "Weekly",
     * "Monthly" or "Custom".
     */
    var duration = ""
    /**
     * Set in setupArenaRecyclerView. onResume, the picker and the arena observer all read it, so
     * they throw UninitializedPropertyAccessException if they run before that setup.
     */
    lateinit var arenaAdapter: ArenaEventAdapter

    /**
     * Replaced with a new empty list in setupFaqRecyclerView. FaqAdapter is built from this list.
     */
    lateinit var faqs: ArrayList<FaqsModel>
    lateinit var geniePointsFaqsAdapter: FaqAdapter

    /**
     * Game cycles sent with each arena request. onResume rebuilds it as "Upcoming" and "Live", and
     * its size decides whether empty dates or startDate/endDate are sent.
     */
    val gameCycles = ArrayList<String>()
    lateinit var leaderBoardAdapter: ArenaLeaderboardAdapter
    /**
     * Last picked game type without the " Games" suffix, for example "Weekly". Each picker branch
     * copies it into duration.
     */
    var selectedGameType = ""
    /**
     * The four game-type entries built by initGameTypeOptions. The same list is handed to both
     * bottom sheets and is mutated by markSelectedGameType.
     */
    private val gameTypeOptions: ArrayList<GamesTypeModel> = ArrayList()
    private val dateFilterOptions: ArrayList<GamesTypeModel> = ArrayList()

    /**
     * Builds the leaderboard list and its adapter with three callbacks: open a portfolio, a no-op
     * callback passed in the fifth position, and follow/unfollow. initView calls this after the
     * Weekly performClick, which is why onClick checks isInitialized before clearing the adapter.
     */
    private fun setupLeaderboard() {
        val context = requireContext()

        val mLinearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        view!!.findViewById<RecyclerView>(ViewIds.rv_leaderboard).layoutManager = mLinearLayoutManager
        // Maps the tapped leaderboard row onto a new Portfolio: tradeCount comes from
        // followerCount (0 when null), currency comes from lastUpdated, and isDefault is true. The
        // same object goes into the bundle under both "PortfolioDetails" and "ArenaPortfolio",
        // together with From = "ShowPortfolio".
        val onViewOwnPortfolio =
            fun(other: ArenaPortfolioItem) {
                val bundle = Bundle()
                val portfolio = PortfolioListResponse.Portfolio()
                portfolio.tradeCount = other.followerCount ?: 0
                portfolio.currency = other.lastUpdated
                portfolio.isDefault = true
                bundle.putSerializable("PortfolioDetails", portfolio)
                bundle.putSerializable("ArenaPortfolio", portfolio)
                bundle.putString("From", "ShowPortfolio")
                // The mode is switched to "Play" only when arenaPortfolioModel has been assigned
                // and its description is not "Live". If it was never assigned, the stored mode is
                // left unchanged.
                if (::arenaPortfolioModel.isInitialized && arenaPortfolioModel.description != "Live") {
                    preferenceHelper.saveUserMode("Play")
                }
                navigator.openPortfolio(fragmentContext, bundle)
            }

        // Only isFollowing == true sends "Unfollow". false and null both send "Follow". Both carry
        // followerCount (0 when null) and the parsed user id.
        val onToggleFollow: (ArenaPortfolioItem, Boolean?) -> Unit =
            fun(portfolio: ArenaPortfolioItem, isFollowing: Boolean?) {
                if (isFollowing == true) {
                    viewModel.followPortfolio(FollowPortfolioRequest("Unfollow", portfolio.followerCount ?: 0, parseUserId()))
                } else {
                    viewModel.followPortfolio(FollowPortfolioRequest("Follow", portfolio.followerCount ?: 0, parseUserId()))
                }
            }
        // The first argument is an empty string and the fifth is a callback that does nothing.
        // This fragment also registers itself as the OnFollowListener.
        leaderBoardAdapter =
            ArenaLeaderboardAdapter(
                "",
                context!!,
                this,
                onViewOwnPortfolio, fun(own: ArenaPortfolioItem) {},
                onToggleFollow
            )
        view!!.findViewById<RecyclerView>(ViewIds.rv_leaderboard).adapter = leaderBoardAdapter
    }

    /**
     * Not assigned in this fragment. The only read, in onViewOwnPortfolio, is guarded by
     * isInitialized.
     */
    lateinit var arenaPortfolioModel: ArenaDetails

    override fun getLayoutId(): Int = R.layout.fragment_play_tab

    /**
     * Logs the screen view before calling super.onAttach.
     */
    override fun onAttach(context: Context) {
        utils.logScreenView(
            utils.portfolioArena,
            PlayFragment::class.java.simpleName
        )
        super.onAttach(context)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Stops the view model's auto refresh while the fragment is paused. onResume turns it back on
     * after reloading, so refreshing happens only while the screen is in front.
     */
    override fun onPause() {
        super.onPause()
        viewModel.disableAutoRefresh()
    }

    /**
     * Each resume restarts the arena list from the first page. It clears the adapter, resets
     * pageNumber to 0, rebuilds gameCycles and requests page 0 with the current duration. Because
     * gameCycles is rebuilt to two entries just before the check, the empty-date branch is the one
     * taken here.
     */
    override fun onResume() {
        super.onResume()
        ViewUtils.makeViewsVisible(view!!.findViewById<CardView>(ViewIds.ll_arena))
        ViewUtils.makeViewsVisible(view!!.findViewById<androidx.appcompat.widget.LinearLayoutCompat>(ViewIds.ll_play_tab_frag))
        arenaAdapter.clearItems()
        pageNumber = 0
        // Clearing before adding keeps gameCycles at exactly two entries over repeated resumes
        // instead of growing each time.
        gameCycles.clear()
        gameCycles.add("Upcoming")
        gameCycles.add("Live")

        if (gameCycles.size > 1) {
            viewModel.loadArenaGameList(
                buildArenaGameListRequest(
                    gameCycles,
                    pageNumber,
                    10,
                    parseUserId(),
                    duration,
                    "", ""
                )
            )
        } else {
            viewModel.loadArenaGameList(
                buildArenaGameListRequest(
                    gameCycles,
                    pageNumber,
                    10,
                    parseUserId(),
                    duration,
                    startDate, endDate
                )
            )
        }
        // Auto refresh is enabled only after the first page request has been sent.
        viewModel.enableAutoRefresh()
    }

    /**
     * Order matters here. The arena list must be set up before anything touches arenaAdapter, and
     * game-type options are built before duration is read. The Weekly tab is clicked before the
     * leaderboard adapter and observers exist, so its request goes out before observeViewModel
     * registers the leaderboard observer, and the reply is picked up when the observer attaches.
     */
    override fun initView() {
        if (preferenceHelper.customerType == AppConstants.ACCESSOR.customerLoginKey) {
            ViewUtils.makeViewsVisible(view!!.findViewById<CardView>(ViewIds.ll_arena))
            ViewUtils.makeViewsVisible(view!!.findViewById<androidx.appcompat.widget.LinearLayoutCompat>(ViewIds.ll_play_tab_frag))
        } else {
            ViewUtils.makeViewsVisible(view!!.findViewById<CardView>(ViewIds.ll_arena))
            ViewUtils.makeViewsVisible(view!!.findViewById<androidx.appcompat.widget.LinearLayoutCompat>(ViewIds.ll_play_tab_frag))
        }
        hideActivityProgress()

        setupArenaRecyclerView()
        initGameTypeOptions()
        initDurationOptions()
        view!!.findViewById<RelativeLayout>(ViewIds.spinner_games).setOnClickListener(this)
        view!!.findViewById<TextView>(ViewIds.tv_view_all_arena).setOnClickListener(this)
        view!!.findViewById<androidx.appcompat.widget.AppCompatTextView>(ViewIds.tv_view_all).setOnClickListener(this)
        view!!.findViewById<TextView>(ViewIds.tv_view_all_faq).setOnClickListener(this)
        view!!.findViewById<androidx.appcompat.widget.AppCompatButton>(ViewIds.btnDaily).setOnClickListener(this)
        view!!.findViewById<androidx.appcompat.widget.AppCompatButton>(ViewIds.btnWeekly).setOnClickListener(this)
        view!!.findViewById<androidx.appcompat.widget.AppCompatButton>(ViewIds.btnMonthly).setOnClickListener(this)
        view!!.findViewById<androidx.appcompat.widget.AppCompatButton>(ViewIds.btn_view_rules).setOnClickListener(this)
        view!!.findViewById<androidx.appcompat.widget.AppCompatButton>(ViewIds.btnRegister).setOnClickListener(this)
        // Selects Weekly as the default leaderboard period through the same onClick path a user
        // tap takes, which styles the tabs and sends page 0.
        view!!.findViewById<androidx.appcompat.widget.AppCompatButton>(ViewIds.btnWeekly).performClick()

        observeViewModel()
        setupLeaderboard()
        setupFaqRecyclerView()
        loadArenaFaqs()
        observeFaqs()
        // The coachmarks appear at each initView until a coachmark dialog stores the flag as true.
        if (!preferenceHelper.getPlayGuideShown()) {
            showCoachmarkOne()
        }
    }

    /**
     * Handles every click listener registered in initView. The three period buttons share one
     * pattern: highlight their own tint, make the other two white, swap the text colors, reset
     * leaderboardPageNumber to 0, request that period with a page size of 5, and clear the
     * leaderboard rows.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Registered in initView, but this branch does nothing.
            R.id.tv_view_all -> {

            }
            R.id.tv_view_all_arena -> navigator.openViewAll(context)
            R.id.tv_view_all_faq -> navigator.openArenaGamesFaqs(context)
            R.id.btn_view_rules -> {
                showArenaActionSheet()
            }
            R.id.spinner_games -> {
                showGameTypePicker()
            }

            // Daily tab. Apart from the period text, the order in which the buttons are styled and
            // the value sent to buildLeaderboardRequest, it matches the Weekly and Monthly
            // branches.
            R.id.btnDaily -> {


                view!!.findViewById<androidx.appcompat.widget.AppCompatTextView>(ViewIds.text_timestamp).text = "Daily"
                view!!.findViewById<androidx.appcompat.widget.AppCompatButton>(ViewIds.btnDaily).setBackgroundTintList(
                    ContextCompat.getColorStateList(requireContext(), R.color.tab_color_highlight)
                )

                view!!.findViewById<androidx.appcompat.widget.AppCompatButton>(ViewIds.btnWeekly).setBackgroundTintList(
                    ContextCompat.getColorStateList(requireContext(), R.color.colorWhite)
                )


                view!!.findViewById<androidx.appcompat.widget.AppCompatButton>(ViewIds.btnMonthly).backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.colorWhite)
                view!!.findViewById<androidx.appcompat.widget.AppCompatButton>(ViewIds.btnDaily).setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.colorWhite)
                )

                view!!.findViewById<androidx.appcompat.widget.AppCompatButton>(ViewIds.btnWeekly).setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.colorSelectedDot)
                )


                view!!.findViewById<androidx.appcompat.widget.AppCompatButton>(ViewIds.btnMonthly).setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.colorSelectedDot)
                )
                // Resetting to 0 also tells the leaderboard observer to show its no-data label if
                // this request returns nothing.
                leaderboardPageNumber = 0

                viewModel.loadPlayTabLeaderBoard(buildLeaderboardRequest("Daily", leaderboardPageNumber, 5, parseUserId()))
                // The guard is needed because initView's performClick on Weekly reaches this code
                // before setupLeaderboard has assigned the adapter.
                if (::leaderBoardAdapter.isInitialized) {
                    leaderBoardAdapter.clearItems()
                }
            }
            // Weekly tab, also triggered once from initView. It sends "Weekly" with page 0 and
            // size 5.
            R.id.btnWeekly -> {
                view!!.findViewById<androidx.appcompat.widget.AppCompatTextView>(ViewIds.text_timestamp).text = "Weekly"
                view!!.findViewById<androidx.appcompat.widget.AppCompatButton>(ViewIds.btnWeekly).setBackgroundTintList(
                    ContextCompat.getColorStateList(requireContext(), R.color.tab_color_highlight)
                )
                view!!.findViewById<androidx.appcompat.widget.AppCompatButton>(ViewIds.btnDaily).backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.colorWhite)


                view!!.findViewById<androidx.appcompat.widget.AppCompatButton>(ViewIds.btnMonthly).backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.colorWhite)
                view!!.findViewById<androidx.appcompat.widget.AppCompatButton>(ViewIds.btnWeekly).setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.colorWhite)
                )
                view!!.findViewById<androidx.appcompat.widget.AppCompatButton>(ViewIds.btnDaily).setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.colorSelectedDot)
                )

                view!!.findViewById<androidx.appcompat.widget.AppCompatButton>(ViewIds.btnMonthly).setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.colorSelectedDot)
                )
                leaderboardPageNumber = 0
                viewModel.loadPlayTabLeaderBoard(buildLeaderboardRequest("Weekly", leaderboardPageNumber, 5, parseUserId()))
                if (::leaderBoardAdapter.isInitialized) {
                    leaderBoardAdapter.clearItems()
                }
            }
            // Monthly tab. It sends "Monthly" with page 0 and size 5.
            R.id.btnMonthly -> {
                view!!.findViewById<androidx.appcompat.widget.AppCompatTextView>(ViewIds.text_timestamp).text = "Monthly"
                view!!.findViewById<androidx.appcompat.widget.AppCompatButton>(ViewIds.btnMonthly).setBackgroundTintList(
                    ContextCompat.getColorStateList(requireContext(), R.color.tab_color_highlight)
                )
                view!!.findViewById<androidx.appcompat.widget.AppCompatButton>(ViewIds.btnDaily).backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.colorWhite)


                view!!.findViewById<androidx.appcompat.widget.AppCompatButton>(ViewIds.btnWeekly).backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.colorWhite)


                view!!.findViewById<androidx.appcompat.widget.AppCompatButton>(ViewIds.btnMonthly).setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.colorWhite)
                )
                view!!.findViewById<androidx.appcompat.widget.AppCompatButton>(ViewIds.btnWeekly).setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.colorSelectedDot)
                )

                view!!.findViewById<androidx.appcompat.widget.AppCompatButton>(ViewIds.btnDaily).setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.colorSelectedDot)
                )
                leaderboardPageNumber = 0
                viewModel.loadPlayTabLeaderBoard(buildLeaderboardRequest("Monthly", leaderboardPageNumber, 5, parseUserId()))
                if (::leaderBoardAdapter.isInitialized) {
                    leaderBoardAdapter.clearItems()
                }
            }
            R.id.btnRegister -> {
                openTransactionFlow()
            }

        }
    }

    /**
     * Registers the arena, alert and leaderboard observers tied to viewLifecycleOwner, so they
     * stop when the view is destroyed. A null or empty arena emission changes nothing, which
     * leaves pageNumber where it was.
     */
    fun observeViewModel() {
        viewModel.arenaGameListLiveData.observe(viewLifecycleOwner, Observer { arenaGameList ->
            arenaGameList?.data?.let { arenaGame ->
                if (arenaGame.isNotEmpty()) {
                    // pageNumber advances only on a non-empty page, so the next scroll to the
                    // bottom asks for the following page. Rows are then cleared and replaced with
                    // this response.
                    pageNumber++
                    arenaAdapter.clearItems()
                    // The cast throws ClassCastException if the list the view model emits is not
                    // an ArrayList.
                    arenaAdapter.updateItems(arenaGame as ArrayList<StockDetailsModel>)
                }

            }
        })

        // data is force-unwrapped, so a null emission throws. A non-null wrapper with null inner
        // data shows nothing.
        viewModel.alertLiveData.observe(viewLifecycleOwner, Observer { data ->
            run {
                data!!.data?.let { showSnackbar(it.message, view) }
            }
        })
        // A non-empty response hides the no-data label, keeps the list, appends it to the adapter
        // and fills the date labels from the first row. An empty or null response shows no-data
        // only while leaderboardPageNumber is 0.
        viewModel.playTabLeaderBoardLiveData.observe(viewLifecycleOwner, Observer { leaderBoardResponse ->
            val portfolios = leaderBoardResponse.data
            if (portfolios != null && portfolios.size > 0) {
                ViewUtils.makeViewsGone(view!!.findViewById<androidx.appcompat.widget.AppCompatTextView>(ViewIds.text_no_data))
                // Keeps the latest non-empty page in leaderboardItems. The cast fails with
                // ClassCastException if the list is not an ArrayList.
                leaderboardItems = portfolios as ArrayList<ArenaPortfolioItem>
                leaderBoardAdapter.addItems(portfolios)
                if (portfolios.isNotEmpty()) {
                    // The first row carries the period details for the date labels: currency holds
                    // the period type, displayName the start date, code the end date, and name the
                    // last-update time. Each is turned into a String with toString(), so a null
                    // field becomes the text "null".
                    val portfolio = portfolios[0]
                    updateDateLabels(
                        portfolio.currency.toString(),
                        portfolio.displayName.toString(),
                        portfolio.code.toString(),
                        portfolio.name.toString()
                    )


                }
            } else if (leaderboardPageNumber == 0 && (leaderBoardResponse.data == null || leaderBoardResponse.data!!.isEmpty())) {
                // Shown only for the first page (leaderboardPageNumber == 0), which each tab click
                // resets.
                ViewUtils.makeViewsVisible(view!!.findViewById<androidx.appcompat.widget.AppCompatTextView>(ViewIds.text_no_data))
            }
        })
    }


    /**
     * Replaced by each non-empty leaderboard page. Nothing in this fragment reads it.
     */
    var leaderboardItems = ArrayList<ArenaPortfolioItem>()

    /**
     * Passes its arguments to the request constructor in the same order. Every caller in this
     * fragment uses page size 5.
     */
    fun buildLeaderboardRequest(
        durationType: String,
        pageIndex: Int,
        pageSize: Int,
        userId: Int
    ): ArenaLeaderBoardForPlayTabRequest {
        return ArenaLeaderBoardForPlayTabRequest(durationType, pageIndex, pageSize, userId)
    }

    /**
     * Opens the game-type sheet with gameTypeOptions under the tag "choose_game_type". Nothing is
     * shown when there is no activity. A pick resets the arena list to page 0 for the new
     * duration, updates the header label and moves the selection flag.
     */
    private fun showGameTypePicker() {
        val frManager = activity?.supportFragmentManager
        frManager?.let { fragmentManager ->
            ArenaGameTypeSheet.newInstance(object : ObjectDialogListener {
                // The sheet reports itself through this callback, and it is dismissed at that
                // point.
                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                    bottmSheet.dismiss()
                }

                // data is cast to GamesTypeModel, so any other type throws ClassCastException. A
                // name that matches no branch changes nothing.
                override fun onObjectSelected(i: Int, data: Any) {
                    val gameType = data as GamesTypeModel
                    when (gameType.name) {
                        "All Games" -> {
                            // The value sent as duration has the " Games" suffix removed: "All
                            // Games" becomes "All". Every branch clears rows and resets pageNumber
                            // before loading, so the first response fills an empty list.
                            selectedGameType = "All"
                            duration = selectedGameType
                            arenaAdapter.clearItems()
                            pageNumber = 0
                            // Same gameCycles rule as the scroll listener: two or more cycles send
                            // empty dates, fewer send startDate/endDate.
                            if (gameCycles.size > 1) {
                                viewModel.loadArenaGameList(
                                    buildArenaGameListRequest(
                                        gameCycles,
                                        pageNumber,
                                        10,
                                        parseUserId(),
                                        duration,
                                        "", ""
                                    )
                                )
                            } else {
                                viewModel.loadArenaGameList(
                                    buildArenaGameListRequest(
                                        gameCycles,
                                        pageNumber,
                                        10,
                                        parseUserId(),
                                        duration,
                                        startDate, endDate
                                    )
                                )
                            }
                            // This branch is the only one that copies the picked name into the
                            // label. The other branches write fixed short text such as "Daily".
                            view!!.findViewById<TextView>(ViewIds.text_label_games).text = gameType.name.toString()
                            markSelectedGameType(gameType)
                        }
                        "Daily Games" -> {
                            selectedGameType = "Daily"
                            duration = selectedGameType
                            arenaAdapter.clearItems()
                            pageNumber = 0
                            if (gameCycles.size > 1) {
                                viewModel.loadArenaGameList(
                                    buildArenaGameListRequest(
                                        gameCycles,
                                        pageNumber,
                                        10,
                                        parseUserId(),
                                        duration,
                                        "", ""
                                    )
                                )
                            } else {
                                viewModel.loadArenaGameList(
                                    buildArenaGameListRequest(
                                        gameCycles,
                                        pageNumber,
                                        10,
                                        parseUserId(),
                                        duration,
                                        startDate, endDate
                                    )
                                )
                            }

                            view!!.findViewById<TextView>(ViewIds.text_label_games).text = "Daily"
                            markSelectedGameType(gameType)
                        }
                        "Weekly Games" -> {
                            selectedGameType = "Weekly"
                            duration = selectedGameType
                            arenaAdapter.clearItems()
                            pageNumber = 0
                            if (gameCycles.size > 1) {
                                viewModel.loadArenaGameList(
                                    buildArenaGameListRequest(
                                        gameCycles,
                                        pageNumber,
                                        10,
                                        parseUserId(),
                                        duration,
                                        "", ""
                                    )
                                )
                            } else {
                                viewModel.loadArenaGameList(
                                    buildArenaGameListRequest(
                                        gameCycles,
                                        pageNumber,
                                        10,
                                        parseUserId(),
                                        duration,
                                        startDate, endDate
                                    )
                                )
                            }

                            view!!.findViewById<TextView>(ViewIds.text_label_games).text = "Weekly"
                            markSelectedGameType(gameType)
                        }
                        "Monthly Games" -> {
                            selectedGameType = "Monthly"
                            duration = selectedGameType
                            arenaAdapter.clearItems()
                            pageNumber = 0
                            if (gameCycles.size > 1) {
                                viewModel.loadArenaGameList(
                                    buildArenaGameListRequest(
                                        gameCycles,
                                        pageNumber,
                                        10,
                                        parseUserId(),
                                        duration,
                                        "", ""
                                    )
                                )
                            } else {
                                viewModel.loadArenaGameList(
                                    buildArenaGameListRequest(
                                        gameCycles,
                                        pageNumber,
                                        10,
                                        parseUserId(),
                                        duration,
                                        startDate, endDate
                                    )
                                )
                            }

                            view!!.findViewById<TextView>(ViewIds.text_label_games).text = "Monthly"
                            markSelectedGameType(gameType)
                        }
                        "Custom Games" -> {
                            // Unlike the other branches, "Custom" always sends startDate and
                            // endDate, whatever gameCycles holds. gameTypeOptions as built by
                            // initGameTypeOptions has no "Custom Games" entry.
                            selectedGameType = "Custom"
                            duration = selectedGameType
                            arenaAdapter.clearItems()
                            pageNumber = 0
                            // Uses page 0 and size 10, like every other arena request here.
                            viewModel.loadArenaGameList(
                                buildArenaGameListRequest(
                                    gameCycles,
                                    pageNumber,
                                    10,
                                    parseUserId(),
                                    duration,
                                    startDate, endDate
                                )
                            )
                            view!!.findViewById<TextView>(ViewIds.text_label_games).text = "Custom"
                            markSelectedGameType(gameType)

                        }

                    }
                }
            }, gameTypeOptions).show(fragmentManager, "choose_game_type")
        }
    }

    /**
     * Date range sent when gameCycles has fewer than two entries, and always for the "Custom" game
     * type. Both start empty, and this fragment never assigns them.
     */
    var endDate = ""
    var startDate = ""
    /**
     * First coachmark. Skip stores the guide as shown. Next opens the second coachmark and closes
     * this one without storing the flag.
     */
    private fun showCoachmarkOne() {
        var view = DialogUtils.createDialog(requireContext(), R.layout.layout_play_coachmark_1, true, true)
        view.findViewById<TextView>(R.id.text_play_coachmark_1_skip).setOnClickListener {
            preferenceHelper.savePlayGuideShown(true)
            view.dismiss()
        }
        view.findViewById<TextView>(R.id.button_next_play).setOnClickListener {
            showCoachmarkTwo()
            view.dismiss()
        }
        view.show()

    }

    /**
     * Second coachmark. Skip and Next both store the guide as shown. Previous goes back to the
     * first coachmark without storing it, so leaving from there lets the guide appear again at the
     * next initView.
     */
    private fun showCoachmarkTwo() {
        var view = DialogUtils.createDialog(requireContext(), R.layout.layout_play_coachmark_2, true, true)
        view.findViewById<TextView>(R.id.text_play_coachmark_2_skip).setOnClickListener {
            preferenceHelper.savePlayGuideShown(true)
            view.dismiss()
        }
        view.findViewById<TextView>(R.id.button_next_play_2).setOnClickListener {
            preferenceHelper.savePlayGuideShown(true)
            view.dismiss()
        }
        // Moving back and forth opens a new dialog each time. The current one is dismissed after
        // the other is shown.
        view.findViewById<TextView>(R.id.button_previous_play_2).setOnClickListener {
            showCoachmarkOne()
            view.dismiss()
        }
        view.show()
    }


    /**
     * Opens the rules sheet with gameTypeOptions under the same "choose_game_type" tag as the
     * picker. Only selection index 0, which opens the arena FAQs, does anything; other indexes are
     * ignored.
     */
    private fun showArenaActionSheet() {
        val frManager = activity?.supportFragmentManager
        frManager?.let { fragmentManager ->
            ArenaRulesBottomSheet.create(object : ObjectDialogListener {
                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                    bottmSheet.dismiss()
                }

                override fun onObjectSelected(i: Int, data: Any) {
                    when (i) {
                        0 -> {
                            navigator.openArenaGamesFaqs(context)
                        }

                    }

                }

            }, gameTypeOptions).show(fragmentManager, "choose_game_type")
        }

    }
  /**
   * Shares a plain-text link to the arena game through the system chooser. tradeCount is placed in
   * the link's game query parameter and the subject is fixed. The link text is also written to the
   * log.
   */
  fun shareArenaChallenge(tradeCount: Int) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        val shareBody = """https://app.example/portfolio?active=arena&game=${tradeCount}"""
        val shareSubject = "Join Arena challenge"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject)
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        // createChooser makes the system show an app picker even when the user has set a default
        // app for ACTION_SEND.
        startActivity(Intent.createChooser(shareIntent, "Share via"));
        Logger.logInfo("Share body ${shareBody}")
    }

    /**
     * Keeps the default OnFollowListener behavior. Follow and unfollow requests from rows go
     * through onToggleFollow instead.
     */
    override fun onFollowRequested(position: ArenaPortfolioItem) {
        super.onFollowRequested(position)
    }

    /**
     * Adds nothing to the base behavior. The observers end with the view because they were
     * registered with viewLifecycleOwner.
     */
    override fun onDestroyView() {
        super.onDestroyView()

    }

}
