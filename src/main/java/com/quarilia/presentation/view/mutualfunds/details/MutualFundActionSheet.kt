/*
 * Shows a bottom sheet offering three actions on one mutual fund (add to watchlist, set alert,
 * share) and reports the chosen action back through a DialogDataListener. Instances come from the
 * companion factory, which sets the listener and ticker id directly on fields. Set alert and share
 * report at once. A watchlist tap shows a progress bar and sends a request through the view model.
 * The observer set up in onViewCreated then hides the bar and forwards the outcome with the
 * WATCHLIST type. Each report is followed by onSheetShown(this), and the listener is cleared on
 * detach.
 */
package com.quarilia.presentation.view.mutualfunds.details

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.AddToWatchListRequest
import com.quarilia.presentation.view.base.ActivityNavigator
import com.quarilia.presentation.view.base.DialogDataListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.utils.AnalyticsTracker
import com.quarilia.presentation.view.utils.AssetType
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.WatchlistActionType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MutualFundActionSheet : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Receives each action as the enum name plus a message. It becomes null in onDetach, so every
     * call goes through a safe call and is skipped once detached.
     */
    private var listener: DialogDataListener? = null
    /**
     * Set only by newInstance; addToWatchList asserts it is non-null.
     */
    private var tickerId: String? = ""
    private val appServiceLazy = inject<ActivityNavigator>()
    private val analyticsTrackerLazy = inject<AnalyticsTracker>()
    private val preferenceHelperLazy = inject<PreferenceHelper>()
    protected val analyticsTracker by analyticsTrackerLazy
    val viewModel by viewModel<MutualFundsDetailViewModel>()
    val preferenceHelper by preferenceHelperLazy

    companion object Factory {
        fun newInstance(listener: DialogDataListener, tickerId: String?): MutualFundActionSheet {
            val mutualFundActionSheet = MutualFundActionSheet()
            mutualFundActionSheet.listener = listener
            mutualFundActionSheet.tickerId = tickerId
            return mutualFundActionSheet
        }
    }

    private fun observeWatchList() {
        // SUCCESS reports only when the result carries a message, always with an empty text. ERROR
        // uses the server message if it is non-empty, otherwise a fixed text. Any other status,
        // such as loading, is ignored and leaves the progress bar showing.
        viewModel.watchListResult.observe(this, {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    hideProgress()
                    // SUCCESS is assumed to carry data; a null payload throws here.
                    it.data!!.let { result ->
                        result.message?.let {
                            listener?.onDataSelected(WatchlistActionType.WATCHLIST.toString(), "")
                            listener?.onSheetShown(this)
                        }

                    }
                }
                ResourceStatus.ERROR -> {
                    hideProgress()
                    if (!TextUtils.isEmpty(it.message)) {
                        listener?.onDataSelected(WatchlistActionType.WATCHLIST.toString(), it.message!!)
                    } else {
                        listener?.onDataSelected(WatchlistActionType.WATCHLIST.toString(), "Something went wrong, Please try again")
                    }
                    listener?.onSheetShown(this)
                }
                else -> {
                }
            }
        })
    }

    /**
     * For example, ticker "T1", type MUTUALFUND and user 7 produce a request with those three
     * fields set.
     */
    private fun buildWatchListRequest(ticker: String, type: String, userId: Int): AddToWatchListRequest {
        return AddToWatchListRequest().apply {
            this.tickerId = ticker
            this.userId = userId
            this.type = type
        }
    }

    private fun addToWatchList() {
        showProgress()
        // The progress bar shown here is hidden only by the watchListResult observer, on SUCCESS
        // or ERROR.
        viewModel.addToWatchList(buildWatchListRequest(tickerId!!, AssetType.MUTUALFUND.toString(), preferenceHelper.userId.toInt()))
    }

    private fun hideProgress() {
        // view is null before onCreateView and after the view is destroyed, so both progress
        // helpers then do nothing.
        view?.findViewById<ProgressBar>(ViewIds.progressBar)?.let { it.visibility = View.GONE }
    }

    private fun showProgress() {
        view?.findViewById<ProgressBar>(ViewIds.progressBar)?.let { it.visibility = View.VISIBLE }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(0, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated layout must contain the progress bar and the three action layouts looked up
        // through ViewIds.
        return inflater.inflate(R.layout.fragment_stock_set_alert, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is registered before the click listeners, so a watchlist tap always has a
        // receiver for its result.
        observeWatchList()
        // onClick matches on R.id.ll_watchlist, ll_set_alert and ll_share, so these ViewIds must
        // name those same views or taps fall through the when with no effect.
        view.findViewById<LinearLayoutCompat>(ViewIds.watchlistLayout).setOnClickListener(this)
        view.findViewById<LinearLayoutCompat>(ViewIds.setAlertLayout).setOnClickListener(this)
        view.findViewById<LinearLayoutCompat>(ViewIds.shareLayout).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Share and watchlist log an analytics event first; set alert logs none.
        when (v?.id) {
            R.id.ll_watchlist -> {
                analyticsTracker.logEvent(analyticsTracker.mfAddToWatchlist, null)
                addToWatchList()
            }
            R.id.ll_set_alert -> {
                listener?.onDataSelected(WatchlistActionType.SET_ALERT.toString(), "")
                listener?.onSheetShown(this)
            }
            R.id.ll_share -> {
                analyticsTracker.logEvent(analyticsTracker.mfShare, null)
                listener?.onDataSelected(WatchlistActionType.SHARE.toString(), "")
                listener?.onSheetShown(this)
            }
        }
    }
}
