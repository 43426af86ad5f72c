package com.quarilia.presentation.view.dashboard.portfolio.arena

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.ArenaRewardPointsRequest
import com.quarilia.gateway.common.listeners.PortfolioClickListener
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.dashboard.home.investments.StockDetailsModel
import com.quarilia.presentation.view.dashboard.portfolio.adapter.ArenaRewardsAdapter
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import com.quarilia.presentation.view.utils.text.showFragmentToast
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Bottom sheet that requests reward points for the model's trade count through ArenaViewModel and
 * observes the result. Each returned entry becomes a RewardsPointModel row in a list that
 * ArenaRewardsAdapter shares. The sheet then shows either that list or a no-data text, and it
 * hides the progress bar on success or error. When the dialog is shown, the sheet is forced to its
 * fully expanded state. Instances come from FACTORY.create, which sets the listener and the model
 * before the sheet is shown.
 */
class ArenaRewardsSheet : BottomSheetDialogFragment(), PortfolioClickListener {
    private var listener: MessageDialogListener? = null
    private var arenaGameModel: StockDetailsModel? = null
    private lateinit var rewardsPointBottomAdapter: ArenaRewardsAdapter
    val viewModel: ArenaViewModel by viewModel()

    /**
     * Sets the listener and the game model on a new sheet. Without the model, loadRewardPoints
     * sends no request.
     */
    companion object FACTORY {
        fun create(
            listener: MessageDialogListener,
            arenaGameModel: StockDetailsModel
        ): ArenaRewardsSheet {
            val sheet = ArenaRewardsSheet()
            sheet.listener = listener
            sheet.arenaGameModel = arenaGameModel
            return sheet
        }
    }

    /**
     * The adapter receives this same list, and the observer appends to it and then calls
     * notifyDataSetChanged.
     */
    private var rewardList  = mutableListOf<RewardsPointModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, for the bottom sheet
        // theme to apply.
        setStyle(
            STYLE_NORMAL, R.style.AppBottomSheetDialogTheme
        )


    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.layout_rewards_point_bottom, container, false)
    }

    override fun onDetach() {
        // Drops the listener when the sheet detaches, so no callback reaches it afterwards.
        listener = null
        super.onDetach()
    }

    override fun onItemClick(obj: Any) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog is shown in onStart, after this point, so the show listener is registered in
        // time.
        configureDialog()
        val rcUsers = requireView().findViewById<RecyclerView>(ViewIds.rvRewardPoints)
        rcUsers.layoutManager = LinearLayoutManager(rcUsers.context)
        // The adapter must exist before observeRewards runs, because the observer uses this
        // lateinit field and LiveData may deliver a stored value right away.
        rewardsPointBottomAdapter =
            ArenaRewardsAdapter(
                rewardList,

                rcUsers.context
            ) {
                // This callback refreshes the list and passes this sheet to the listener's
                // onSheetShown.
                rcUsers.adapter?.notifyDataSetChanged()
                listener?.onSheetShown(this)
            }
        rcUsers.adapter = rewardsPointBottomAdapter
        loadRewardPoints()
        observeRewards()


    }
    private fun configureDialog() {
        // Throws when the fragment is used without a dialog, as an embedded fragment is.
        val dialog = dialog ?: throw NullPointerException()
        dialog.setOnShowListener(DialogShowListener)
    }

    /**
     * A singleton object that takes everything it needs from the DialogInterface it receives, so
     * it holds no reference to any sheet.
     */
    private object DialogShowListener : DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface?) {
            val dialog = di as BottomSheetDialog
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: throw NullPointerException()
            val parent = bottomSheet.parent as CoordinatorLayout
            val sheetBehavior = BottomSheetBehavior.from(bottomSheet)
            // Opens the sheet fully instead of at its peek height.
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Asks the coordinator's parent to lay out again so the expanded height takes effect.
            parent.parent.requestLayout()
        }
    }

    private fun showProgress() {
        // view is null before the view is created or after it is destroyed, and then this does
        // nothing.
        val progressBar: ProgressBar? =
            view?.findViewById(ViewIds.progressBar)
        progressBar?.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        val progressBar: ProgressBar? =
            view?.findViewById(ViewIds.progressBar)
        progressBar?.visibility = View.GONE
    }

    private fun loadRewardPoints() {
        showProgress()
        // A request is sent only when tradeCount is present, with the count, 0 and 10 as
        // arguments.
        arenaGameModel?.tradeCount?.toInt()?.let {
            viewModel.loadRewardPoints(ArenaRewardPointsRequest(it, 0, 10))
        }

    }

    private fun observeRewards() {
        // Statuses other than SUCCESS and ERROR change nothing, so the progress bar stays visible
        // while loading.
        viewModel.rewardPointsLiveData.observe(this, { response ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    // map is used only for its side effect. Rank 3 with 120.9 points becomes "Rank
                    // 3" and "120", and null points become "null".
                    response.data?.map {
                        rewardList.add(
                            RewardsPointModel("Rank ${it.rank}", it.points?.toInt().toString())
                        )
                    }
                    rewardsPointBottomAdapter.notifyDataSetChanged()
                    // The adapter's count decides whether the list or the no-rewards text is
                    // shown.
                    if (rewardsPointBottomAdapter.itemCount > 0) {
                        requireView().findViewById<RecyclerView>(ViewIds.rvRewardPoints)
                            .makeViewsVisible()
                        requireView().findViewById<AppCompatTextView>(ViewIds.text_no_rewards_data)
                            .makeViewsGone()
                    } else {
                        requireView().findViewById<RecyclerView>(ViewIds.rvRewardPoints)
                            .makeViewsGone()
                        requireView().findViewById<AppCompatTextView>(ViewIds.text_no_rewards_data)
                            .makeViewsVisible()
                    }
                    hideProgress()
                }
                ResourceStatus.ERROR -> {
                    // A toast appears only when the response carries a message, but the list is
                    // hidden either way.
                    response.message?.let { this.showFragmentToast(it) }
                    requireView().findViewById<RecyclerView>(ViewIds.rvRewardPoints)
                        .makeViewsGone()
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_no_rewards_data)
                        .makeViewsVisible()
                    hideProgress()
                }
                else -> {}
            }

        })
    }
}
