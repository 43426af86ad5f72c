/*
 * Shows one portfolio's net positions and their totals, and lets the user pick positions to square
 * off or convert. initView asks the view model for positions and totals using the portfolio's
 * tradeCount, builds the list adapter, and subscribes to the event bus for "square_off" events.
 * The adapter reports each row action as a numeric flag, which changes selectedStocks and the host
 * PortfolioActivity's header and square-off bar. Observers registered in onCreate bind the totals
 * and the list. After a successful square off or convert they clear the list and reload both.
 * onPause turns auto refresh off, and onResume turns it back on only when no selection is held.
 */
package com.quarilia.presentation.view.portfolio.netposition

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.quarilia.R
import com.quarilia.data.cloud.request.NetPositionRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.EventBus
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.NotifyEvent
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.base.ResourceStatus as Status
import com.quarilia.presentation.view.dashboard.tips.TipsBottomSheet
import com.quarilia.presentation.view.portfolio.PortfolioActivity
import com.quarilia.presentation.view.portfolio.convert.ConvertDialog
import com.quarilia.presentation.view.portfolio.convert.SquareOffBottomSheet as SquareOffSheet
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.PortfolioSection
import com.quarilia.presentation.view.utils.ScreenDestination
import com.quarilia.presentation.view.utils.text.TextViewUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.fragment_net_position.*

class NetPositionFragment() : BaseFragment<NetPositionViewModel>(), View.OnClickListener {
    // The portfolio is kept in the arguments, so a fragment the system recreates has it.
    constructor(portfolioDetailModel: PortfolioListResponse.Portfolio) : this() { arguments = Bundle().apply { putSerializable("portfolioDetailModel", portfolioDetailModel) } }
    // Read from the arguments on every access. requireArguments throws if the fragment was built
    // without them. tradeCount is the id used for every load and for portfolioId.
    val portfolioDetailModel: PortfolioListResponse.Portfolio get() = requireArguments().getSerializable("portfolioDetailModel") as PortfolioListResponse.Portfolio
    // Assigned only in initView. Any observer or click that reaches adapter before that throws
    // UninitializedPropertyAccessException.
    private lateinit var adapter: NetPositionAdapter
    // Positions chosen for square off. Its size is the number shown in the "Square off N
    // Positions" label. It is filled by adapter flags and by square-off-all, and it survives pause
    // and resume.
    private var selectedStocks: MutableList<NetPositionItem> = arrayListOf()
    // Reused buffer that filterNonZero overwrites. The event-bus handler reads this field directly
    // after calling it.
    private var filteredStocks: MutableList<NetPositionItem> = arrayListOf()
    // Holds at most one item, the row passed to ConvertDialog on flag 7. Flag 9 empties it.
    private var convertStocks: MutableList<NetPositionItem> = arrayListOf()
    // Stays 0 until refreshPositions or a reload sets it to tradeCount. It is passed to
    // bulkSquareOff and ConvertDialog.
    private var portfolioId = 0

    // Holds the event-bus subscription. clear, unlike dispose, keeps the container usable, so
    // initView can subscribe again on the next view.
    private var disposables = CompositeDisposable()
    override fun getLayoutId(): Int = R.layout.fragment_net_position
    // Reset to 0 before every load in this class. The list observer treats an empty result as "no
    // positions" only while it is 0 or less.
    private var offset: Int = 0
    // Set only when the context is a PortfolioActivity. Otherwise it stays null and onPause and
    // onResume skip all header changes.
    private var activity: PortfolioActivity? = null

    @SuppressLint("SetTextI18n")
    override fun onAttach(context: Context) {
        utils.logScreenView(
            utils.userPortfolioNetPositions,
            NetPositionFragment::class.java.simpleName
        )
        super.onAttach(context)
        // The safe cast leaves activity null for any other host instead of throwing.
        activity = context as? PortfolioActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observers use the fragment, not its view, as lifecycle owner. They are registered
        // once per fragment instance, and each callback refers to view widgets.
        observeViewModel()


    }

