/*
 * Shows a paged leaderboard of public portfolios ranked by a ratio filter, which the user switches
 * between long term and short term with two radio buttons. initView builds the list and requests
 * page 0. A scroll listener asks for each later page. The leaderboard observer appends every
 * response and moves the paging state forward, and the radio handlers reset that state and reload.
 * The fields pageIndex, isLoading, isLastPage and ratioFilter are shared by all of these paths.
 * Tapping a row opens an action sheet whose choices open the portfolio, open an alert sheet, share
 * the portfolio, or follow or unfollow it; the follow reply toggles the row recorded in
 * lastPortfolioId.
 */
package com.quarilia.presentation.view.dashboard.portfolio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.FollowPortfolioRequest
import com.quarilia.data.cloud.request.LeaderBoardRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.dashboard.portfolio.adapter.LeaderboardAdapter
import com.quarilia.presentation.view.dashboard.portfolio.model.PortfolioLeaderBoardModel
import com.quarilia.presentation.view.portfolio.cancel.PortfolioAlertsSheet
import com.quarilia.presentation.view.stocks.alert.PortfolioActionsSheet
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.text.ViewUtils

class LeaderboardFragment : BaseFragment<PortfolioViewModel>(), View.OnClickListener,
    LeaderboardAdapter.LeaderboardListener {

    /**
     * Created in setupRecyclerView, so it must not be touched before initView has run that method;
     * the observers registered in onCreate also use it.
     */
    lateinit var stocksTagAdapter: LeaderboardAdapter

    /**
     * Zero-based number of the next page to request. It is reset to 0 on every filter change and
     * raised once per leaderboard response. For example, when page 0 arrives it becomes 1, so the
     * next scroll to the end requests page 1.
     */
    var pageIndex: Int = 0

    /**
     * Portfolio id of the latest follow or unfollow request (0 when the id is null); the
     * followLiveData observer reads it to know which row to toggle.
     */
    var lastPortfolioId: Int = 0

    /** Filter for Ratio */
    var ratioFilter: String = ""

    /** True while a leaderboard page request is waiting for its response. */
    private var isLoading = false

    /** True once an empty page has been received for the current ratio. */
    private var isLastPage = false

    /**
     * Logs the screen view under the leaderboard screen name, with this class's simple name,
     * before the base attach runs.
     */
    override fun onAttach(context: Context) {
        utils.logScreenView(
            utils.portfolioLeaderboard,
            LeaderboardFragment::class.java.getSimpleName(),
        )
        super.onAttach(context)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_leaderboard
    }

    /**
     * Observers are registered here with the fragment itself as lifecycle owner, so they are added
     * once per fragment instance rather than once per view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel()
    }

    /**
     * setupRecyclerView must run first, because clearLeaderboardItems below needs the adapter it
     * creates. The screen starts on the long-term ratio at page 0. isLoading is set before the
     * request so the scroll listener cannot send a second copy of it.
     */
    override fun initView() {
        setupRecyclerView()
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_calculations).setOnClickListener(this)
        requireView().findViewById<AppCompatRadioButton>(R.id.rd_short_term).setOnClickListener(this)
        requireView().findViewById<AppCompatRadioButton>(R.id.rd_long_term).setOnClickListener(this)
        stocksTagAdapter.clearLeaderboardItems()

        ratioFilter = "longTermRatio"
        pageIndex = 0
        isLastPage = false
        isLoading = true
        // The request is sent only when a user id is stored, since buildLeaderBoardRequest parses
        // that id as a number.
        if (!TextUtils.isEmpty(preferenceHelper.getUserId()))
            viewModel.loadLeaderBoard(
                buildLeaderBoardRequest(
                    10,
                    pageIndex,
                    "isPublic",
                    ratioFilter
                )
            )

        // The listener is added after the first request, and only scroll events from this list can
        // ask for more pages.
        requireView().findViewById<RecyclerView>(R.id.recycl_short_term_leaderboard).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Load the next page once the list is scrolled down to its end.
                if (dy > 0) {
                    // dy > 0 limits this to downward scrolls, and canScrollVertically(1) is false
                    // once nothing is left below. pageIndex only advances when a response arrives,
                    // so no further page is asked for until that request ends, nor after an empty page.
                    if (!isLoading && !isLastPage && !requireView().findViewById<RecyclerView>(R.id.recycl_short_term_leaderboard).canScrollVertically(1)) {
                        isLoading = true
                        viewModel.loadLeaderBoard(
                            buildLeaderBoardRequest(
                                10,
                                pageIndex,
                                "isPublic",
                                ratioFilter
                            )
                        )
                    }
                }
            }
        })

    }

    /**
     * The adapter gets this fragment as its listener, which is how row taps reach onRankSelected.
     * setHasFixedSize tells RecyclerView that item changes do not change the list's own size.
     */
    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recycl_short_term_leaderboard).layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        stocksTagAdapter = LeaderboardAdapter(requireContext(), this)
        requireView().findViewById<RecyclerView>(R.id.recycl_short_term_leaderboard).adapter = stocksTagAdapter
        requireView().findViewById<RecyclerView>(R.id.recycl_short_term_leaderboard).setHasFixedSize(true)
    }

    private fun observeViewModel() {

        // Each response raises pageIndex and clears isLoading. An empty page sets isLastPage,
        // which stops further scroll loads until a radio click resets it. For example, a full page
        // of 10 is appended and pageIndex goes from 0 to 1; a later empty page moves it to 2 and
        // ends paging. response.data is cast to an ArrayList, so it must be one and must not be
        // null.
        viewModel.leaderBoardStatusLiveData.observe(this, { response ->

            pageIndex++
            isLoading = false
            val portfolioLeaderBoardList: MutableList<PortfolioLeaderBoardModel?> =
                response.data as ArrayList<PortfolioLeaderBoardModel?>
            isLastPage = portfolioLeaderBoardList.isEmpty()
            stocksTagAdapter.addLeaderboardItems(portfolioLeaderBoardList as ArrayList<PortfolioLeaderBoardModel>)
        })

        // A request that ends (or fails) lets the next scroll ask again.
        viewModel.messageLiveData.observe(this, { if (it.status == ResourceStatus.ERROR) isLoading = false })

        // Only a reply with a non-empty message counts. It shows that message in a snackbar and
        // toggles the adapter row for lastPortfolioId, which onRankSelected set when it sent the
        // request.
        viewModel.followLiveData.observe(this, { response ->
            if (!TextUtils.isEmpty(response.data?.message)){
                showSnackbar(response.data?.message, view)
                stocksTagAdapter.toggleItemByRank(lastPortfolioId)
            }
        })
    }

    /**
     * Every caller passes 10 per page and the "isPublic" portfolio filter. The stored user id is
     * converted with toLong, which throws for a non-numeric id; callers check only that it is not
     * empty.
     */
    private fun buildLeaderBoardRequest(
        dataPerPage: Int, pageIndex: Int,
        portfolioFilter: String, ratioFilter: String
    ): LeaderBoardRequest {
        val request = LeaderBoardRequest()
        request.userId = preferenceHelper.getUserId().toLong()
        request.ratioFilter = ratioFilter
        request.portfolioFilter = portfolioFilter
        request.pageIndex = pageIndex
        request.dataPerPage = dataPerPage
        return request
    }

    /**
     * The action sheet opens only while the fragment is attached to an activity. It receives the
     * row's following flag (false when null) and the row owner's id. The string the sheet returns
     * picks the branch below, and any other string is ignored.
     */
    override fun onRankSelected(leaderBoardModel: PortfolioLeaderBoardModel) {
        val manager = activity?.supportFragmentManager
        if (manager != null) {
            val actionSheetFragment = PortfolioActionsSheet.newInstance(
                object : MessageDialogListener {
                    override fun onMessageSelected(data: String) {
                        Logger.logDebug("btm_sheet: $data")
                        when (data) {
                            "ShowPortfolio" -> {
                                val bundle = Bundle()
                                // tradeCount is set to the portfolio id (0 when null) and currency
                                // to the portfolio name; the object travels in the bundle under
                                // "PortfolioDetails".
                                val portfolios = PortfolioListResponse.Portfolio()
                                portfolios.tradeCount =
                                    leaderBoardModel.portfolioId ?: 0
                                portfolios.currency = leaderBoardModel.portfolioName
                                portfolios.isDefault = true
                                bundle.putSerializable("PortfolioDetails", portfolios)
                                // "From" becomes "MyPortfolio" when the stored user id equals the
                                // row owner's id, and otherwise the action string "ShowPortfolio".
                                // Both ids go through toInt, which throws for values that are not
                                // numbers.
                                if (preferenceHelper.getUserId().toInt() == leaderBoardModel.userId.toInt()) {
                                    bundle.putString("From", "MyPortfolio")
                                } else {
                                    bundle.putString("From", data)
                                }
                                navigator.openPortfolio(baseActivity, bundle)
                            }
                            "SetAlert" -> {
                                // The alert sheet's chosen string is passed on as "From", together
                                // with the portfolio id as text. A null id becomes the text "null"
                                // through the string template.
                                val fragment = PortfolioAlertsSheet.create(object :
                                    MessageDialogListener {
                                    override fun onMessageSelected(data: String) {
                                        val bundle = bundleOf(
                                            "From" to data
                                        )
                                        bundle.putString(
                                            "portfolio_id",
                                            "${leaderBoardModel.portfolioId}"
                                        )
                                        navigator.openValuePercentAlert(
                                            baseActivity,
                                            bundle
                                        )
                                        Logger.logDebug("btm_sheet: $data")
                                    }

                                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                        bottmSheet.dismiss()
                                    }
                                })
                                fragment.show(manager, "choose_alert")
                            }

                            "portfolioShare" -> {
                                sharePortfolio(leaderBoardModel)
                            }
                            "FollowPortfolio" -> {
                                // lastPortfolioId is set right after the request, so the
                                // followLiveData observer toggles the row this request was for.
                                viewModel.followPortfolio(
                                    FollowPortfolioRequest(
                                        "Follow",
                                        leaderBoardModel.portfolioId ?: 0,
                                        preferenceHelper.getUserId().toInt()
                                    )
                                )
                                lastPortfolioId = leaderBoardModel.portfolioId ?: 0
                            }

                            "UnFollowPortfolio" -> {
                                // Mirrors the follow branch with the "Unfollow" action and records
                                // the same id for the toggle.
                                viewModel.followPortfolio(
                                    FollowPortfolioRequest(
                                        "Unfollow",
                                        leaderBoardModel.portfolioId ?: 0,
                                        preferenceHelper.getUserId().toInt()
                                    )
                                )
                                lastPortfolioId = leaderBoardModel.portfolioId ?: 0
                            }
                        }
                    }

                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                        bottmSheet.dismiss()
                    }

                },
                leaderBoardModel.isFollowing ?: false,
                leaderBoardModel.userId
            )
            actionSheetFragment.show(manager, "action_leaderboard")
        }
        super.onRankSelected(leaderBoardModel)
    }

    /**
     * Sends a plain-text share intent whose body is built from the portfolio id. The chooser lets
     * the user pick which app receives it.
     */
    fun sharePortfolio(leaderBoardModel: PortfolioLeaderBoardModel) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        val shareBody =
            "https://share.example/portfolio/${leaderBoardModel.portfolioId}/public"

        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Portfolio details")
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        startActivity(Intent.createChooser(sharingIntent, "Share via"))
    }

    /**
     * Each radio branch repeats the reset done in initView: it clears the list, sets the ratio
     * filter, sets pageIndex to 0, clears isLastPage and marks a request in flight, then reloads
     * page 0 for the chosen ratio.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.rd_short_term -> {
                // The tapped radio and the other radio are passed to ViewUtils with the current
                // theme name.
                requireView().findViewById<AppCompatRadioButton>(R.id.rd_short_term).also { radio ->
                    ViewUtils.setOneToManyRadioSelector(
                        radio,
                        arrayOf<RadioButton>(requireView().findViewById<AppCompatRadioButton>(R.id.rd_long_term)),
                        preferenceHelper.getThemeName()
                    )
                }
                stocksTagAdapter.clearLeaderboardItems()
                ratioFilter = "shortTermRatio"
                pageIndex = 0
                isLastPage = false
                isLoading = true

                if (!TextUtils.isEmpty(preferenceHelper.getUserId()))
                    viewModel.loadLeaderBoard(
                        buildLeaderBoardRequest(
                            10,
                            pageIndex,
                            "isPublic",
                            ratioFilter
                        )
                    )
            }

            R.id.rd_long_term -> {
                requireView().findViewById<AppCompatRadioButton>(R.id.rd_long_term).also { radio ->
                    ViewUtils.setOneToManyRadioSelector(
                        radio,
                        arrayOf<RadioButton>(requireView().findViewById<AppCompatRadioButton>(R.id.rd_short_term)),
                        preferenceHelper.getThemeName()
                    )
                }
                stocksTagAdapter.clearLeaderboardItems()
                ratioFilter = "longTermRatio"
                pageIndex = 0
                isLastPage = false
                isLoading = true
                if (!TextUtils.isEmpty(preferenceHelper.getUserId()))
                    viewModel.loadLeaderBoard(
                        buildLeaderBoardRequest(
                            10,
                            pageIndex,
                            "isPublic",
                            ratioFilter
                        )
                    )
            }
            // Opens the calculation sheet with a listener whose methods do nothing, under an empty
            // tag, and only while an activity is attached.
            R.id.ll_calculations -> {
                val manager = activity?.supportFragmentManager
                if (manager != null) {
                    val dialog = CalculationBottomSheet.create(object : MessageDialogListener {
                        override fun onMessageSelected(data: String) {
                        }

                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                        }
                    })
                    dialog.show(manager, "")
                }

            }
        }

    }

}
