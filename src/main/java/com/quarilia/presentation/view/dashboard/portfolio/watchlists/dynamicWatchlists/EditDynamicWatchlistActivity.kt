/*
 * Lets the user rename, reorder and remove items from one dynamic watchlist, or delete the whole
 * watchlist. initView reads the type tag, code, name, watchlist count and item models from the
 * intent extras, then setupViews builds the RecyclerView with the adapter and swipe helper that
 * match the tag. The adapter callbacks refill the shared watchlists list. Save sends the remaining
 * ticker ids through the view model, and the delete icon opens a confirmation dialog. Three
 * observers registered at the end of initView show the outcome as snackbars and close the screen
 * on some successes.
 */
package com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.dynamicWatchlists.DeleteDynamicWatchlistRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.EditDynamicWatchlistDataRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.adapter.DynamicWatchlistAdapter
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.adapter.WatchlistEditAdapter
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.touchhelper.StockSwipeCallback
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.touchhelper.WatchlistSwipeCallback
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.ErrorMessage
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.DynamicWatchlistDataModel
import com.quarilia.presentation.view.utils.AppLogger

class EditDynamicWatchlistActivity : BaseActivity<DynamicWatchlistsViewModel>(),
    View.OnClickListener {

    companion object {
        /**
         * The intent carries no extras; initView reads FromTagType, watchlistCode, watchlistName,
         * totalNumberOfWatchlists and watchlistDataModels, so callers add these to the returned
         * intent.
         */
        fun getIntent(context: Context) = Intent(context, EditDynamicWatchlistActivity::class.java)
    }

    /**
     * Holds the type tag "MF", "INDICES" or "STOCK". It picks the adapter and swipe callback and
     * is sent as the type in both the edit and delete requests.
     */
    private lateinit var from: String
    private lateinit var name: String
    /**
     * Stays -1 when the intent has no watchlistCode extra.
     */
    private var watchlistCode: Int = -1
    private lateinit var editWatchlistStockAdapter: DynamicWatchlistAdapter
    private lateinit var editWatchlistMFAdapter: WatchlistEditAdapter
    /**
     * Defaults to 1 when the extra is absent. setupViews hides the delete icon for any value of 1
     * or less.
     */
    private var totalWatchlists = 1

    override fun getLayoutId(): Int = R.layout.activity_edit_watchlist_stock


    /**
     * This is the single list that both adapters' update callbacks overwrite and that the save
     * handler reads. While it is null, the callbacks' clear and addAll calls do nothing.
     */
    private var watchlists: ArrayList<DynamicWatchlistDataModel>? = null

    private fun deleteWatchlist(type: String, code: Int) {
        // The delete request is built only when the stored user id is non-empty and parses to a
        // number above zero. Otherwise the method does nothing.
        if (!TextUtils.isEmpty(preferenceHelper.getUserId()) && Integer.parseInt(preferenceHelper.getUserId()) > 0) {
            viewModel.deleteWatchlist(
                DeleteDynamicWatchlistRequest(
                    code,
                    type,
                    Integer.parseInt(preferenceHelper.getUserId())
                )
            )
        }
    }

    private fun editWatchlist(
        watchlistCode: Int,
        watchlistName: String,
        listOfWatchlists: ArrayList<String>,
        fromTag: String
    ) {
        // Unlike deleteWatchlist, this only checks that the user id is non-empty before parsing
        // it.
        if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
            // Maps each ticker id to its position, so the request carries the order as indexes.
            // For example, ["A","B","C"] becomes {A=0, B=1, C=2}. If an id appears twice, the
            // later index overwrites the earlier one.
            val tickerList = HashMap<String, Int>()
            listOfWatchlists.forEachIndexed { index, s ->
                tickerList[s] = index
            }
            viewModel.editWatchlist(
                EditDynamicWatchlistDataRequest(
                    watchlistCode,
                    watchlistName,
                    tickerList,
                    fromTag,
                    Integer.parseInt(preferenceHelper.getUserId())
                )
            )
        }

    }

    override fun initView() {
        hideGenieBadge()
        if (intent.hasExtra("FromTagType")) {
            from = intent.getStringExtra("FromTagType") as String
        }
        if (intent.hasExtra("watchlistCode")) {
            watchlistCode = intent.getIntExtra("watchlistCode", -1)
        }
        if (intent.hasExtra("watchlistName")) {
            name = intent.getStringExtra("watchlistName") as String
        }
        if (intent.hasExtra("totalNumberOfWatchlists")) {
            totalWatchlists = intent.getIntExtra("totalNumberOfWatchlists", 1)
        }
        // setupViews reads from, name and totalWatchlists, so they must be assigned from the
        // extras before this call.
        setupViews()
        // The list is assigned after setupViews. The adapter callbacks read the watchlists
        // property only when they run, so they still see this list.
        if (intent.hasExtra("watchlistDataModels")) {
            watchlists =
                intent.getSerializableExtra("watchlistDataModels") as ArrayList<DynamicWatchlistDataModel>
        }
        // Pushes the list into whichever adapter matches the tag. Any other tag leaves both
        // adapters untouched.
        refreshAdapters()
        hideActionBar()
        hideGenieBadge()
        AppLogger.logDebug("search_act from:$from")
        observeAddResult()
        observeDeleteResult()
        observeEditResult()
    }

    private fun observeDeleteResult() {
        // On success a snackbar appears only if the response carries a message. The screen stays
        // open after a delete reported through this result.
        viewModel.getDeleteDataResult().observe(this) { resource: ResponseWrapper<ErrorMessage> ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    if (resource.data!!.message != null) {
                        showSuccessSnackbar(resource.data!!.message!!, bgView)
                    }

                }

                // An empty error message is replaced by a generic retry text.
                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(resource.message)) {
                        showErrorSnackbar(resource.message!!, null)
                    } else
                        showErrorSnackbar("Something went wrong, Please try again", null)

                }

                else -> {
                }

            }
        }
    }

    private fun observeEditResult() {
        // After a successful edit, the screen closes through onBackPressed, but only when the
        // response has a message.
        viewModel.getEditUpdates().observe(this) { resource: ResponseWrapper<ErrorMessage> ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    if (resource.data!!.message != null) {
                        showSuccessSnackbar(resource.data!!.message!!, bgView)
                        onBackPressed()
                    }

                }

                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(resource.message)) {
                        showErrorSnackbar(resource.message!!, null)
                    } else
                        showErrorSnackbar("Something went wrong, Please try again", null)

                }

                else -> {
                }


            }
        }
    }

    private fun refreshAdapters() {
        if (from == "MF") {
            editWatchlistMFAdapter.setItems(watchlists!!)
        } else if (from == "INDICES") {
            editWatchlistStockAdapter.setItems(watchlists!!)
        } else if (from == "STOCK") {
            editWatchlistStockAdapter.setItems(watchlists!!)
        }
    }

    private fun hideKeyboard() {
        // Hide only when a view has focus
        val view: View? = this.currentFocus
        // currentFocus is null when no view has focus, and then the keyboard is left alone.
        view?.let { v ->
            val imm: InputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    private fun setupViews() {

        findViewById<EditText>(R.id.textWatchlistName).setText(name)

        findViewById<AppCompatImageView>(R.id.ic_delete_watchlist).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.image_back).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.button_save).setOnClickListener(this)
        // With one watchlist or none, the delete icon is removed from the layout, so the last
        // watchlist cannot be deleted from here.
        if (totalWatchlists <= 1) {
            findViewById<ImageView>(R.id.ic_delete_watchlist).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.ic_delete_watchlist).visibility = View.VISIBLE
        }

        if (from == "MF") {
            findViewById<RecyclerView>(R.id.rv_edit_watchlist).run {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                // The update lambda copies the adapter's new list into watchlists, replacing all
                // existing entries rather than merging them.
                editWatchlistMFAdapter = WatchlistEditAdapter(
                    "mf",
                    context,
                    NoOpWatchlistHandlerMf
                ) { updatedList: List<DynamicWatchlistDataModel> ->
                    watchlists?.clear()
                    watchlists?.addAll(updatedList)
                }
                adapter = editWatchlistMFAdapter
            }
        }
        // Only one of the tag checks can match, so at most one adapter is created and assigned to
        // the RecyclerView.
        if (from == "INDICES") {
            findViewById<RecyclerView>(R.id.rv_edit_watchlist).run {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                editWatchlistStockAdapter = DynamicWatchlistAdapter(
                    "indices",
                    context,
                    NoOpWatchlistHandlerIndices
                ) { updatedList: List<DynamicWatchlistDataModel> ->
                    watchlists?.clear()
                    watchlists?.addAll(updatedList)
                }
                adapter = editWatchlistStockAdapter
            }
        } else if (from == "STOCK") {
            findViewById<RecyclerView>(R.id.rv_edit_watchlist).run {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                editWatchlistStockAdapter = DynamicWatchlistAdapter(
                    "stock",
                    context,
                    NoOpWatchlistHandlerStock
                ) { updatedList: List<DynamicWatchlistDataModel> ->
                    watchlists?.clear()
                    watchlists?.addAll(updatedList)
                }
                adapter = editWatchlistStockAdapter
            }
        }

        // The stock and indices adapter gets WatchlistSwipeCallback, while the MF adapter below
        // gets StockSwipeCallback. Each helper is attached to the same RecyclerView.
        if (from == "INDICES" || from == "STOCK") {
            // Attach ItemTouchHelper to RecyclerView for Stock Adapter
            val stockSwipeCallback = WatchlistSwipeCallback.create(editWatchlistStockAdapter)
            val stockTouchHelper = ItemTouchHelper(stockSwipeCallback)
            stockTouchHelper.attachToRecyclerView(findViewById(R.id.rv_edit_watchlist))
        }

        if (from == "MF") {
            // Attach ItemTouchHelper to RecyclerView for Mutual Fund Adapter
            val mutualFundSwipeCallback = StockSwipeCallback.create(editWatchlistMFAdapter)
            val mutualFundTouchHelper = ItemTouchHelper(mutualFundSwipeCallback)
            mutualFundTouchHelper.attachToRecyclerView(findViewById(R.id.rv_edit_watchlist))
        }


    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The keyboard is hidden before leaving, because the name field may still hold focus.
     */
    override fun onBackPressed() {
        hideKeyboard()
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            // Save refreshes the active adapter, reads the possibly edited name from the text
            // field and records recent function 2. It then sends the edit with the ticker ids of
            // the items still present.
            R.id.button_save -> {
                if (from == "STOCK" || from == "INDICES") {
                    editWatchlistStockAdapter.notifyDataSetChanged()
                } else {
                    editWatchlistMFAdapter.notifyDataSetChanged()
                }
                name = findViewById<EditText>(R.id.textWatchlistName).text.toString()
                preferenceHelper.saveRecentWatchlistFunction(2)
                val listOfItemsName = ArrayList<String>()
                watchlists?.forEach {
                    // Items flagged isDeleted are skipped, so the request's ticker map holds only
                    // the items that remain, in list order.
                    if (!it?.isDeleted!!) {
                        listOfItemsName.add(it?.tickerId!!)
                    }

                }
                editWatchlist(
                    watchlistCode,
                    name,
                    listOfItemsName,
                    from
                )
            }
            R.id.ic_delete_watchlist -> {
                // The dialog receives "" in place of an empty name.
                val dialog = DeleteWatchlistDialog.FACTORY.newInstance(
                    if (TextUtils.isEmpty(name)) "" else name,
                    object : ObjectDialogListener {
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onObjectSelected(selection: Int, data: Any) {
                            // Recent function 3 is saved for any selection, but only selection 1
                            // sends the delete request.
                            preferenceHelper.saveRecentWatchlistFunction(3)
                            when (selection) {
                                1 -> {
                                    deleteWatchlist(from, watchlistCode)
                                }
                            }
                        }
                    })
                dialog.show(supportFragmentManager, "delete_watchlist")
            }
            R.id.image_back -> {
                onBackPressed()
            }
        }
    }

    /**
     * invoke forwards to onWatchlistItem, whose body is empty, so a callback through this object
     * has no effect. The Indices and Stock objects below behave the same way.
     */
    object NoOpWatchlistHandlerMf : Function1<DynamicWatchlistDataModel, Unit> {
        override fun invoke(p1: DynamicWatchlistDataModel) {
            onWatchlistItem(p1)
        }

        private fun onWatchlistItem(it: DynamicWatchlistDataModel) {

        }
    }

    object NoOpWatchlistHandlerIndices : Function1<DynamicWatchlistDataModel, Unit> {
        override fun invoke(p1: DynamicWatchlistDataModel) {
            onWatchlistItem(p1)
        }

        private fun onWatchlistItem(it: DynamicWatchlistDataModel) {

        }
    }

    object NoOpWatchlistHandlerStock : Function1<DynamicWatchlistDataModel, Unit> {
        override fun invoke(p1: DynamicWatchlistDataModel) {
            onWatchlistItem(p1)
        }

        private fun onWatchlistItem(it: DynamicWatchlistDataModel) {

        }
    }


    /**
     * Listens to getWatchlistDeleteResult. On success with a message it shows the snackbar, hides
     * the loading indicator and closes the screen. On error it hides the loading indicator and
     * shows the server message, or a fallback text when that is empty.
     */
    fun observeAddResult() {
        viewModel.getWatchlistDeleteResult().observe(this) { resource: ResponseWrapper<ErrorMessage> ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    if (resource.data!!.message != null) {
                        showSuccessSnackbar(resource.data!!.message!!, bgView)
                        hideLoading()
                        onBackPressed()
                    }
                }

                ResourceStatus.ERROR -> {
                    hideLoading()
                    if (!TextUtils.isEmpty(resource.message)) {
                        showErrorSnackbar(resource.message!!, null)
                    } else
                        showErrorSnackbar(
                            "Watchlist Not added. Something went wrong, Please try again",
                            null
                        )

                }

                else -> {
                }

            }

        }
    }


}
