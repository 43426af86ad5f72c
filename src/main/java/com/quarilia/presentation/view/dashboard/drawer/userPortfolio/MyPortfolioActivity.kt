/*
 * Shows the stored user's portfolios in a list that can be reordered by dragging and deleted by
 * swiping. It also reacts to view-model results for the list, for deletes and for
 * primary-portfolio updates. initView builds the adapter, attaches two ItemTouchHelpers (one for
 * dragging, one for swiping), requests the list and then starts observing. Each list result is
 * filtered by app mode and copied into both the adapter and portfolios. The drag handler reorders
 * portfolios in step with the adapter, and the swipe handler reads it by position. A successful
 * delete or primary change triggers a new fetch, and auto refresh runs only between onResume and
 * onPause.
 */
package com.quarilia.presentation.view.dashboard.drawer.userPortfolio

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Canvas
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.UpdatePrimaryPortfolioRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.portfolio.PortfolioViewModel
import com.quarilia.presentation.view.portfolio.PortfolioDeleteResult
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.SwipeDeleteCallback
import com.quarilia.presentation.view.utils.text.ViewUtils
import kotlinx.android.synthetic.main.activity_my_portfolio.*

class MyPortfolioActivity : BaseActivity<PortfolioViewModel>(), PortfolioAdapter.OnPortfolioClickListener {

    // Written with the tradeCount of every received entry, kept or filtered out, so after a result
    // it holds the last entry's value.
    private var portfolioId: Int = 0
    // tradeCount of the row last confirmed for deletion; set in the dialog and read again on a
    // successful delete to remove that row from the adapter.
    private var deletePortfolioId: Int = 0
    // Mirror of the rows shown by the adapter, in the same order. It is replaced on each non-empty
    // list result, reordered on drag, and indexed by adapter position when a delete is confirmed.
    val portfolios = ArrayList<PortfolioListResponse.Portfolio>()

