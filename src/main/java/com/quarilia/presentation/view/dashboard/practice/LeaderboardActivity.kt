/*
 * Shows a paged list of public portfolios ranked by a long-term or short-term ratio, and lets the
 * user act on a row. initView builds the recycler and observers and then asks for page 0 with 10
 * rows. The scroll listener asks for later pages, and the leaderboard observer appends each page,
 * advances pageIndex and clears isLoading. Tapping a row opens an action sheet for a stored user,
 * whose choices LeaderboardActionListener handles; with no stored user it opens the portfolio
 * directly. A follow or unfollow stores the row's portfolio id in selectedPortfolioId so that the
 * follow result can toggle that row.
 */
package com.quarilia.presentation.view.dashboard.practice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.FollowPortfolioRequest
import com.quarilia.data.cloud.request.LeaderBoardRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.portfolio.CalculationBottomSheet
import com.quarilia.presentation.view.dashboard.portfolio.PortfolioViewModel
import com.quarilia.presentation.view.dashboard.portfolio.adapter.LeaderboardAdapter
import com.quarilia.presentation.view.dashboard.portfolio.model.PortfolioLeaderBoardModel
import com.quarilia.presentation.view.portfolio.PortfolioDeleteResult
import com.quarilia.presentation.view.portfolio.cancel.PortfolioAlertsSheet
import com.quarilia.presentation.view.stocks.alert.PortfolioActionsSheet
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.AppLogger
import com.quarilia.presentation.view.utils.text.ViewUtils

