/*
 * Shows one holding's figures and its passbook transactions in a bottom sheet, and passes the
 * user's chosen action back to a listener. The Factory copies a listener, a fund id, a ticker id
 * and preformatted figure strings into fields. onViewCreated then requests the passbook from
 * PassbookViewModel, observes its state, builds the list, wires the four action views and fills
 * the figure views. A successful load fills the adapter and expands the sheet to its full height,
 * and the user plan decides whether the passbook list, annual gain and report entry are shown.
 */
package com.quarilia.presentation.view.portfolio.actions

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.mutualFund.MFUnitPassbookRequest
import com.quarilia.gateway.common.listeners.PortfolioClickListener
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.portfolio.holdings.adapters.StockDetailAdapter
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.TextViewUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

class PassbookDetailSheet : BottomSheetDialogFragment(), View.OnClickListener, PortfolioClickListener {

    /**
     * Receives the action strings from onClick. It is set only by the Factory and cleared in
     * onDestroy, so the finished sheet stops holding it.
     */
    private var listener: MessageDialogListener? = null
    private var fundId: Int = 0
    private var adapter: StockDetailAdapter? = null
    /**
     * Resolved on first use, which is the fetchPassbook call made from onViewCreated.
     */
    private val viewModel: PassbookViewModel by lazy {
        getViewModel<PassbookViewModel>()
    }