    @SuppressLint("SetTextI18n")
    override fun onPause() {
        super.onPause()
        activity?.let {

            // The header buttons return only when fromSource is "ShowPortfolio" and arenaPortfolio
            // is set. The first comparison holds whenever the second does.
            if (activity?.fromSource != "TagArenaPortfolio" && activity?.fromSource == "ShowPortfolio") {
                if (activity?.arenaPortfolio != null) {
                    ViewUtils.makeViewsVisible(
                        it.findViewById(R.id.rl_choose_pf),
                        it.findViewById<AppCompatTextView>(R.id.button_notification_new),
                        it.findViewById<RelativeLayout>(R.id.button_add_new)
                    )
                }

            }

            // The square-off bar is hidden on every pause, but selectedStocks is kept. onResume
            // shows the bar again if the list is not empty.
            ViewUtils.makeViewsGone(
                it.findViewById(R.id.button_square_off),
                it.findViewById(R.id.button_cancel_transaction),
                it.findViewById(R.id.button_cancel_sip)
            )

            // cancel orders square off dailog visibility
            (activity as PortfolioActivity).setSquareOffVisible(false)

        }
        // Auto refresh is paused while the fragment is not in front. onResume turns it back on
        // unless a selection is still held.
        viewModel.disableAutoRefresh()
    }

    override fun onDestroyView() {
        // Ending the subscription here stops the square_off handler from touching this view's
        // widgets after they are destroyed.
        disposables.clear()
        super.onDestroyView()
    }

