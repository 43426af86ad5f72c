/*
 * Shows one portfolio holding in a bottom sheet. The figures given to newInstance are formatted
 * into text views, and a passbook for the folio and tick id is fetched through the view model and
 * listed in a RecyclerView. onViewCreated runs its steps in a fixed order: request, recycler
 * setup, LiveData observation, click wiring, binding, then plan-based visibility. Each passbook
 * emission replaces the list items and sets the sheet to open at its full height. Taps go out only
 * as string keys to the MessageDialogListener, which is cleared in onDestroy.
 */
package com.quarilia.presentation.view.portfolio.stockdetail2

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.mutualFund.MFUnitPassbookRequest
import com.quarilia.gateway.common.listeners.PortfolioClickListener
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.portfolio.stockdetail.MutualFundPassbookViewModel
import com.quarilia.presentation.view.portfolio.stockdetail.PortfolioStockDetailAdapter
import com.quarilia.presentation.view.portfolio.stockdetail.PortfolioStockItem
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.TextViewUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Bottom-sheet details view for a stock holding within the portfolio tab.
 * Shows metrics (qty, value, gain, LTP) and the passbook entries of the holding.
 */
class StockDetailSheet : BottomSheetDialogFragment(), View.OnClickListener, PortfolioClickListener {

    /**
     * Receives the action keys from onClick. Its being null is also the signal in onViewCreated
     * that the sheet was not built by newInstance.
     */
    private var listener: MessageDialogListener? = null
    /**
     * This and the String fields below are filled only by newInstance and not saved in a Bundle,
     * so a sheet built any other way closes; bindDetails leaves the empty ones unchanged.
     */
    private var folioId: Int = 0
    /**
     * Assigned in setupRecycler and filled by the passbook observer.
     */
    private var adapter: PortfolioStockDetailAdapter? = null

    /**
     * Scoped to this fragment through Koin. Its passbook LiveData is the only source of list
     * items.
     */
    private val viewModel by viewModel<MutualFundPassbookViewModel>()
    /**
     * Its user plan decides which sections onViewCreated hides.
     */
    val preferences: PreferenceHelper by inject()