    // Items can be dragged in every direction; swiping is not handled here.
    private val itemTouchHelper by lazy {
        ItemTouchHelper(ItemSwipeCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END, 0))
    }
    lateinit var myPortFolioAdapter: PortfolioAdapter

    override fun getLayoutId(): Int = R.layout.activity_my_portfolio

    // The adapter must exist before observeViewModel, because every list result writes into it.
    // LiveData hands its latest value to an observer when it is added, so starting the fetch
    // before observing loses no result.
    override fun initView() {
        hideActionBar()
        myPortFolioAdapter = PortfolioAdapter(preferenceHelper.themeName, this, this, this)
        rv_my_portfolio.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_my_portfolio.adapter = myPortFolioAdapter
        rv_my_portfolio.setHasFixedSize(true)
        // This helper handles only dragging; setupSwipeToDelete attaches a second helper for
        // swipes to the same RecyclerView.
        itemTouchHelper.attachToRecyclerView(rv_my_portfolio)
        setupSwipeToDelete()

        iv_back.setOnClickListener {
            onBackPressed()
        }
        fetchUserPortfolio()
        observeViewModel()
    }

    // Starts a drag right away on the drag helper for the given row, without waiting for a long
    // press.
    fun startItemDrag(viewHolder: PortfolioAdapter.ViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }

    /**
     * Fetch the list of portfolios of the stored user.
     */
    private fun fetchUserPortfolio() {
        // Only a non-empty user id that parses to a positive integer sends a request. Zero or a
        // negative value sends nothing, and text that is not a number makes toInt throw. The local
        // portfolioId holds that user id.
        if (!TextUtils.isEmpty(preferenceHelper.userId)) {
            if (preferenceHelper.userId.toInt() > 0) {
                val portfolioId = preferenceHelper.userId.toInt()
                viewModel.fetchUserPortfolio(GetUserPortfolioRequest(portfolioId))
            }
        }
    }

    /**
     * Observe the view model changes and act accordingly.
     */
    private fun observeViewModel() {
        // The status is not checked here. Any wrapper whose data holds at least one portfolio
        // replaces the list, and a null or empty list leaves both the adapter and portfolios as
        // they were.
        viewModel.stocksStatusLiveData.observe(this, { response: ResponseWrapper<PortfolioListResponse> ->
            val drawerModuleList = ArrayList<PortfolioListResponse.Portfolio>()
            if (response.data?.portfolios != null && (response.data?.portfolios?.size
                            ?: 0) > 0) {
                // In mode "Play" only entries with quantity 2 are kept; in any other mode only
                // those with quantity 1. For example, quantities 1, 2, 2 give two rows in Play
                // mode and one row otherwise.
                if (preferenceHelper.getAppMode() == "Play") {
                    for (i in response.data!!.portfolios!!.indices) {
                        if (response.data!!.portfolios!![i].quantity == 2)
                            drawerModuleList.add(response.data!!.portfolios!![i])
                        portfolioId = response.data!!.portfolios!![i].tradeCount
                        if (response.data!!.portfolios!![i].favorite) {
                        }
                    }
                } else {
                    for (i in response.data!!.portfolios!!.indices) {
                        if (response.data!!.portfolios!![i].quantity == 1)
                            drawerModuleList.add(response.data!!.portfolios!![i])
                        portfolioId = response.data!!.portfolios!![i].tradeCount
                    }
                }
                // portfolios and the adapter get the same filtered list, which keeps their
                // positions aligned.
                portfolios.clear()
                portfolios.addAll(drawerModuleList)
                myPortFolioAdapter.setPortfolios(drawerModuleList)
            }

        })

        // Result of deletePortfolio. Loading, optional and failed states are ignored, and an error
        // shows its message.
        viewModel.portfolioLiveData.observe(this, { response: ResponseWrapper<PortfolioDeleteResult> ->
            when (response.status) {
                ResourceStatus.LOADING, ResourceStatus.OPTIONAL, ResourceStatus.FAILED -> {

                }
                ResourceStatus.ERROR -> {
                    ViewUtils.showLongToast(this, response.message.toString())

                }
                ResourceStatus.SUCCESS -> {
                    // A success counts only when it carries a non-empty message. Then the row with
                    // deletePortfolioId is removed at once and the list is fetched again.
                    if (response.data != null && !TextUtils.isEmpty(response.data?.message)) {
                        ViewUtils.showLongToast(this, response.data!!.message!!)
                        myPortFolioAdapter.removePortfolio(deletePortfolioId)
                        fetchUserPortfolio()
                    }
                }
            }
        })

        // Result of updatePrimaryPortfolio. On success the list is fetched again, and an error
        // shows its message.
        viewModel.drawerPortfolioStatusLiveData.observe(this,

                { response: ResponseWrapper<PortfolioUpdateModel> ->
                    when (response.status) {
                        ResourceStatus.LOADING, ResourceStatus.OPTIONAL, ResourceStatus.FAILED -> {

                        }
                        ResourceStatus.ERROR -> {
                            ViewUtils.showLongToast(this, response.message.toString())
                        }
                        ResourceStatus.SUCCESS -> {
                            fetchUserPortfolio()
                        }
                    }
                })
    }

    // Only a change to primary sends an update, built from the row's portfolio id and the stored
    // user id; clearing primary only calls super. Like fetchUserPortfolio, this needs userId to
    // parse as an integer.
    override fun onPrimaryStatusChanged(portfolioId: Int, isPrimary: Boolean) {
        super.onPrimaryStatusChanged(portfolioId, isPrimary)
        if (isPrimary) {
            Logger.logInfo("Primary Portfolio status $isPrimary")
            Logger.logInfo("Primary Portfolio Id $portfolioId")
            val userId: Int = preferenceHelper.userId.toInt()
            viewModel.updatePrimaryPortfolio(UpdatePrimaryPortfolioRequest(portfolioId, userId))
        }
    }

    private fun setupSwipeToDelete() {
        // onMove returns false, so this helper never reorders rows; moving is left to
        // itemTouchHelper.
        val swipeCallback = object : SwipeDeleteCallback(this) {
            override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
            ): Boolean {
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
                // The position is captured when the swipe ends and is used by both dialog buttons.
                val p = viewHolder.adapterPosition
                // The dialog style follows the theme name; any name other than "DarkTheme" or
                // "LightTheme" gets the game style.
                val builder = if (preferenceHelper.themeName == "DarkTheme") {
                    AlertDialog.Builder(context, R.style.AlertDialogStyleDark)
                } else if (preferenceHelper.themeName == "LightTheme") {
                    AlertDialog.Builder(context, R.style.AlertDialogStyleLight)
                } else {
                    AlertDialog.Builder(context, R.style.AlertDialogStyleGame)
                }
                builder.setMessage("Are you sure you want to delete this portfolio?")
                // Delete is on the negative button and Cancel on the positive one. Delete looks up
                // tradeCount in portfolios by the captured position, which works because the drag
                // handler keeps portfolios in adapter order. The id is sent to the view model
                // before the row is removed on screen.
                builder.setNegativeButton("Delete") { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                    deletePortfolioId = portfolios[p].tradeCount
                    viewModel.deletePortfolio(deletePortfolioId)
                    rv_my_portfolio.adapter?.notifyItemRemoved(p)
                    myPortFolioAdapter.notifyItemChanged(p)
                    myPortFolioAdapter.notifyDataSetChanged()
                }
                // Cancel redraws the swiped row so it returns into place.
                builder.setPositiveButton("Cancel") { _: DialogInterface?, _: Int -> myPortFolioAdapter.notifyItemChanged(p) }
                val dialog = builder.create()
                // With outside touches and back disabled, the dialog closes only through one of
                // its two buttons, so every swipe ends in either a delete or a redraw.
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
                dialog.show()
            }

            override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
                // Only rightward movement is capped: a dX of 250 is drawn as 100, while -250 is
                // passed on unchanged.
                val maxTranslationX = 100f
                val limitedDX = if (dX >= maxTranslationX) maxTranslationX else dX
                super.onChildDraw(c, recyclerView, viewHolder, limitedDX, dY, actionState, isCurrentlyActive)
            }

        }

        val itemTouchHelper = ItemTouchHelper(swipeCallback)
        itemTouchHelper.attachToRecyclerView(rv_my_portfolio)
    }

    // Drag-only callback used by itemTouchHelper. It dims the dragged row and moves both the
    // adapter data and portfolios on every step.
    private inner class ItemSwipeCallback(
            dragDirs: Int,
            swipeDirs: Int
    ) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {
        override fun onSelectedChanged(
                viewHolder: RecyclerView.ViewHolder?,
                actionState: Int
        ) {
            super.onSelectedChanged(viewHolder, actionState)
            // The row is half transparent only while dragged; clearView sets it back to opaque
            // when the gesture ends.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                viewHolder?.itemView?.alpha = 0.5f
            }
        }

        override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
        ): Boolean {
            // The cast assumes the attached adapter is a PortfolioAdapter. The data is swapped
            // before notifyItemMoved, so bound rows match the new order.
            val adapter = recyclerView.adapter as PortfolioAdapter
            val fromPosition = viewHolder.adapterPosition
            val toPosition = target.adapterPosition
            adapter.moveItem(fromPosition, toPosition)
            // Same move on the local mirror: moving 0 to 2 in [A, B, C] removes A, leaving [B, C],
            // then inserts it at index 2, giving [B, C, A].
            portfolios.add(toPosition, portfolios.removeAt(fromPosition))
            adapter.notifyItemMoved(fromPosition, toPosition)
            return true
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            viewHolder.itemView.alpha = 1.0f
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }
    }

    override fun onBackPressed() {
        // The result is set before super, so the calling activity receives RESULT_OK when this one
        // finishes.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Auto refresh is off while the screen is hidden and is turned back on in onResume.
        viewModel.disableAutoRefresh()
    }

    override fun onResume() {
        utilsViewModel.logScreenView(utilsViewModel.portfolioListing, MyPortfolioActivity::class.java.simpleName)
        super.onResume()
        viewModel.enableAutoRefresh()
    }
}
