/*
 * Shows a bottom sheet that summarises a mutual fund SIP order and, once the user confirms,
 * submits it through BuyMutualFundViewModel. Factory.create fills every field and the listener
 * before the sheet is shown. onViewCreated then writes those values into the summary views, starts
 * observing the buy state and attaches the show listener that sizes the sheet. Place order either
 * hands control to the listener when the model's subtitle is "Live Portfolio", or builds a
 * MutualFundBuySIPRequest from the stored fields and sends it, showing the progress bar until a
 * state arrives.
 */
package com.quarilia.presentation.view.mutualfunds.buys

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.mutualFund.MutualFundBuySIPRequest
import com.quarilia.mutualfunds.bottomsheets.BuyMutualFundViewModel
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.showLongToast

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as its own click listener, and onClick dispatches on the clicked view's id.
 */
class MutualFundBuyConfirmationSheet : BottomSheetDialogFragment(), View.OnClickListener {


    /**
     * Set only by Factory.create and cleared in onDetach, so every call through it is null-safe
     * and does nothing after detach.
     */
    private var listener: MessageDialogListener? = null

    /**
     * Only Factory.create sets these. An instance built any other way, such as the system
     * recreating it, leaves them unset, and onViewCreated closes it.
     */
    private lateinit var mStartDate: String
    private lateinit var mEndDate: String
    private lateinit var mStartDateDisplay: String
    private lateinit var mTransactionDate: String
    private lateinit var mAmount: String
    private lateinit var mTenure: String
    private lateinit var mfSipModel: OrderLabel
    private lateinit var mReason: String
    private lateinit var mSchemeName: String

