/*
 * Shows a bottom-sheet dialog with a horizontal list of tip cards chosen for whichever screen
 * opened it. A caller builds the sheet through one of the companion factories, which store the
 * screen type, tab name, selected index and an optional scroll position in fields. When the view
 * is created, the list and click handlers are set up first. Then populateTips reads the app-wide
 * tips model, picks one sub-list by screen type, tab and index, and scrolls to a starting card.
 * The close controls and dismissal all report to the same listener callback, which is cleared on
 * detach.
 */
package com.quarilia.presentation.view.dashboard.tips

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.QuariLiaApplication
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.dashboard.tips.adapter.TipsAdapter
import com.quarilia.presentation.view.dashboard.tips.model.TipsItemModel
import com.quarilia.presentation.view.dashboard.tips.model.TipsJsonModel
import com.quarilia.presentation.view.utils.MarketSegment
import com.quarilia.presentation.view.utils.PortfolioSection
import com.quarilia.presentation.view.utils.PortfolioTab
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.ScreenDestination
import com.quarilia.presentation.view.utils.StockDetailTab
import org.koin.android.ext.android.inject

/**
 * Implements View.OnClickListener itself so the three close controls share the single onClick
 * handler below.
 */
class TipsBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Host callback told about close clicks and dismissal; nulled in onDetach so a detached sheet
     * stops calling it.
     */
    private var listener: ObjectDialogListener? = null
    /**
     * Matched against ScreenDestination type values to choose which branch of populateTips runs;
     * when it is null, no branch sets any items.
     */
    private var pageType: Int? = null
    /**
     * Compared with the name of a tab or section enum, and which enum is used depends on pageType.
     */
    private var tabName: String? = null
    /**
     * Starting card for the stock summary card at index 2 only; it stays 0 when the sheet is built
     * through newInstanceBasic.
     */
    private var scrollPosition: Int = 0
    /**
     * Chooses the card group within a tab and usually the starting card as well; populateTips maps
     * it differently per screen.
     */
    private var selectionIndex: Int? = null
    /**
     * Created in setupRecyclerView; populateTips calls it through ?. so setting items does nothing
     * if that step has not run.
     */
    private var adapter: TipsAdapter? = null

    /**
     * Resolved from Koin on first access.
     */
    private val preferenceHelper: PreferenceHelper by inject()
    /**
     * Evaluated once on first use; when it is null, onViewCreated skips populateTips entirely.
     */
    private val tipsData: TipsJsonModel? by lazy { QuariLiaApplication.getInstance().dashboardListener }

    companion object DashBoardObject {
        /**
         * Values go straight into the new instance's fields rather than into an arguments Bundle,
         * so they exist only on this object.
         */
        fun newInstance(
            pageType: Int, tabName: String?, selectionIndex: Int,
            scrollPosition: Int, listener: ObjectDialogListener
        ): TipsBottomSheet {
            val sheet = TipsBottomSheet()
            sheet.pageType = pageType
            sheet.tabName = tabName
            sheet.selectionIndex = selectionIndex
            sheet.scrollPosition = scrollPosition
            sheet.listener = listener
            return sheet
        }

        /**
         * Same as newInstance but leaves scrollPosition at 0.
         */
        fun newInstanceBasic(
            pageType: Int, tabName: String?, selectionIndex: Int,
            listener: ObjectDialogListener
        ): TipsBottomSheet {
            val sheet = TipsBottomSheet()
            sheet.pageType = pageType
            sheet.tabName = tabName
            sheet.selectionIndex = selectionIndex
            sheet.listener = listener
            return sheet
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment builds its dialog after onCreate, so setting the style here makes the
        // tips theme apply to that dialog.
        setStyle(STYLE_NORMAL, R.style.TipsBottomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tips_bottom, container, false)
    }

    override fun onDetach() {
        // Dropped before detaching so the sheet keeps no reference to the host afterwards.
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the adapter created here must exist before populateTips runs, and the
        // later steps use requireView, which needs the view returned by onCreateView.
        setupRecyclerView(view)
        bindClickListeners()
        setupShowListener()
        tipsData?.let { populateTips(it, selectionIndex) }
    }

    // Sets the peek height to the sheet's full height once the dialog is shown
    private fun setupShowListener() {
        // The height is read inside the show callback rather than in onViewCreated because the
        // view has not been measured yet at that point. Making the peek equal the whole sheet lets
        // it open without stopping half-collapsed, and the layout request on the parent applies
        // the new peek.
        dialog!!.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val coordinatorLayout = bottomSheet!!.parent as CoordinatorLayout
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior.peekHeight = bottomSheet.height
            coordinatorLayout.parent.requestLayout()
        }
    }

    private fun setupRecyclerView(view: View) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_tips)
        // Horizontal so the tips sit side by side and scrollToPosition picks which card shows
        // first.
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        adapter = TipsAdapter(requireContext())
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = true
    }

    /**
     * All three views route to onClick on this sheet.
     */
    private fun bindClickListeners() {
        requireView().findViewById<AppCompatTextView>(R.id.tv_tips_cancel)
            .setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ic_close).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rl_top).setOnClickListener(this)
    }

    /**
     * Picks the tip list by pageType: singleLevel[0] for home, [1] for stock buy and sell, [2] for
     * index details; multiLevel[0] for market, [1] for fund details, [2] for portfolio details and
     * [3] for stock details, where data[entry].cards[n] narrows it further. The first three
     * branches return early, while the later ones fall through to the following checks.
     */
    private fun populateTips(data: TipsJsonModel, selectionIndex: Int?) {

        // Home uses the whole first single-level list and opens on the tip at selectionIndex.
        if (pageType == ScreenDestination.HOME.type)
        {
            adapter?.setItems(data.singleLevel!![0].data!! as MutableList<TipsItemModel>)
            val layoutManager = requireView().findViewById<RecyclerView>(R.id.rv_tips).layoutManager
            layoutManager?.scrollToPosition(selectionIndex!!)
            return
        }

        if (pageType == ScreenDestination.STOCK_BUY.type)
        {
            adapter?.setItems(data.singleLevel!![1].data!! as MutableList<TipsItemModel>)
            val layoutManager = requireView().findViewById<RecyclerView>(R.id.rv_tips).layoutManager
            layoutManager?.scrollToPosition(selectionIndex!!)
            return
        }

        // Sell reuses the buy list but keeps only its first two tips, so selectionIndex must be 0
        // or 1 to land on a card.
        if (pageType == ScreenDestination.STOCK_SELL.type)
        {
            val items = ArrayList<TipsItemModel>()
            items.add(data.singleLevel!![1].data!![0])
            items.add(data.singleLevel!![1].data!![1])
            adapter?.setItems(items)
            val layoutManager = requireView().findViewById<RecyclerView>(R.id.rv_tips).layoutManager
            layoutManager?.scrollToPosition(selectionIndex!!)
            return
        }

        if (pageType == ScreenDestination.STOCK_DETAILS.type)
        {
            // Each tab maps to one data entry under multiLevel[3]: SUMMARY to 0, KEY_METRICS to 1
            // and FINANCIAL to 2. selectionIndex then picks the card, and an index without a card
            // only resets the scroll without setting items.
            when(tabName)
            {
                StockDetailTab.SUMMARY.name ->
                {
                    when (selectionIndex)
                     {
                        0 -> {
                            adapter?.setItems(data.multiLevel!![3].data!![0].cards!![0].data!!)
                            val layoutManager = requireView().findViewById<RecyclerView>(R.id.rv_tips).layoutManager
                            layoutManager?.scrollToPosition(0)
                        }
                        1 -> {
                            adapter?.setItems(data.multiLevel!![3].data!![0].cards!![1].data!!)
                            val layoutManager = requireView().findViewById<RecyclerView>(R.id.rv_tips).layoutManager
                            layoutManager?.scrollToPosition(0)
                        }
                        2 -> {
                            adapter?.setItems(data.multiLevel!![3].data!![0].cards!![2].data!!)
                            val layoutManager = requireView().findViewById<RecyclerView>(R.id.rv_tips).layoutManager
                            // Only this card opens at a caller-given position, the scrollPosition
                            // passed to newInstance.
                            layoutManager?.scrollToPosition(scrollPosition)
                        }
                        3 -> {
                            adapter?.setItems(data.multiLevel!![3].data!![0].cards!![3].data!!)
                            val layoutManager = requireView().findViewById<RecyclerView>(R.id.rv_tips).layoutManager
                            layoutManager?.scrollToPosition(0)
                        }
                        4 -> {
                            adapter?.setItems(data.multiLevel!![3].data!![0].cards!![4].data!!)
                            val layoutManager = requireView().findViewById<RecyclerView>(R.id.rv_tips).layoutManager
                            layoutManager?.scrollToPosition(0)
                        }
                        else -> {
                            val layoutManager = requireView().findViewById<RecyclerView>(R.id.rv_tips).layoutManager
                            layoutManager?.scrollToPosition(0)
                        }
                    }
                }
                StockDetailTab.KEY_METRICS.name ->
                {
                    when (selectionIndex)
                    {
                        0 -> {
                            adapter?.setItems(data.multiLevel!![3].data!![1].cards!![0].data!!)
                            val layoutManager = requireView().findViewById<RecyclerView>(R.id.rv_tips).layoutManager
                            layoutManager?.scrollToPosition(0)
                        }
                        1 -> {
                            adapter?.setItems(data.multiLevel!![3].data!![1].cards!![1].data!!)
                            val layoutManager = requireView().findViewById<RecyclerView>(R.id.rv_tips).layoutManager
                            layoutManager?.scrollToPosition(0)
                        }
                        2 -> {
                            adapter?.setItems(data.multiLevel!![3].data!![1].cards!![2].data!!)
                            val layoutManager = requireView().findViewById<RecyclerView>(R.id.rv_tips).layoutManager
                            layoutManager?.scrollToPosition(0)
                        }
                        else -> {
                            val layoutManager = requireView().findViewById<RecyclerView>(R.id.rv_tips).layoutManager
                            layoutManager?.scrollToPosition(0)
                        }
                    }
                }
                StockDetailTab.FINANCIAL.name ->
                {
                    when (selectionIndex)
                    {
                        0 -> {
                            adapter?.setItems(data.multiLevel!![3].data!![2].cards!![0].data!!)
                            val layoutManager = requireView().findViewById<RecyclerView>(R.id.rv_tips).layoutManager
                            layoutManager?.scrollToPosition(0)
                        }
                        1 -> {
                            adapter?.setItems(data.multiLevel!![3].data!![2].cards!![1].data!!)
                            val layoutManager = requireView().findViewById<RecyclerView>(R.id.rv_tips).layoutManager
                            layoutManager?.scrollToPosition(0)
                        }
                        2 -> {
                            adapter?.setItems(data.multiLevel!![3].data!![2].cards!![2].data!!)
                            val layoutManager = requireView().findViewById<RecyclerView>(R.id.rv_tips).layoutManager
                            layoutManager?.scrollToPosition(0)
                        }
                        else -> {
                            val layoutManager = requireView().findViewById<RecyclerView>(R.id.rv_tips).layoutManager
                            layoutManager?.scrollToPosition(0)
                        }
                    }
                }
            }
        }

        if (pageType == ScreenDestination.MF_DETAILS.type)
        {
            // Each tab takes card 0 of its own data entry; only HOLDINGS scrolls, and the other
            // tabs leave the list at the layout manager's starting position.
            when(tabName)
            {
                PortfolioTab.SUMMARY.name ->
                {
                    adapter?.setItems(data.multiLevel!![1].data!![0].cards!![0].data!!)
                }
                PortfolioTab.HOLDINGS.name ->
                {
                    adapter?.setItems(data.multiLevel!![1].data!![1].cards!![0].data!!)
                    val layoutManager = requireView().findViewById<RecyclerView>(R.id.rv_tips).layoutManager
                    // Offset by one: selectionIndex 1 opens position 0 and selectionIndex 3 opens
                    // position 2.
                    layoutManager?.scrollToPosition(selectionIndex!! - 1)
                }
                PortfolioTab.RETURNS.name ->
                {
                    adapter?.setItems(data.multiLevel!![1].data!![2].cards!![0].data!!)
                }
                PortfolioTab.RISK.name ->
                {
                    adapter?.setItems(data.multiLevel!![1].data!![3].cards!![0].data!!)
                }
            }
        }

        if (pageType == ScreenDestination.MARKET.type)
        {
            when(tabName)
            {
                MarketSegment.MARKET.name ->
                {
                    // The market card's tips are split: the first two form one list and the rest
                    // another, so the starting position is rebased within each part.
                    when (selectionIndex)
                    {
                        0, 1 -> {
                            val items = ArrayList<TipsItemModel>()
                            items.add(data.multiLevel!![0].data!![0].cards!![0].data!![0])
                            items.add(data.multiLevel!![0].data!![0].cards!![0].data!![1])
                            adapter?.setItems(items)
                            val layoutManager = requireView().findViewById<RecyclerView>(R.id.rv_tips).layoutManager
                            layoutManager?.scrollToPosition(selectionIndex)
                        }
                        else -> {
                            val items = ArrayList<TipsItemModel>()
                            // Copies source items 2 to the end; with 6 source tips the list holds
                            // items 2 to 5.
                            for (ix in 2 until data.multiLevel!![0].data!![0].cards!![0].data!!.size) {
                                items.add(data.multiLevel!![0].data!![0].cards!![0].data!![ix])
                            }
                            adapter?.setItems(items)
                            val layoutManager = requireView().findViewById<RecyclerView>(R.id.rv_tips).layoutManager
                            // Rebases the index into the copied list: selectionIndex 4 opens
                            // position 2, which holds source item 4.
                            layoutManager?.scrollToPosition(selectionIndex!! - 2)
                        }
                    }
                }
                MarketSegment.INDICES.name ->
                {
                    // Indices use card 0 of data entry 1 and take selectionIndex as the starting
                    // card directly.
                    adapter?.setItems(data.multiLevel!![0].data!![1].cards!![0].data!!)
                    val layoutManager = requireView().findViewById<RecyclerView>(R.id.rv_tips).layoutManager
                    layoutManager?.scrollToPosition(selectionIndex!!)
                }
            }
        }

        if (pageType == ScreenDestination.PORTFOLIO_DETAILS.type)
        {
            when(tabName)
            {
                PortfolioSection.SUMMARY.name ->
                {
                    // Only selections 0 and 1 have cards in the summary section; any other value
                    // only resets the scroll.
                    when (selectionIndex)
                    {
                        0 -> {
                            adapter?.setItems(data.multiLevel!![2].data!![0].cards!![0].data!!)
                            val layoutManager = requireView().findViewById<RecyclerView>(R.id.rv_tips).layoutManager
                            layoutManager?.scrollToPosition(0)
                        }
                        1 -> {
                            adapter?.setItems(data.multiLevel!![2].data!![0].cards!![1].data!!)
                            val layoutManager = requireView().findViewById<RecyclerView>(R.id.rv_tips).layoutManager
                            layoutManager?.scrollToPosition(0)
                        }
                        else ->{
                            val layoutManager = requireView().findViewById<RecyclerView>(R.id.rv_tips).layoutManager
                            layoutManager?.scrollToPosition(0)
                        }
                    }
                }
                PortfolioSection.STOCKS.name ->
                {
                    // Stocks, mutual funds and net position use card 0 of data entries 1, 2 and 3
                    // in turn, each starting at selectionIndex.
                    adapter?.setItems(data.multiLevel!![2].data!![1].cards!![0].data!!)
                    val layoutManager = requireView().findViewById<RecyclerView>(R.id.rv_tips).layoutManager
                    layoutManager?.scrollToPosition(selectionIndex!!)
                }
                PortfolioSection.MUTUAL_FUNDS.name ->
                {
                    adapter?.setItems(data.multiLevel!![2].data!![2].cards!![0].data!!)
                    val layoutManager = requireView().findViewById<RecyclerView>(R.id.rv_tips).layoutManager
                    layoutManager?.scrollToPosition(selectionIndex!!)
                }
                PortfolioSection.NET_POSITION.name ->
                {
                    adapter?.setItems(data.multiLevel!![2].data!![3].cards!![0].data!!)
                    val layoutManager = requireView().findViewById<RecyclerView>(R.id.rv_tips).layoutManager
                    layoutManager?.scrollToPosition(selectionIndex!!)
                }
            }
        }

        if (pageType == ScreenDestination.INDEX_DETAILS.type)
        {
            // Unlike the other multi-tab screens, this branch ignores tabName and uses only
            // selectionIndex.
            when (selectionIndex)
            {
                // Index details pair tips two at a time. Selections 0 and 1 share items 0 and 1,
                // and each opens on its own item of the pair.
                0, 1 -> {
                    val items = ArrayList<TipsItemModel>()
                    items.add(data.singleLevel!![2].data!![0])
                    items.add(data.singleLevel!![2].data!![1])
                    adapter?.setItems(items)
                    val layoutManager = requireView().findViewById<RecyclerView>(R.id.rv_tips).layoutManager
                    layoutManager?.scrollToPosition(selectionIndex!!)
                }
                // Selections 2 and 3 share source items 2 and 3; 2 opens the first of the pair and
                // 3 the second.
                2 -> {
                    val items = ArrayList<TipsItemModel>()
                    items.add(data.singleLevel!![2].data!![2])
                    items.add(data.singleLevel!![2].data!![3])
                    adapter?.setItems(items)
                    val layoutManager = requireView().findViewById<RecyclerView>(R.id.rv_tips).layoutManager
                    layoutManager?.scrollToPosition(0)
                }
                3 -> {
                    val items = ArrayList<TipsItemModel>()
                    items.add(data.singleLevel!![2].data!![2])
                    items.add(data.singleLevel!![2].data!![3])
                    adapter?.setItems(items)
                    val layoutManager = requireView().findViewById<RecyclerView>(R.id.rv_tips).layoutManager
                    layoutManager?.scrollToPosition(1)
                }
                else -> {
                    val layoutManager = requireView().findViewById<RecyclerView>(R.id.rv_tips).layoutManager
                    layoutManager?.scrollToPosition(0)
                }
            }
        }
    }

    /**
     * None of the three controls dismisses the sheet here; each passes this sheet to the
     * listener's onSheetShown, leaving the action to the host.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_tips_cancel, R.id.ic_close, R.id.rl_top -> {
                listener?.onSheetShown(this@TipsBottomSheet)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dismissal, for example by back press or swipe, reaches the same callback the close
        // controls use, so the host handles both through one method.
        listener?.onSheetShown(this@TipsBottomSheet)
    }

}