    /**
     * Written into text_value_invested as rupees by bindDetails.
     */
    private var ltp:String=""
    private var stockName:String=""
    private var annualisedGain:String=""
    private var exchangeCode:String=""
    private var gain:String=""
    private var loss:String=""
    private var quantity:String=""
    private var value:String=""
    private var currentValue:String=""
    /**
     * Sent with folioId in the passbook request.
     */
    private var tickId:String=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate because a DialogFragment style only takes effect if it is set before
        // the dialog is created.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_portfolio_stock_detail, container, false)
    }

    override fun onDestroy() {
        listener = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet recreated by the system has no listener or holding, so it closes.
        if (listener == null) {
            dismiss()
            return
        }

        // Uses the folioId and tickId given to newInstance.
        requestPassbook(folioId,tickId)
        // Must come before observePassbook, so that the adapter field is set before any emission
        // reaches the observer.
        setupRecycler()
        observePassbook()

        requireView().findViewById<AppCompatTextView>(R.id.button_buy).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.button_sell).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_view_details).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.cl_get_portfolio_report).setOnClickListener(this)

        bindDetails()

        // Only the exact string "Pro" hides the passbook and the report button. The
        // annualised-gain row becomes invisible rather than gone, so it still takes up its space.
        // Any other plan value, including an empty one, shows all three.
        if(preferences.getUserPlan()=="Pro"){
            ViewUtils.makeViewsGone(requireView().findViewById(R.id.ll_stock_passbook))
            ViewUtils.makeViewsInvisible(requireView().findViewById(R.id.ll_stock_ann))
            ViewUtils.makeViewsGone(requireView().findViewById(R.id.cl_get_portfolio_report))
        }
        else{
            ViewUtils.makeViewsVisible(requireView().findViewById(R.id.cl_get_portfolio_report))
            ViewUtils.makeViewsVisible(requireView().findViewById(R.id.ll_stock_ann))
            ViewUtils.makeViewsVisible(requireView().findViewById(R.id.ll_stock_passbook))
        }

    }

    // Sets the peek height to the full sheet height once the dialog is shown
    private fun expandOnShow() {
        // This runs on every passbook emission. setOnShowListener keeps only the latest listener,
        // and that listener runs the next time the dialog is shown, or right away if it already is.
        val onShow = DialogInterface.OnShowListener { dialog: DialogInterface ->
            val d = dialog as BottomSheetDialog
            // The double-bang makes this throw if the dialog has no standard bottom-sheet frame.
            val bottomSheet = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val coordinatorLayout = bottomSheet.parent as CoordinatorLayout
            val behaviour: BottomSheetBehavior<*> = BottomSheetBehavior.from<FrameLayout?>(bottomSheet)
            behaviour.apply {
                // With the peek height equal to the sheet's measured height, the collapsed state
                // already shows the whole sheet.
                setPeekHeight(bottomSheet.height)
            }
            // Asks for a new layout pass so that the changed peek height is applied.
            coordinatorLayout.parent.requestLayout()
        }
        dialog!!.setOnShowListener(onShow)
        // Posting defers the call to the view's message queue. dialog?.let skips it if the dialog
        // is gone by the time it runs.
        if (dialog!!.isShowing) view?.post { dialog?.let { onShow.onShow(it) } }
    }

    private fun requestPassbook(folioId: Int,tickId: String) {
        viewModel.fetchPassbook(
            MFUnitPassbookRequest(
                folioId, tickId
            )
        )
    }

    private fun setupRecycler() {
        val recycler = requireView().findViewById<RecyclerView>(R.id.recycler_show_stocks)
        recycler.apply {
            layoutManager = LinearLayoutManager(context)
            // The qualified this is needed because, inside apply, a bare adapter would mean
            // RecyclerView.adapter. The also block stores the same instance in the fragment's
            // field.
            adapter = PortfolioStockDetailAdapter(context).also { this@StockDetailSheet.adapter = it }
        }
    }

    private fun observePassbook() {
        // Observes with the fragment itself as lifecycle owner. Each response replaces all items,
        // then re-arms expandOnShow so the new list height is used.
        viewModel.getPassbook().observe(this, Observer { response ->
            adapter?.replaceItems(response.data as ArrayList<PortfolioStockItem>)
            expandOnShow()
        })
    }

    private fun bindDetails() {
        // Set even when empty, unlike the fields below, which leave the layout's default text when
        // their string is empty.
        requireView().findViewById<AppCompatTextView>(R.id.text_se_type).text = exchangeCode

        if (!TextUtils.isEmpty(ltp)) {
            requireView().findViewById<AppCompatTextView>(R.id.text_value_invested).text = NumberFormatUtils.formatRupees(ltp)
        }
        if (!TextUtils.isEmpty(stockName)) {
            requireView().findViewById<AppCompatTextView>(R.id.text_stock_name).text = stockName
        }

        if (!TextUtils.isEmpty(quantity)) {
            // Quantity uses formatRupeeWholeStrict rather than formatRupees.
            requireView().findViewById<AppCompatTextView>(R.id.text_value_qty).text = NumberFormatUtils.formatRupeeWholeStrict(quantity)
        }
        if (!TextUtils.isEmpty(value)) {
            requireView().findViewById<AppCompatTextView>(R.id.text_value).text = NumberFormatUtils.formatRupees(value)
        }
        if (!TextUtils.isEmpty(currentValue)) {
            requireView().findViewById<AppCompatTextView>(R.id.text_value_current_value).text = NumberFormatUtils.formatRupees(currentValue)
        }
        if (!TextUtils.isEmpty(gain)) {
            requireView().findViewById<AppCompatTextView>(R.id.text_gain).text = NumberFormatUtils.formatRupees(gain)
            // The sign is read from a "-" anywhere in the string. For example, "-12.5" gets the
            // loss colour and loss arrow, and "12.5" gets neutral text with the gain arrow.
            if(gain.contains("-")){
                TextViewUtils.setPriceLossAlertColor(requireView().findViewById(R.id.text_gain))
                TextViewUtils.setPriceLossArrowColor(requireView().findViewById(R.id.image_stock_arrow))
            }
            else {
                TextViewUtils.setNeutralPriceColor(requireView().findViewById(R.id.text_gain))
                TextViewUtils.setPriceGainArrowColor(requireView().findViewById(R.id.image_stock_arrow))
            }
        }
        // "NA" shows "-". Any other value is formatted with "%" appended. The empty check
        // short-circuits before toFloat, so an empty value gets the neutral colour, while "-3.2"
        // passes toFloat < 0 and gets loss colours.
        if (annualisedGain=="NA") {
            requireView().findViewById<AppCompatTextView>(R.id.text_value_annualised_gain).text = "-"
        }
        else {
            requireView().findViewById<AppCompatTextView>(R.id.text_value_annualised_gain).text = NumberFormatUtils.formatRupees(annualisedGain) + "%"
            if (!TextUtils.isEmpty(annualisedGain) && annualisedGain.toFloat() < 0) {
                TextViewUtils.setPriceLossTextColors(requireView().findViewById(R.id.text_value_annualised_gain))
            }
            else{
                TextViewUtils.setNeutralPriceColor(requireView().findViewById(R.id.text_value_annualised_gain))
            }
        }

        if (!TextUtils.isEmpty(loss)) {
            // Shown as a percentage inside parentheses. The colour follows the same "-" test as
            // gain, but no arrow is changed.
            requireView().findViewById<AppCompatTextView>(R.id.text_loss).text = "(" + NumberFormatUtils.formatRupees(loss) + "%)"
            if(loss.contains("-")){
                TextViewUtils.setPriceLossAlertColor(requireView().findViewById(R.id.text_loss))
            }
            else {
                TextViewUtils.setNeutralPriceColor(requireView().findViewById(R.id.text_loss))
            }
        }
    }

    /**
     * Buy, sell and report send their key and then call onSheetShown with this sheet. View details
     * sends only its key. Any other view id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_buy -> {
                listener?.onMessageSelected("Buy")
                listener?.onSheetShown(this)
            }
            R.id.button_sell -> {
                listener?.onMessageSelected("Sell")
                listener?.onSheetShown(this)
            }
            R.id.cl_get_portfolio_report->{
                listener?.onMessageSelected("ViewReport")
                listener?.onSheetShown(this)
            }
            R.id.ll_view_details->{
                listener?.onMessageSelected("Stock_Details_from_holdings")
            }
        }
    }

    /**
     * The only place that sets the listener and the holding fields, which the rest of the sheet
     * depends on.
     */
    companion object Factory {
        fun newInstance(
            listener: MessageDialogListener,
            folioId: Int,
            tickId: String,
            mLtp: String,
            mAnnualisedGain: String,
            mGain: String,
            mLoss: String,
            mQty: String,
            mValue: String,
            mCurrentValue: String,
            mName:String,
            mExchangeCode:String): StockDetailSheet {
            return StockDetailSheet().apply {
                this.listener = listener
                this.folioId = folioId
                this.tickId=tickId
                this.ltp=mLtp
                this.annualisedGain=mAnnualisedGain
                this.gain=mGain
                this.loss=mLoss
                this.quantity=mQty
                this.value=mValue
                this.currentValue=mCurrentValue
                this.stockName=mName
                // Only the exact code "NSI" is shown as "NSE". Every other exchange code is shown
                // unchanged.
                if(mExchangeCode=="NSI"){
                    this.exchangeCode="NSE"
                }
                else{
                    this.exchangeCode=mExchangeCode
                }
            }
        }
    }

    /**
     * Required by PortfolioClickListener. The body is empty, so the sheet's data changes only
     * through the passbook LiveData.
     */
    override fun onDataChanged(newData: Any) {

    }

}