    private val viewModel: BuyMutualFundViewModel by viewModel()
    private val preferenceHelper: PreferenceHelper by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_mfbuy_confirmation, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before the dialog is built, so the bottom sheet theme applies to it.
        this.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet recreated by the system has no SIP or listener, so it closes.
        if (!::mfSipModel.isInitialized) {
            dismiss()
            return
        }
        bindSummaryViews()
        observeSipResult()
        // The show listener runs once the dialog is displayed and laid out, so the sheet's
        // measured height is available for the peek height.
        this.dialog!!.setOnShowListener(BottomSheetShowListener)
        view.findViewById<AppCompatButton>(ViewIds.btn_place_order).setOnClickListener(this)
        view.findViewById<AppCompatTextView>(ViewIds.text_cancel).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_place_order -> {
                // This is an exact string match. Any other subtitle sends the order.
                if (mfSipModel.subtitle == "Live Portfolio") {
                    listener?.onMessageSelected("oro_user_profile")
                    listener?.onSheetShown(this)
                } else {
                    submitOrder()
                }
            }
            R.id.text_cancel -> {
                listener?.onSheetShown(this)
            }
        }
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }


    /*region Private handler*/

    private fun submitOrder() {
        // The observer registered in onViewCreated hides the bar when the next state is emitted.
        showProgressBar()
        // Both toInt calls throw NumberFormatException unless the strings hold plain integers. For
        // example, "5000" gives 5000, but "5,000" or "12.5" throws.
        viewModel.buyMutualFundSip(
            buildSipRequest(mfSipModel.index, mReason, mAmount.toInt(), mStartDate, mTenure.toInt(), mfSipModel.title, mEndDate)
        )
    }

    private fun observeSipResult() {
        // Bound to the fragment's lifecycle, so results are delivered only while the fragment is
        // started and stop after it is destroyed.
        viewModel.getBuySipState().observe(this, { data ->
            hideProgressBar()
            when (data.status) {
                ResourceStatus.SUCCESS -> {
                    hideProgressBar()
                    // On SUCCESS, data.data must be non-null. A null message still shows a
                    // "Success" toast but is not passed to onMessageSelected.
                    val message = data.data!!.message
                    if (message != null) {
                        showLongToast(message)
                    } else {
                        showLongToast("Success")
                    }
                    message?.let { listener?.onMessageSelected(it) }
                    listener?.onSheetShown(this)
                }

                // On ERROR, the toast uses the resource's own message, and onSheetShown is not
                // called.
                ResourceStatus.ERROR -> {
                    showLongToast(data.message)
                    data.data?.message?.let {
                        listener?.onMessageSelected(it)
                    }
                }
                else -> {}
            }
        })
    }

    /**
     * Copies each argument onto the request field of the same role. submitOrder passes
     * mfSipModel.index as portfolioId and mfSipModel.title as tickerId.
     */
    private fun buildSipRequest(
        portfolioId: Int,
        reason: String,
        amount: Int,
        startDate: String,
        tenure: Int,
        tickerId: String,
        transactionDate: String
    ): MutualFundBuySIPRequest = MutualFundBuySIPRequest().apply {
        this.portfolioId = portfolioId
        this.reason = reason
        this.sipAmount = amount
        this.startDate = startDate
        this.tenure = tenure
        this.tickerId = tickerId
        this.transactionDate = transactionDate
    }

    private fun showProgressBar() {
        view?.findViewById<ProgressBar>(ViewIds.progress_bar)?.visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        view?.findViewById<ProgressBar>(ViewIds.progress_bar)?.visibility = View.GONE
    }

    /**
     * Called only from onViewCreated, so view is non-null here and every field read is already
     * set.
     */
    private fun bindSummaryViews() {
        view!!.findViewById<AppCompatTextView>(ViewIds.text_start_date_value).text = mStartDateDisplay
        view!!.findViewById<AppCompatTextView>(ViewIds.text_transaction_date_value).text = mTransactionDate
        // The raw mAmount string is formatted only for display, while submitOrder parses the
        // unformatted string.
        view!!.findViewById<AppCompatTextView>(ViewIds.text_amount_value).text =
            "Rs. ${NumberFormatUtils.formatRupeesOrZero(mAmount)}"
        view!!.findViewById<AppCompatTextView>(ViewIds.text_tenure_value).text = mTenure
        view!!.findViewById<AppCompatTextView>(ViewIds.text_mf_buy_holder).text = mSchemeName
    }

    /*endregion*/


    /*region Companion*/

    companion object Factory {

        /**
         * @param startDate  Sent as the SIP start date in the buy request.
         * @param endDate    Sent as the transaction date in the buy request.
         * @param startDateDisplay  Shown in the order summary.
         * @param transactionDate   Shown in the order summary.
         */
        fun create(
            listener: MessageDialogListener,
            startDate: String,
            endDate: String,
            startDateDisplay: String,
            transactionDate: String,
            amount: String,
            tenure: String,
            model: OrderLabel,
            reason: String,
            displayName: String
        ): MutualFundBuyConfirmationSheet = MutualFundBuyConfirmationSheet().apply {
            // apply sets these on the new instance before it is returned, so they exist before the
            // caller shows the sheet.
            this.listener = listener
            this.mStartDate = startDate
            this.mEndDate = endDate
            this.mStartDateDisplay = startDateDisplay
            this.mTransactionDate = transactionDate
            this.mAmount = amount
            this.mTenure = tenure
            this.mfSipModel = model
            this.mReason = reason
            this.mSchemeName = displayName
        }

    }

    /*endregion*/


    /*region Listener*/

    private object BottomSheetShowListener : DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface?) {
            val bottomSheetDialog = di as BottomSheetDialog
            // design_bottom_sheet is the container that BottomSheetDialog wraps around the
            // inflated layout, and its parent is the CoordinatorLayout that owns the behavior.
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val parent: CoordinatorLayout = bottomSheet!!.parent as CoordinatorLayout
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            // Setting the peek height to the sheet's full measured height makes the collapsed
            // state show all of the content. For example, a 600 px sheet peeks at 600 px.
            bottomSheetBehavior.setPeekHeight(bottomSheet.height)
            // The layout is requested again on the coordinator's parent so that the new peek
            // height is applied straight away.
            parent.parent.requestLayout()
        }
    }

    /*endregion*/

}
