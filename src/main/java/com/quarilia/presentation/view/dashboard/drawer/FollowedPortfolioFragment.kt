/*
 * Fragment that lists the portfolios a user follows and lets them open one or unfollow it.
 * initView sets up the RecyclerView and adapter and requests the first page. onCreate observes the
 * view model's list and follow results. Each unfollow result shows its message and then reloads
 * the list, and the list observer swaps the adapter data and toggles the no-data text.
 */
package com.quarilia.presentation.view.dashboard.drawer

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.FollowPortfolioRequest
import com.quarilia.data.cloud.request.GetFavouriteArticleListRequest
import com.quarilia.presentation.view.listener.PortfolioClickListener
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.dashboard.drawer.adapter.FollowedPortfolioAdapter
import com.quarilia.presentation.view.dashboard.portfolio.PortfolioViewModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.text.ViewUtils

class FollowedPortfolioFragment : BaseFragment<PortfolioViewModel>(),
    PortfolioClickListener {

    /**
     * Assigned in initView. Both observers in onCreate read it, so initView must run before either
     * observer delivers a value.
     */
    lateinit var adapter: FollowedPortfolioAdapter

    override fun initView() {
        val rcView = requireView().findViewById<RecyclerView>(ViewIds.followedPortfolioList)
        rcView.layoutManager = LinearLayoutManager(context)
        // The first lambda opens the tapped portfolio. The second sends an unfollow request built
        // from the item's tradeCount and the stored user id.
        adapter =
            FollowedPortfolioAdapter(rcView.context, true,
                { data ->
                    val bundle = Bundle()
                    // Carries the same three extras as onPortfolioClick, so both ways of opening a
                    // portfolio pass the same bundle.
                    bundle.putString("From", "ShowPortfolio")
                    bundle.putString("from_fav_pf", "from_favs")
                    bundle.putSerializable("PortfolioDetails", data)
                    navigator.openPortfolio(context, bundle)
                },
                {
                    viewModel.followPortfolio(
                        FollowPortfolioRequest(
                            "Unfollow",
                            it.tradeCount,
                            Integer.parseInt(preferenceHelper.getUserId())
                        )
                    )
                })
        rcView.adapter = adapter
        // TextUtils.isEmpty is true for both null and "", so no request is sent without a user id.
        // The first load asks for page 0 with 10 items.
        if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
            viewModel.getFollowedPortfolio(
                buildFavouriteRequest(
                    0,
                    10,
                    Integer.parseInt(preferenceHelper.getUserId())
                )
            )
        }
    }

    override fun onAttach(context: Context) {
        // Logs the screen view before super.onAttach runs.
        utils.logScreenView(
            utils.followedPortfolioFavourites,
            FollowedPortfolioFragment::class.java.simpleName
        )
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Shows the empty-state text whenever the adapter ends up without portfolios
        viewModel.buySellLiveData.observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    // If the data or its portfolio list is null, the adapter keeps its old items,
                    // and the visibility check below uses that old count.
                    it.data?.portfolios?.let { portfolios -> adapter.setPortfolios(portfolios) }
                    if (adapter.itemCount == 0) {
                        ViewUtils.makeViewsVisible(requireView().findViewById<AppCompatTextView>(ViewIds.textNoData))
                    } else {
                        ViewUtils.makeViewsGone(requireView().findViewById<AppCompatTextView>(ViewIds.textNoData))
                    }

                    if (it.data?.portfolios?.isEmpty() == true) {
                        if (adapter.itemCount == 0) {
                            ViewUtils.makeViewsVisible(requireView().findViewById<AppCompatTextView>(ViewIds.textNoData))
                        } else {
                            ViewUtils.makeViewsGone(requireView().findViewById<AppCompatTextView>(ViewIds.textNoData))
                        }
                    }
                }
                else -> {
                    // On any status other than SUCCESS, the list is cleared. The count is then 0,
                    // so the no-data text is shown.
                    adapter.setPortfolios(ArrayList())
                    if (adapter.itemCount == 0) {
                        ViewUtils.makeViewsVisible(requireView().findViewById<AppCompatTextView>(ViewIds.textNoData))
                    } else {
                        ViewUtils.makeViewsGone(requireView().findViewById<AppCompatTextView>(ViewIds.textNoData))
                    }
                }
            }
        }

        // Runs after each follow or unfollow result, for example the unfollow sent from the
        // adapter.
        viewModel.followLiveData.observe(this) {
            if (!TextUtils.isEmpty(it.data?.message)) {
                // view can be null here if the fragment has no view when the result arrives.
                showSnackbar(it.data?.message, view)
            }
            if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
                // The reload asks for page 0 with 20 items, not the 10 used by the first load in
                // initView.
                viewModel.getFollowedPortfolio(
                    buildFavouriteRequest(
                        0,
                        20,
                        Integer.parseInt(preferenceHelper.getUserId())
                    )
                )
            }
        }
    }

    override fun onPortfolioClick(obj: Any) {
        val bundle = Bundle()
        bundle.putString("From", "ShowPortfolio")
        bundle.putString("from_fav_pf", "from_favs")
        // The cast to a nullable type lets null through, but any other type throws
        // ClassCastException.
        bundle.putSerializable("PortfolioDetails", obj as PortfolioListResponse.Portfolio?)
        navigator.openPortfolio(context, bundle)
    }

     /**
      * Fills a GetFavouriteArticleListRequest with the paging fields and user id. The same request
      * type is used to fetch followed portfolios.
      */
     fun buildFavouriteRequest(
        pageNo: Int,
        pageSize: Int,
        userId: Int
    ): GetFavouriteArticleListRequest {
        val request = GetFavouriteArticleListRequest()
        request.pageNo = pageNo
        request.pageSize = pageSize
        request.userId = userId
        return request
    }

    override fun getLayoutId(): Int = R.layout.fragment_followed_portfolio
}
