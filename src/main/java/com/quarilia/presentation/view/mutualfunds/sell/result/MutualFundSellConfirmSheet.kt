/*
 * Bottom sheet that shows a summary of a mutual fund sell form and, on confirmation, either hands
 * off to the listener or sends a sell or update request through the view model. create() stores
 * the listener and form data that every later step reads, and onViewCreated fills the summary,
 * attaches observers for both request results and wires the two buttons. The place-order tap takes
 * one of three paths: an order count of one notifies the listener without a request, a non-empty
 * folio number sends an update request, and anything else sends a sell request. Both observers
 * toast the outcome, report success to the listener and dismiss the dialog on error, with a
 * progress bar shown between sending and the result.
 */
package com.quarilia.presentation.view.mutualfunds.sell.result

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.mutualFund.MutualFundBuySellRequest
import com.quarilia.data.cloud.request.mutualFund.UpdateMutualFundsRequest
import com.quarilia.mutualfunds.bottomsheets.BuyMutualFundViewModel
import com.quarilia.mutualfunds.bottomsheets.MutualFundBuySellModel
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.mutualfunds.sell.MFSellFormData
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.ViewUtils

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MutualFundSellConfirmSheet : BottomSheetDialogFragment(),
    View.OnClickListener {
    /**
     * Receives the result keys; it is cleared in onDetach so no callback reaches a detached host,
     * and every call on it is null-safe.
     */
    private var listener: MessageDialogListener? = null
    val preferenceHelper: PreferenceHelper by inject()
    /**
     * Set only through create(); a sheet built any other way throws on first access in
     * bindSummary, since a lateinit property has no default.
     */
    private lateinit var mStockBuySellModel: MFSellFormData
    val viewModel: BuyMutualFundViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.mfsell_confirmation_popup, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The summary is bound first because placeSellOrder later reads the scheme code back from
        // the text_mf_buy_holder view.
        bindSummary()
        observeSellResult()
        observeUpdateResult()
        // Set here, once the dialog exists, so the show callback fires when the sheet is displayed
        // and can size it to its laid-out height.
        dialog!!.setOnShowListener(ExpandOnShowListener)
        requireView().findViewById<View>(ViewIds.btn_place_order).setOnClickListener(this)
        requireView().findViewById<View>(ViewIds.text_sell_cancel).setOnClickListener(this)

    }
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_place_order -> {
                // An order count of exactly one sends no request here; the listener receives a
                // fixed key plus this sheet and decides what follows.
                if(mStockBuySellModel.orderCount == 1){
                    listener?.onMessageSelected("orowealth_confirm")
                    listener?.onSheetShown(this)
                }else{
                    // isEmpty treats null and "" alike, so a missing folio number falls through to
                    // a fresh sell order; any non-empty value sends an update keyed by that folio.
                    if (!TextUtils.isEmpty(mStockBuySellModel.folioNumber)) {
                        placeUpdateOrder()
                    } else {
                        placeSellOrder()
                    }
                }
            }
            R.id.text_sell_cancel -> dismiss()
        }
    }
    /**
     * Fills four labels from the form data; amount goes through toString before rupee formatting,
     * and sellMode is passed to the formatter as given.
     */
    private fun bindSummary() {
        requireView().findViewById<AppCompatTextView>(ViewIds.text_single_unit_price).text =
            mStockBuySellModel.schemeName
        requireView().findViewById<AppCompatTextView>(ViewIds.text_total_unit).text =
            NumberFormatUtils.formatRupees(mStockBuySellModel.amount.toString())
        requireView().findViewById<AppCompatTextView>(ViewIds.text_amount_value).text =
            NumberFormatUtils.formatRupees(mStockBuySellModel.sellMode)
        requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_buy_holder).text =
            mStockBuySellModel.schemeCode
    }
    /**
     * Builds the sell request from the form data and sends it; the result arrives through
     * observeSellResult, which hides the progress bar again.
     */
    private fun placeSellOrder() {
        showProgress()
        val userId = preferenceHelper.userId.toInt()
        // mfName comes from the label that bindSummary filled with schemeCode, so it is that code
        // unless the view text has changed.
        val ticker = requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_buy_holder).text.toString()
        val control = 0.0f
        val qty = mStockBuySellModel.units
        val order = mStockBuySellModel.amount.toString()
        val reason = mStockBuySellModel.transactionType
        val portfolio = mStockBuySellModel.amcCode
        // The named arguments map form fields onto request fields: units go to portfolioId, the
        // amount text to quantity, transactionType to reason and amcCode to tickerId, while
        // orderValue is fixed at 0.
        viewModel.buyMutualFund(
            buildSellRequest(
                userId = userId,
                buySell = "SELL",
                mfName = ticker,
                orderValue = control,
                portfolioId = qty,
                quantity = order,
                reason = reason,
                tickerId = portfolio
            )
        )
    }

    /**
     * Copies each argument onto the MutualFundBuySellRequest field of the same name; no value is
     * checked or converted.
     */
    private fun buildSellRequest(
        userId: Int,
        buySell: String,
        mfName: String,
        orderValue: Float,
        portfolioId: Int,
        quantity: String,
        reason: String,
        tickerId: String
    ): MutualFundBuySellRequest {
        val request = MutualFundBuySellRequest()
        request.userId = userId
        request.buySell = buySell
        request.mfName = mfName
        request.orderValue = orderValue
        request.quantity = quantity
        request.reason = reason
        request.portfolioId = portfolioId
        request.tickerId = tickerId
        return request
    }

    /**
     * Observes sell results with the fragment as lifecycle owner, so callbacks stop once it is
     * destroyed; statuses other than SUCCESS and ERROR are ignored.
     */
    private fun observeSellResult() {
        viewModel.getBuySellState().observe(
            this,
            object : Observer<ResponseWrapper<MutualFundBuySellModel>> {
                override fun onChanged(
                    response: ResponseWrapper<MutualFundBuySellModel>
                ) {
                    when (response!!.status) {
                        ResourceStatus.SUCCESS -> {
                            hideProgress()
                            // Both branches report the same "confirm" key; only the toast text
                            // differs, using the server message when present or a fixed "Success"
                            // otherwise.
                            if (response.data!!.message != null) {
                                ViewUtils.showLongToast(
                                    this@MutualFundSellConfirmSheet,
                                    response.data?.message
                                )
                                listener?.onMessageSelected("confirm")
                            }else{
                                ViewUtils.showLongToast(
                                    this@MutualFundSellConfirmSheet,
                                    "Success"
                                )
                                listener?.onMessageSelected("confirm")
                            }
                        }
                        ResourceStatus.ERROR -> {
                            hideProgress()
                            // An empty or null error message falls back to a generic retry text;
                            // after either toast the dialog is dismissed, so a failed order closes
                            // the sheet.
                            if (!TextUtils.isEmpty(response.message)) {
                                ViewUtils.showLongToast(
                                    this@MutualFundSellConfirmSheet,
                                    response.message
                                )
                            } else {
                                ViewUtils.showLongToast(
                                    this@MutualFundSellConfirmSheet,
                                    "Something went wrong, Please try again"
                                )
                            }
                            this@MutualFundSellConfirmSheet.dialog!!.dismiss()
                        }
                        else -> {}
                    }
                }
            }
        )
    }
    /**
     * Sends an update for the existing folio, with buySell fixed to "SELL", mfProducts empty and
     * orderValue 0; the other fields map as in placeSellOrder.
     */
    private fun placeUpdateOrder() {
        showProgress()
        val id = mStockBuySellModel.folioNumber
        val buySell = "SELL"
        val mfProducts = ""
        val orderValue = 0.0f
        val quatity = mStockBuySellModel.units
        val qty = mStockBuySellModel.amount.toString()
        val order = mStockBuySellModel.transactionType
        val reason = mStockBuySellModel.amcCode
        viewModel.updateMutualFunds(
            buildUpdateRequest(
                id = id,
                buySell = buySell,
                mfProducts = mfProducts,
                orderValue = orderValue,
                portfolioId = quatity,
                quantity = qty,
                reason = order,
                tickerId = reason
            )
        )
    }
    /**
     * Registers the update-result observer; it runs once from onViewCreated, so the hideProgress
     * call at its start runs only then and not for each result.
     */
    private fun observeUpdateResult() {
        hideProgress()
        viewModel.getUpdateState().observe(
                this,
                object : Observer<ResponseWrapper<MutualFundBuySellModel>> {
                    override fun onChanged(
                            response: ResponseWrapper<MutualFundBuySellModel>
                    ) {
                        when (response!!.status) {
                            ResourceStatus.SUCCESS -> {
                                hideProgress()
                                if (response.data!!.message != null) {
                                    ViewUtils.showLongToast(
                                            this@MutualFundSellConfirmSheet,
                                            response.data?.message
                                    )
                                    // Unlike the sell path, a success with a message forwards the
                                    // message text itself as the listener key; without a message
                                    // the key is "confirm".
                                    response.data?.message?.let {
                                        listener?.onMessageSelected(it)
                                    }
                                }else{
                                    ViewUtils.showLongToast(
                                            this@MutualFundSellConfirmSheet,
                                            "Success"
                                    )
                                    listener?.onMessageSelected("confirm")
                                }
                            }
                            ResourceStatus.ERROR -> {
                                hideProgress()
                                if (!TextUtils.isEmpty(response.message)) {
                                    ViewUtils.showLongToast(
                                            this@MutualFundSellConfirmSheet,
                                            response.message
                                    )
                                } else {
                                    ViewUtils.showLongToast(
                                            this@MutualFundSellConfirmSheet,
                                            "Something went wrong, Please try again"
                                    )
                                }
                                this@MutualFundSellConfirmSheet.dialog!!.dismiss()
                            }
                            else -> {}
                        }
                    }
                }
        )
    }
    /**
     * Copies each argument field for field into UpdateMutualFundsRequest, with id carrying the
     * folio number.
     */
    private fun buildUpdateRequest(
            id: String,
            buySell: String,
            mfProducts: String,
            orderValue: Float,
            portfolioId: Int,
            quantity: String,
            reason: String,
            tickerId: String
    ): UpdateMutualFundsRequest {
        val request = UpdateMutualFundsRequest()
        request.id = id
        request.buySell = buySell
        request.mfProducts = mfProducts
        request.orderValue = orderValue
        request.quantity = quantity
        request.reason = reason
        request.portfolioId = portfolioId
        request.tickerId = tickerId
        return request
    }

    /**
     * Looks the bar up on each call and does nothing when the view is gone or holds no progress
     * bar, so a late result reaching here does not throw.
     */
    private fun showProgress() {
        val pbar: ProgressBar? = view?.findViewById(ViewIds.progress_bar)
        if (pbar != null) {
            pbar.setVisibility(View.VISIBLE)
        }
    }
    private fun hideProgress() {
        val pbar: ProgressBar? = view?.findViewById(ViewIds.progress_bar)
        if (pbar != null) {
            pbar.setVisibility(View.GONE)
        }
    }

    companion object {
        /**
         * The only way to supply the listener and form data; both are plain fields rather than
         * saved arguments, so a sheet that the system recreates has neither.
         */
        fun create(
            listener: MessageDialogListener,
            model: MFSellFormData
        ): MutualFundSellConfirmSheet {
            val sheet = MutualFundSellConfirmSheet()
            sheet.listener = listener
            sheet.mStockBuySellModel = model
            return sheet
        }
    }
}