    val preferenceHelper: PreferenceHelper by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set here because setStyle has to run before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mf_passbook_detail_bottom, container, false)
    }

    override fun onDestroy() {
        listener = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requesting before observing loses nothing, because LiveData gives a new observer its
        // latest value. setupRecycler runs before the fragment is started, so the adapter exists
        // before any result is delivered.
        requestPassbook(fundId, tickerId)
        observePassbook()
        setupRecycler()

        requireView().findViewById<AppCompatTextView>(R.id.button_buy).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.cl_get_portfolio_report)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_view_details).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.button_sell).setOnClickListener(this)

        bindDetails()

        // On the "Pro" plan, the passbook list and report entry are removed and the annual gain
        // row is made invisible, so it keeps its space. On any other plan, all three are shown.
        if (preferenceHelper.getUserPlan() == "Pro") {

            ViewUtils.makeViewsGone(requireView().findViewById<LinearLayout>(R.id.ll_passbook))
            ViewUtils.makeViewsInvisible(requireView().findViewById<LinearLayoutCompat>(R.id.ll_annual_gain))
            ViewUtils.makeViewsGone(requireView().findViewById<LinearLayoutCompat>(R.id.cl_get_portfolio_report))
        } else {

            ViewUtils.makeViewsVisible(requireView().findViewById<LinearLayout>(R.id.ll_passbook))
            ViewUtils.makeViewsVisible(requireView().findViewById<LinearLayoutCompat>(R.id.ll_annual_gain))
            ViewUtils.makeViewsVisible(requireView().findViewById<LinearLayoutCompat>(R.id.cl_get_portfolio_report))
        }
    }


    /**
     * Buy, Sell and the report entry each send their string and then pass this sheet to
     * onSheetShown. View details sends only its string, and every click does nothing while the
     * listener is null.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_buy -> {

                listener?.let {
                    it.onMessageSelected("Buy")
                    it.onSheetShown(this)
                }
            }
            R.id.button_sell -> {

                listener?.let {
                    it.onMessageSelected("Sell")
                    it.onSheetShown(this)
                }
            }
            R.id.cl_get_portfolio_report -> {
                listener?.run {
                    onMessageSelected("ViewReport")
                    onSheetShown(this@PassbookDetailSheet)
                }
            }
            R.id.ll_view_details -> {
                listener?.run {
                    onMessageSelected("mf_Details_from_holdings")
                }
            }
        }
    }

    override fun onItemClick(obj: Any) {

    }

    /**
     * Sets the peek height to the bottom sheet's current height, so the sheet opens fully instead
     * of at its default peek, then requests a layout of the coordinator's parent so the change
     * takes effect.
     */
    private fun configureDialog() {
        val onShow = DialogInterface.OnShowListener { di ->
            val bottomSheetDialog = di as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val coordinatorLayout = bottomSheet.parent as CoordinatorLayout
            val behaviour = BottomSheetBehavior.from(bottomSheet)
            behaviour.setPeekHeight(bottomSheet.height)
            coordinatorLayout.parent.requestLayout()
        }
        dialog!!.setOnShowListener(onShow)
        // A show listener fires only on a later show, so when the dialog is already visible, which
        // happens when a result arrives after display, the same work is run at once.
        if (dialog!!.isShowing) onShow.onShow(dialog)
    }

    private fun requestPassbook(fundId: Int, tickerId: String) {
        // With an empty ticker id no request is made and only a toast is shown, so the list stays
        // empty.
        if (tickerId.isNotEmpty()) {
            viewModel.fetchPassbook(MFUnitPassbookRequest(fundId, tickerId))
        } else {
            ViewUtils.showLongToast(this, "Ticker Id is empty")
        }
    }

    private fun setupRecycler() {
        val rv = requireView().findViewById<RecyclerView>(R.id.recycler_transactions)
        rv.layoutManager = LinearLayoutManager(rv.context)
        adapter = StockDetailAdapter(rv.context)
        rv.adapter = adapter
    }

    private fun observePassbook() {
        // Bound to the fragment's lifecycle. Each SUCCESS replaces the adapter's rows and redoes
        // the expansion, ERROR toasts the message, and any other status is ignored.
        viewModel.passbookState.observe(this) { response ->
            when (response.status) {

                ResourceStatus.SUCCESS -> {
                    adapter?.setItems(response.data as ArrayList<PassbookItem>)
                    configureDialog()
                }
                ResourceStatus.ERROR -> ViewUtils.showLongToast(this, response.message)
                else -> {}
            }

        }
    }

    /**
     * Each figure is written only when its string is non-empty, so views whose value was not
     * passed keep their layout defaults.
     */
    private fun bindDetails() {
        if (!TextUtils.isEmpty(ltp)) {
            requireView().findViewById<AppCompatTextView>(R.id.text_value_invested).text =
                NumberFormatUtils.formatAmountWithThreeDecimals(ltp)
        }

        if (!TextUtils.isEmpty(stockName)) {
            requireView().findViewById<AppCompatTextView>(R.id.text_stock_name).text = stockName
        }

        if (!TextUtils.isEmpty(quantity)) {
            requireView().findViewById<AppCompatTextView>(R.id.text_value_qty).text =
                NumberFormatUtils.formatAmountWithThreeDecimals(quantity.toString())
        }

        if (!TextUtils.isEmpty(value)) {
            requireView().findViewById<AppCompatTextView>(R.id.text_value).text =
                NumberFormatUtils.formatRupees(value)
        }

        if (!TextUtils.isEmpty(currentValue)) {
            requireView().findViewById<AppCompatTextView>(R.id.text_value_current_value).text =
                NumberFormatUtils.formatRupees(currentValue)
        }

        if (!TextUtils.isEmpty(gain)) {
            requireView().findViewById<AppCompatTextView>(R.id.text_gain).text =
                NumberFormatUtils.formatRupees(gain)
            // The sign is read from the gain text alone. For example, "-120.5" gives loss colours
            // to both the gain and the loss percentage views and the loss arrow, while "120.5"
            // gives gain colours to all three.
            if (gain.contains("-")) {
                TextViewUtils.setPriceLossAlertColor(
                    requireView().findViewById<AppCompatTextView>(R.id.text_gain))
                TextViewUtils.setPriceLossAlertColor(
                    requireView().findViewById<AppCompatTextView>(R.id.text_loss))
                TextViewUtils.setPriceLossAlertImages(
                    requireView().findViewById<AppCompatImageView>(R.id.image_stock_arrow))
            } else {
                TextViewUtils.setPriceGainColors(
                    requireView().findViewById<AppCompatTextView>(R.id.text_gain))
                TextViewUtils.setPriceGainColors(
                    requireView().findViewById<AppCompatTextView>(R.id.text_loss))
                TextViewUtils.setPriceGainAlertImages(
                    requireView().findViewById<AppCompatImageView>(R.id.image_stock_arrow))
            }
        }

        // "NA" shows a dash. Otherwise, "12.5" shows the formatted value plus "%" in gain colours,
        // a negative value like "-4" uses loss colours, and an empty string leaves the view
        // unchanged.
        if (annualisedGain == "NA") {
            requireView().findViewById<AppCompatTextView>(R.id.text_value_annualised_gain).text = "-"
        } else {
            if (annualisedGain.isNotEmpty()) {
                requireView().findViewById<AppCompatTextView>(R.id.text_value_annualised_gain).text =
                    "${NumberFormatUtils.formatRupees(annualisedGain)}%"
                if (annualisedGain.toFloat() < 0) {
                    TextViewUtils.setPriceLossColors(
                        requireView().findViewById<AppCompatTextView>(R.id.text_value_annualised_gain))
                } else {
                    TextViewUtils.setPriceGainColors(
                        requireView().findViewById<AppCompatTextView>(R.id.text_value_annualised_gain))
                }
            }
        }

        // The loss percentage is wrapped as "(value%)". Its colour comes from the gain check
        // above, not from its own sign.
        if (!TextUtils.isEmpty(loss)) {
            requireView().findViewById<AppCompatTextView>(R.id.text_loss).text =
                "(${NumberFormatUtils.formatRupees(loss)}%)"
        }
    }

    companion object Factory {
        /**
         * The only place that fills the fields read by onViewCreated and bindDetails. The figure
         * strings are stored as given and formatted later when bound.
         */
        fun create(
            listener: MessageDialogListener,
            fundId: Int,
            tickId: String,
            mLtp: String,
            mAnnualisedGain: String,
            mGain: String,
            mLoss: String,
            mQty: String,
            mValue: String,
            mCurrentValue: String,
            mName: String
        ): PassbookDetailSheet {
            val fragment = PassbookDetailSheet()
            fragment.listener = listener
            fragment.fundId = fundId
            fragment.tickerId = tickId
            fragment.ltp = mLtp
            fragment.annualisedGain = mAnnualisedGain
            fragment.gain = mGain
            fragment.loss = mLoss
            fragment.quantity = mQty
            fragment.value = mValue
            fragment.currentValue = mCurrentValue
            fragment.stockName = mName
            return fragment
        }
    }

    /**
     * The empty defaults make bindDetails skip each matching view. For tickerId, an empty value
     * means no passbook request is made.
     */
    private var ltp: String = ""
    private var stockName: String = ""
    private var annualisedGain: String = ""
    private var gain: String = ""
    private var loss: String = ""
    private var quantity: String = ""
    private var value: String = ""
    private var currentValue: String = ""
    private var tickerId: String = ""


}