    override fun initView() {
        // offset must be 0 before the first load, so that an empty first page clears the list.
        offset = 0
        refreshPositions()

        rv_stocks.layoutManager = LinearLayoutManager(context!!)
        // The callback receives (count, item, flag), and only flag and item steer the code. It
        // does nothing unless the host is a PortfolioActivity.
        adapter = NetPositionAdapter(isDarkTheme = preferenceHelper.themeName, context = context!!) { count, item, flag ->
            Logger.logDebug("Net_position itemcount: $count \tname:${item.stockName} \tflag: $flag")
            if (getActivity() is PortfolioActivity) {
                (getActivity() as PortfolioActivity).apply {
                    // The flags are handled as follows. 1 starts a selection and stops auto
                    // refresh. 2 adds a row without touching refresh. 3 removes a row. 4 leaves
                    // selection mode. 5 empties the selection but keeps the bar. 6 squares off one
                    // row. 7 converts one row. 9 and 11 only clear lists. Any other value is
                    // ignored. For example, flag 1, then 2 on another row, gives "Square off 2
                    // Positions", and a following 3 gives "Square off 1 Positions".
                    when (flag) {
                        1 -> {
                            this@NetPositionFragment.viewModel.disableAutoRefresh()
                            // No duplicate check is made, so a row reported twice is counted twice
                            // in the label.
                            selectedStocks.add(item)
                            ViewUtils.makeViewsGone(
                                this.findViewById(R.id.rl_choose_pf),
                                this.findViewById<AppCompatTextView>(R.id.button_notification_new),
                                this.findViewById<RelativeLayout>(R.id.button_add_new)
                            )
                            ViewUtils.makeViewsVisible(this.findViewById(R.id.button_square_off))
                            this.setSquareOffVisible(true)//square off dailog visibility
                            this.findViewById<TextView>(R.id.button_square_off_message).text = "Square off ${selectedStocks.size} Positions"
                        }
                        2 -> {
                            ViewUtils.makeViewsGone(
                                this.findViewById(R.id.rl_choose_pf),
                                this.findViewById<AppCompatTextView>(R.id.button_notification_new),
                                this.findViewById<RelativeLayout>(R.id.button_add_new)
                            )
                            ViewUtils.makeViewsVisible(this.findViewById(R.id.button_square_off))
                            this.setSquareOffVisible(true)// square off dailog visibility

                            selectedStocks.add(item)
                            this.findViewById<TextView>(R.id.button_square_off_message).text = "Square off ${selectedStocks.size} Positions"
                        }
                        3 -> {
                            // remove drops the first equal entry. If the item is absent, the size
                            // and label stay the same.
                            selectedStocks.remove(item)
                            this.findViewById<TextView>(R.id.button_square_off_message).text = "Square off ${selectedStocks.size} Positions"
                        }
                        // Flag 4 leaves selection mode. Outside the arena source, the header is
                        // restored, and auto refresh and the summary load restarted, only if the
                        // square-off bar is showing. The arena source always restarts auto refresh.
                        // This avoids reloading twice when selection mode was never entered.
                        4 -> {
                            // The fragment's list and the adapter's selection mode are cleared
                            // together, so the rows and the label agree on zero.
                            selectedStocks.clear()
                            adapter.clearSelectionMode()
                            if ((this@NetPositionFragment.getActivity() as PortfolioActivity).fromSource != "TagArenaPortfolio") {
                                if (this.findViewById<LinearLayoutCompat>(R.id.button_square_off).visibility == View.VISIBLE) {

                                    ViewUtils.makeViewsVisible(this.findViewById(R.id.rl_choose_pf),
                                        this.findViewById<AppCompatTextView>(R.id.button_notification_new),
                                        this.findViewById<RelativeLayout>(R.id.button_add_new))

                                    this@NetPositionFragment.viewModel.enableAutoRefresh()
                                    // Only the summary is reloaded here. The position list is not
                                    // requested again.
                                    this@NetPositionFragment.viewModel.loadStockSummary(portfolioId, offset, 100)

                                    ViewUtils.makeViewsGone(this.findViewById(R.id.button_square_off), this.findViewById(R.id.button_cancel_sip), this.findViewById(R.id.button_cancel_transaction))
                                    this.setSquareOffVisible(false)// cancel orders square off dailog visibility
                                }
                            } else
                            //  selected tab TagArena(Portfolio)
                            {
                                ViewUtils.makeViewsGone(this.findViewById(R.id.rl_choose_pf),
                                        this.findViewById(R.id.button_square_off), this.findViewById(R.id.button_cancel_transaction))

                                ViewUtils.makeViewsVisible(this.findViewById(R.id.button_add_new),
                                        this.findViewById<AppCompatTextView>(R.id.button_notification_new))
                                this@NetPositionFragment.viewModel.enableAutoRefresh()
                                this@NetPositionFragment.viewModel.loadStockSummary(portfolioId, offset, 100)
                            }

                        }
                        5 -> {
                            // The selection is emptied while the bar stays shown, so the label
                            // reads "Square off 0 Positions".
                            selectedStocks.clear()
                            ViewUtils.makeViewsGone(
                                this.findViewById(R.id.rl_choose_pf),
                                this.findViewById<AppCompatTextView>(R.id.button_notification_new),
                                this.findViewById<RelativeLayout>(R.id.button_add_new)
                            )
                            ViewUtils.makeViewsVisible(this.findViewById(R.id.button_square_off))
                            this.setSquareOffVisible(true)// square off dailog visibility
                            this.findViewById<TextView>(R.id.button_square_off_message).text = "Square off ${selectedStocks.size} Positions"
                        }
                        6 -> {
                            // The tapped row is appended to the current selection, so the sheet
                            // receives the earlier picks plus this one.
                            selectedStocks.add(item)
                            // When the sheet reports it is shown, the selection is cleared and the
                            // sheet dismissed. A non-empty ArrayList result is cast unchecked and
                            // sent to bulkSquareOff. Anything else only clears the adapter's
                            // selections.
                            val squareOffSheet = SquareOffSheet.newInstance(selectedStocks, object : ObjectDialogListener {
                                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                    selectedStocks.clear()
                                    bottmSheet.dismiss()
                                    adapter.clearAllSelections()
                                }

                                override fun onObjectSelected(position: Int, data: Any) {
                                    if (data is ArrayList<*> && data.size > 0) {
                                        this@NetPositionFragment.viewModel.bulkSquareOff(data as ArrayList<NetPositionItem>, portfolioId)
                                    } else {
                                        adapter.clearAllSelections()
                                    }
                                }
                            })
                            // The !! throws if the fragment is no longer attached to an activity.
                            squareOffSheet.show(this@NetPositionFragment.getActivity()?.supportFragmentManager!!, "SquareOffTag")
                        }
                        7 -> {
                            // Clearing first keeps the dialog's list to exactly the tapped row.
                            convertStocks.clear()
                            convertStocks.add(item)
                            val convertDialog: ConvertDialog = ConvertDialog.newInstance(convertStocks, object : MessageDialogListener {
                                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                    bottmSheet.dismiss()
                                    adapter.clearAllSelections()
                                }

                                override fun onMessageSelected(data: String) {
                                    // Only the exact string "Success" triggers a reload. Any other
                                    // message leaves the list as it is.
                                    if (data == "Success") {
                                        // This is the same reload used by both square-off
                                        // observers. The list is emptied, offset is reset to 0,
                                        // then positions and summary are requested and portfolioId
                                        // is refreshed.
                                        adapter.clearItems()
                                        offset = 0
                                        this@NetPositionFragment.viewModel.loadPositions(NetPositionRequest(portfolioDetailModel.tradeCount))
                                        this@NetPositionFragment.viewModel.loadStockSummary(portfolioDetailModel.tradeCount, offset, 100)
                                        portfolioId = portfolioDetailModel.tradeCount
                                    }
                                }
                            }, portfolioId)
                            convertDialog.show(this@NetPositionFragment.getActivity()?.supportFragmentManager!!, "ConvertTag")
                        }
                        9 -> {
                            convertStocks.clear()
                        }
                        11 -> {
                            selectedStocks.clear()
                        }
                    }
                }

            }
        }
        rv_stocks.adapter = adapter
        image_arrow.setOnClickListener(this)
        cl_clickable_net_position.setOnClickListener(this)
        tv_square_off_all.setOnClickListener(this)
        image_square_off.setOnClickListener(this)
        subscribeSquareOff()
        setupDetailsButton()
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // A selection kept across the pause restores the bar and its count and leaves auto refresh
        // off. This matches the state that flag 1 set up.
        if (selectedStocks.size > 0) {
            activity?.let {
                ViewUtils.makeViewsGone(it.findViewById(R.id.rl_choose_pf),it.findViewById<AppCompatTextView>(R.id.button_notification_new)
                    ,it.findViewById<RelativeLayout>(R.id.button_add_new))
                ViewUtils.makeViewsVisible(it.findViewById(R.id.button_square_off))

                //cancel orders square off dailog visibility
                (activity as PortfolioActivity).setSquareOffVisible(true)
                it.findViewById<TextView>(R.id.button_square_off_message).text = "Square off ${selectedStocks.size} Positions"
            }
        } else {
            // With nothing selected, auto refresh resumes after onPause disabled it.
            viewModel.enableAutoRefresh()
        }
    }

    private fun observeViewModel() {
        // Only SUCCESS with non-null data updates the summary. ERROR and LOADING leave the last
        // shown totals in place.
        viewModel.netPositionSummary.observe(this, Observer<ResponseWrapper<PositionTotals>> {
            when (it.status) {
                Status.SUCCESS -> {
                    val totals= it.data
                    totals?.let {
                        bindSummary(totals)
                    }
                }
                Status.ERROR -> {
                }

                Status.LOADING -> {
                }

                else -> {}
            }
        })

        viewModel.netPositionList.observe(this, Observer<ResponseWrapper<List<NetPositionItem>>> {
            when (it.status) {
                Status.SUCCESS -> {
                    val stocks = it.data
                    // The list observer has three cases. Null data changes nothing. An empty first
                    // page hides the header and the square-off-all controls and clears the rows. A
                    // non-empty list shows them and replaces all rows. An empty list with a
                    // positive offset changes nothing.
                    if (stocks != null && offset <= 0 && stocks.isEmpty()) {
                        ViewUtils.makeViewsGone(tv_header_label, tv_square_off_all, image_square_off)
                        adapter.clearItems()
                    } else if (stocks != null && stocks.isNotEmpty()) {
                            ViewUtils.makeViewsVisible(tv_header_label, tv_square_off_all, image_square_off)
                            // The layout manager state is saved and restored before the new items
                            // are set.
                            rv_stocks.reStoreState()
                            adapter.replaceItems(stocks)
                            // Each successful load serializes the whole list to JSON just for the
                            // debug log.
                            Logger.logDebug("net_position_stocks: ${Gson().toJson(it.data)}")
                    }
                }
                Status.ERROR -> {
                }
                Status.LOADING -> {
                }
                else -> {}
            }
        })

        viewModel.squareOffResult.observe(this, Observer<ResponseWrapper<TextWrapper>> {
            // This observer acts on any status, as long as the value text is non-empty. That text
            // is shown as a toast before the standard reload.
            if (!TextUtils.isEmpty(it.data?.value)) {
                ViewUtils.showFragmentToast(this@NetPositionFragment, it.data?.value)
                adapter.clearItems()
                offset = 0
                        viewModel.loadPositions(NetPositionRequest(portfolioDetailModel.tradeCount))
                        viewModel.loadStockSummary(portfolioDetailModel.tradeCount, offset, 100)
                        portfolioId = portfolioDetailModel.tradeCount
            }
        })

        viewModel.bulkSquareOffState.observe(this, Observer<ResponseWrapper<List<TextWrapper>>> {
            when (it.status) {
                Status.SUCCESS -> {
                    // A success shows only the first message, even when several come back. A
                    // success with a null or empty list does nothing.
                    if (it.data != null && it.data.size > 0) {
                        ViewUtils.showFragmentToast(this@NetPositionFragment, it.data[0].value)
                        adapter.clearItems()
                        offset = 0
                        viewModel.loadPositions(NetPositionRequest(portfolioDetailModel.tradeCount))
                        viewModel.loadStockSummary(portfolioDetailModel.tradeCount, offset, 100)
                        portfolioId = portfolioDetailModel.tradeCount
                    }
                }
                else -> {
                    // Every status other than SUCCESS, LOADING included, shows message as a toast.
                    // toString turns a null message into the text "null".
                    ViewUtils.showFragmentToast(this@NetPositionFragment, it.message.toString())
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun bindSummary(totals: PositionTotals) {
        with(totals) {
            // invested and currentValue are shown in text_booked_pl and text_overall_mtm.
            // realizedPnl, totalPnl and unrealizedPnl go to the buy amount, turnover and sell
            // amount views.
            val investment: String = invested.toString()
            val present: String = currentValue.toString()
            text_booked_pl.text = NumberFormatUtils.formatRupeesOrZero(investment)
            text_overall_mtm.text = NumberFormatUtils.formatRupeesOrZero(present)
            text_value_total_buy_amount.text = NumberFormatUtils.formatRupeesOrZero(realizedPnl.toString())
            text_value_total_turnover.text = NumberFormatUtils.formatRupeesOrZero(totalPnl.toString())
            text_value_total_sell_amount.text = NumberFormatUtils.formatRupeesOrZero(unrealizedPnl.toString())

            // The sign is read from the string form. For example, invested of -250.5 becomes
            // "-250.5", which contains "-", so the alert color is applied. The reset branch
            // matters because the views keep their color between binds. Only these two views are
            // recolored.
            if (investment.contains("-")) {
                TextViewUtils.setNegativeAlertColor(text_booked_pl)
            } else {
                TextViewUtils.resetTextColors(text_booked_pl)
            }
            if (present.contains("-")) {
                TextViewUtils.setNegativeAlertColor(text_overall_mtm)
            } else {
                TextViewUtils.resetTextColors(text_overall_mtm)
            }
        }
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.image_arrow -> {
                // The same view acts as the toggle and shows the label for the next action.
                if (!expand_booked_pl.isExpanded) {
                    expand_booked_pl.expand()
                    image_arrow.setText("VIEW LESS")
                } else {
                    expand_booked_pl.collapse()
                    image_arrow.setText("VIEW MORE")
                }
            }
            R.id.cl_clickable_net_position -> {
                // This forwards to image_arrow, so the whole summary row uses the same expand and
                // collapse toggle.
                image_arrow.performClick()
            }
            R.id.tv_square_off_all, R.id.image_square_off -> {
                // The selection is replaced with every row now in the adapter before the
                // activity's text_square_off view is clicked.
                selectedStocks.clear()
                adapter.items.forEach { selectedStocks.add(it) }
                (getActivity() as PortfolioActivity).findViewById<AppCompatTextView>(R.id.text_square_off).performClick()
            }
        }
    }

    // Rows with portfolioId 0 are dropped. For example, rows with ids 12, 0 and 7 leave two
    // entries. The result is written into the shared filteredStocks, and that same list is
    // returned.
    private fun filterNonZero(selectedItems: List<NetPositionItem>): List<NetPositionItem> {
        filteredStocks.clear()
        selectedItems.forEach {
            if (it.portfolioId != 0) {
                filteredStocks.add(it)
            }
        }
        return filteredStocks
    }

    private fun subscribeSquareOff() {
        // Only a NotifyEvent whose data is the string "square_off" is handled. Nothing happens
        // unless the fragment still has an activity with a fragment manager.
        disposables.add(EventBus.subscribeToType(NotifyEvent::class.java).subscribe {
            if (it.data is String && it.data == "square_off") {
                 getActivity()?.supportFragmentManager?.let { m->
                     filterNonZero(selectedStocks)
                    // Unlike flag 6, this sheet's onSheetShown does not clear selectedStocks. Only
                    // the empty case below does.
                    if (filteredStocks.size > 0) {
                        val squareOffSheet = SquareOffSheet.newInstance(filteredStocks, object : ObjectDialogListener {
                            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                bottmSheet.dismiss()
                                adapter.clearAllSelections()
                            }

                            override fun onObjectSelected(position: Int, data: Any) {
                                if (data is ArrayList<*> && data.size > 0) {
                                    viewModel.bulkSquareOff(data as ArrayList<NetPositionItem>, portfolioId)
                                } else {
                                    adapter.clearAllSelections()
                                }
                            }
                        })
                        squareOffSheet.show(m, "SquareOffTag")
                    } else {
                        // If no selected row has a nonzero portfolioId, the selection is discarded
                        // and a toast explains why.
                        selectedStocks.clear()
                        ViewUtils.showFragmentToast(this, "No position to square off.")

                    }
                }
            }
        })
    }

    private fun refreshPositions() {
        // The positions and summary are requested with tradeCount, and portfolioId is synced to
        // the same value. Unlike the reloads after a square off, the adapter is not cleared first.
        viewModel.loadPositions(NetPositionRequest(portfolioDetailModel.tradeCount))
        viewModel.loadStockSummary(portfolioDetailModel.tradeCount, offset, 100)
        portfolioId = portfolioDetailModel.tradeCount
    }

    private fun setupDetailsButton() {
        // The tips sheet opens for the net position section at index 0. Its listener only
        // dismisses the sheet, and it is shown with an empty tag.
        icon_details.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Show the tips sheet for the net position section
                val sheet = TipsBottomSheet.newInstanceBasic(
                    pageType = ScreenDestination.PORTFOLIO_DETAILS.type,
                    tabName = PortfolioSection.NET_POSITION.name,
                    selectionIndex = 0,
                    listener = object : ObjectDialogListener {
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }
                        override fun onObjectSelected(position: Int, data: Any) {
                            // No-op for this case
                        }
                    }
                )
                sheet.show(requireActivity().supportFragmentManager,"")
            }
        })
    }
    // Saves and immediately restores the layout manager state to keep the scroll position
    fun RecyclerView.reStoreState() {
        // This is declared inside the fragment, so it can be called only from this class's code.
        val state = layoutManager?.onSaveInstanceState()
        layoutManager?.onRestoreInstanceState(state)
    }
}