class LeaderboardActivity : BaseActivity<PortfolioViewModel>(), View.OnClickListener,
    LeaderboardAdapter.LeaderboardListener {

    companion object FACTORY {
        fun createIntent(context: Context): Intent {
            return Intent(context, LeaderboardActivity::class.java)
        }
    }

    /**
     * Assigned in setupRecycler. Any use before initView reaches that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var stocksTagAdapter: LeaderboardAdapter

    /**
     * The next page to request. Only the leaderboard observer advances it, and every filter change
     * resets it to 0.
     */
    var pageIndex = 0
    /**
     * Holds "longTermRatio" or "shortTermRatio". Every request sends it, so pages loaded by
     * scrolling keep the filter the user last chose.
     */
    var ratioFilter = ""
        private set
    /**
     * Set by the follow and unfollow actions, and 0 when the row has no portfolioId. The follow
     * observer reads it to find the row to toggle.
     */
    var selectedPortfolioId = 0

    /** True while a page request waits for its response, and once an empty page has come. */
    private var isLoading = false
    /**
     * Set from whether the latest response had null or empty data, and cleared on each filter
     * change.
     */
    private var isLastPage = false

    /**
     * The order matters. Observers are attached before the first request so its response is not
     * missed, and setupRecycler assigns the adapter before clearLeaderboardItems uses it.
     */
    override fun initView() {
        hideActionBar()

        observeViewModel()

        setupRecycler()


        findViewById<AppCompatTextView>(R.id.tv_toolbar_title).setText(R.string.text_leaderboard)
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener { onBackPressed() }
        findViewById<LinearLayoutCompat>(R.id.ll_calculations).setOnClickListener(this)
        findViewById<AppCompatRadioButton>(R.id.rd_short_term).setOnClickListener(this)
        findViewById<AppCompatRadioButton>(R.id.rd_long_term).setOnClickListener(this)


        // The same reset both radio handlers use, with long term as the starting filter. Clearing
        // the rows and zeroing pageIndex makes the first page replace the list instead of adding
        // to it.
        stocksTagAdapter.clearLeaderboardItems()
        ratioFilter = "longTermRatio"
        pageIndex = 0
        isLastPage = false
        isLoading = true
        viewModel.loadLeaderBoard(createLeaderBoardRequest(10, pageIndex, "isPublic", ratioFilter))

        // Load the next page once the list can no longer scroll down.
        findViewById<RecyclerView>(R.id.recycl_short_term_leaderboard).addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Fires only while scrolling down (dy > 0) and once the list cannot scroll further
                // down. pageIndex is not advanced here, so no further page is asked for until the
                // request ends, nor after an empty page.
                if(dy > 0 && !isLoading && !isLastPage && !findViewById<RecyclerView>(R.id.recycl_short_term_leaderboard).canScrollVertically(1)){
                    // Set before the request so later scroll events in the same gesture do not
                    // send it again.
                    isLoading = true
                    viewModel.loadLeaderBoard(createLeaderBoardRequest(10, pageIndex, "isPublic", ratioFilter))
                }
            }
        })
    }

    override fun getLayoutId() = R.layout.fragment_leaderboard
    /**
     * A non-empty stored user id decides the path. With one, the action sheet opens with the row's
     * follow state, a null isFollowing counting as not following. Without one, the portfolio opens
     * straight away in "ShowPortfolio" mode.
     */
    override fun onRankSelected(leaderBoardModel: PortfolioLeaderBoardModel) {
        val fm: FragmentManager = supportFragmentManager
        val empty = TextUtils.isEmpty(preferenceHelper.getUserId())
        if (!empty) {

            val sheet = PortfolioActionsSheet.newInstance(
                LeaderboardActionListener(
                    fm,
                    this,
                    leaderBoardModel
                ), leaderBoardModel.isFollowing == true, leaderBoardModel.userId
            )
            sheet.show(fm, "action_leaderboard")
        } else {
            val bundle = Bundle()
            val portfolio = PortfolioListResponse.Portfolio()
            // The portfolio id is carried in tradeCount (0 when null) and the name in currency.
            // The same object is put under both the "PortfolioDetails" and "ArenaPortfolio" keys.
            portfolio.tradeCount = leaderBoardModel.portfolioId ?: 0
            portfolio.currency = leaderBoardModel.portfolioName
            bundle.putSerializable("PortfolioDetails", portfolio)
            bundle.putString("From", "ShowPortfolio")
            bundle.putSerializable("ArenaPortfolio", portfolio)
            navigator.openPortfolio(activityContext, bundle)
        }
        // Runs after either branch, so whatever the listener's default does still happens.
        super.onRankSelected(leaderBoardModel)
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.rd_short_term -> {
                ViewUtils.setOneToManyRadioSelector(
                    findViewById<AppCompatRadioButton>(R.id.rd_short_term),
                    arrayOf<RadioButton>(findViewById<AppCompatRadioButton>(R.id.rd_long_term)),
                    preferenceHelper.themeName
                )

                // Switching filter drops the current rows and restarts at page 0 with isLastPage
                // cleared. isLoading is set so scrolling cannot ask for a second page until this
                // one ends.
                stocksTagAdapter.clearLeaderboardItems()
                ratioFilter = "shortTermRatio"
                pageIndex = 0
                isLastPage = false
                isLoading = true
                viewModel.loadLeaderBoard(
                    createLeaderBoardRequest(
                        10,
                        pageIndex,
                        "isPublic",
                        ratioFilter
                    )
                )
            }

            R.id.rd_long_term -> {
                ViewUtils.setOneToManyRadioSelector(
                    findViewById<AppCompatRadioButton>(R.id.rd_long_term),
                    arrayOf<RadioButton>(findViewById<AppCompatRadioButton>(R.id.rd_short_term)),
                    preferenceHelper.themeName
                )

                stocksTagAdapter.clearLeaderboardItems()
                ratioFilter = "longTermRatio"
                pageIndex = 0
                isLastPage = false
                isLoading = true
                viewModel.loadLeaderBoard(createLeaderBoardRequest(10, pageIndex, "isPublic", ratioFilter))
            }

            // The calculation sheet gets a listener that ignores its callbacks, and it is shown
            // under an empty tag.
            R.id.ll_calculations -> {
                supportFragmentManager?.let {
                    CalculationBottomSheet.create(EmptySheetListener()).show(it, "")
                }
            }
        }
    }

    /**
     * The adapter gets this activity both as its context and as the row listener, so row taps
     * reach onRankSelected.
     */
    private fun setupRecycler() {
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val recyclerView = findViewById<RecyclerView>(R.id.recycl_short_term_leaderboard)
        recyclerView.layoutManager = layoutManager
        stocksTagAdapter = LeaderboardAdapter(this, this)
        findViewById<RecyclerView>(R.id.recycl_short_term_leaderboard).setAdapter(stocksTagAdapter)
    }

    private fun observeViewModel() {
        viewModel.leaderBoardStatusLiveData.observe(this,
            Observer<ResponseWrapper<out List<PortfolioLeaderBoardModel?>?>> { response ->
                pageIndex += 1
                isLoading = false
                isLastPage = response.data.isNullOrEmpty()
                stocksTagAdapter.addLeaderboardItems(response.data as ArrayList<PortfolioLeaderBoardModel>)
            })
        // A request that ends (or fails) lets the next scroll ask again.
        viewModel.messageLiveData.observe(this, Observer { if (it.status == ResourceStatus.ERROR) isLoading = false })
        // Only a non-empty message counts as success. It is shown as a toast, and then the row is
        // toggled using selectedPortfolioId.
        viewModel.followLiveData.observe(this,
            Observer<ResponseWrapper<PortfolioDeleteResult>> {
                    response -> if(!TextUtils.isEmpty(response.data?.message)){
                ViewUtils.showLongToast(this, response.data?.message.toString())
                stocksTagAdapter.toggleItemByRank(selectedPortfolioId)
            }
            })

    }

    /**
     * The caller passes the page values explicitly, so the request reflects pageIndex and
     * ratioFilter at the moment of the call.
     */
    private fun createLeaderBoardRequest(
        dataPerPage: Int,
        pageIndex: Int,
        portfolioFilter: String,
        ratioFilter: String
    ): LeaderBoardRequest {
        val leaderBoardRequest = LeaderBoardRequest()
        // With no stored user id the request sends userId 0. Otherwise the stored string is parsed
        // to a Long.
        if (TextUtils.isEmpty(preferenceHelper.getUserId())) {
            leaderBoardRequest.userId = 0
        } else {
            leaderBoardRequest.userId = preferenceHelper.getUserId().toLong()
        }
        leaderBoardRequest.ratioFilter = ratioFilter
        leaderBoardRequest.portfolioFilter = portfolioFilter
        leaderBoardRequest.pageIndex = pageIndex
        leaderBoardRequest.dataPerPage = dataPerPage
        return leaderBoardRequest
    }

    /**
     * Shares the row's public portfolio link as plain text through the system chooser. The
     * portfolioId goes into the link through %s.
     */
    fun sharePortfolio(leaderBoardModel: PortfolioLeaderBoardModel) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        val stringData = java.lang.String.format(
            "https://portfolio.example/portfolio/%s/public",
            leaderBoardModel.portfolioId
        )
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Portfolio details")
        sendIntent.putExtra(Intent.EXTRA_TEXT, stringData)
        startActivity(Intent.createChooser(sendIntent, "Share via"))
    }

    /**
     * Receives the action sheet's choice as a string and runs it against one row. It holds the
     * fragment manager for child sheets and the activity for its view model, navigator and
     * preferences.
     */
    class LeaderboardActionListener(
        private val fm: FragmentManager,
        private val activity: LeaderboardActivity,
        private val leaderBoardModel: PortfolioLeaderBoardModel
    ) : MessageDialogListener {
        override fun onSheetShown(sheet: BottomSheetDialogFragment) {
            sheet.dismiss()
        }

        /**
         * The choice is matched against fixed strings, and any other string does nothing.
         */
        override fun onMessageSelected(message: String) {
            AppLogger.logDebug("btm_sheet: $message")
            when (message) {
                "ShowPortfolio" -> {
                    val bundle = Bundle()
                    val portfolio = PortfolioListResponse.Portfolio()
                    portfolio.tradeCount = leaderBoardModel.portfolioId ?: 0
                    portfolio.currency = leaderBoardModel.portfolioName
                    // Unlike the direct path in onRankSelected, this marks the portfolio as
                    // default and puts it only under "PortfolioDetails".
                    portfolio.isDefault = true
                    bundle.putSerializable("PortfolioDetails", portfolio)
                    // Both ids are compared as Ints. When the row belongs to the stored user the
                    // portfolio opens as "MyPortfolio", otherwise as "ShowPortfolio".
                    if (activity.preferenceHelper.getUserId()
                            .toInt() == leaderBoardModel.userId.toInt()
                    ) {
                        bundle.putString("From", "MyPortfolio")
                    } else {
                        bundle.putString("From", "ShowPortfolio")
                    }
                    activity.navigator.openPortfolio(activity.activityContext, bundle)
                }

                "SetAlert" -> {
                    // A nested sheet asks what kind of alert to set. Its choice becomes the "From"
                    // value, and the portfolio id is sent as a string under "portfolio_id".
                    PortfolioAlertsSheet.create(object : MessageDialogListener {
                        override fun onSheetShown(sheet: BottomSheetDialogFragment) {
                            sheet.dismiss()
                        }

                        override fun onMessageSelected(message: String) {
                            val bundle = bundleOf(
                                "From" to message
                            )
                            bundle.putString("portfolio_id", leaderBoardModel.portfolioId.toString())
                            activity.navigator.openValuePercentAlert(
                                activity.activityContext,
                                bundle
                            )
                            AppLogger.logDebug("btm_sheet: $message")
                        }
                    }).show(
                        fm,
                        "choose_alert"
                    )
                }

                "FollowPortfolio" -> {
                    // Sends a "Follow" request with the row's portfolio id (0 when null) and the
                    // stored user id parsed as an Int.
                    activity.viewModel.followPortfolio(
                        FollowPortfolioRequest(
                            "Follow",
                            leaderBoardModel.portfolioId ?: 0,
                            activity.preferenceHelper.getUserId().toInt()
                        )
                    )
                    // Recorded so the follow observer can toggle this row once the result arrives.
                    activity.selectedPortfolioId = leaderBoardModel.portfolioId ?: 0
                }

                "UnFollowPortfolio" -> {
                    // The same as following, except the action string is "Unfollow". The observer
                    // toggles the row either way.
                    activity.viewModel.followPortfolio(
                        FollowPortfolioRequest(
                            "Unfollow",
                            leaderBoardModel.portfolioId ?: 0,
                            activity.preferenceHelper.getUserId().toInt()
                        )
                    )
                    activity.selectedPortfolioId = leaderBoardModel.portfolioId ?: 0
                }

                "portfolioShare" -> activity.sharePortfolio(leaderBoardModel)
            }

        }
    }

    /**
     * A listener that does nothing, for sheets whose callbacks need no handling, such as the
     * calculation sheet.
     */
    class EmptySheetListener : MessageDialogListener {
        override fun onSheetShown(sheet: BottomSheetDialogFragment) {}
        override fun onMessageSelected(message: String) {}
    }
}
