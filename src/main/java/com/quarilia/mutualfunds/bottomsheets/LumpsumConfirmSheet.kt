/*
 * Shows a bottom sheet that confirms a lumpsum mutual fund purchase and sends it to
 * BuyMutualFundViewModel, either as a new buy order or as an update of an existing one. The caller
 * builds the sheet through newInstance, which hands over the listener, the display amount and the
 * MutualFundsBuyState. onViewCreated then fills the views, registers observers on the view model's
 * buy, update and add-cash results, and wires the two clicks. Pressing place order chooses create
 * when the model's folio is empty and update otherwise, then shows the progress bar and builds a
 * request from the model's fields. Results come back through the observers, which show a toast,
 * report the message to the listener, or open a chain of cash dialogs when a buy result carries an
 * identifier.
 */
package com.quarilia.mutualfunds.bottomsheets

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.mutualFund.MutualFundBuySellRequest
import com.quarilia.data.cloud.request.mutualFund.UpdateMutualFundsRequest
import com.quarilia.data.cloud.request.portfolio.AddCashInHandRequest
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.mutualfunds.buys.MutualFundsBuyState
import com.quarilia.presentation.view.portfolio.holdings.AddCashInHandModel
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.showToast
import com.quarilia.addcash.ui.AddMoreCashSheet
import com.quarilia.presentation.view.cashdialog.RetryCounter
import com.quarilia.presentation.view.cashdialog.RunOutOfCashDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Holds the listener, amount and model passed by newInstance. The view model comes from Koin's
 * viewModel delegate and the preference helper is injected.
 */
class LumpsumConfirmSheet : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Receives result messages and the sheet itself. It is cleared in onDetach, so callbacks that
     * arrive after detach reach nobody.
     */
    private var listener: MessageDialogListener? = null
    /**
     * Set only by newInstance. A sheet built any other way, including the framework re-creating it
     * from its no-arg constructor, leaves these uninitialised, and onViewCreated closes it.
     */
    private lateinit var mAmount: String
    /**
     * Read only when building RunOutOfCashDialog. Its setter is private and nothing in this class
     * changes it, so it is always passed as false.
     */
    var dismissOnCancel = false
        private set
    /**
     * Source of every request field: rate becomes the order value, count the portfolio id, date
     * the reason and code the ticker id. A non-empty folio is sent as the id and selects update
     * over create.
     */
    private lateinit var mStockBuySellModel: MutualFundsBuyState

    private val viewModel: BuyMutualFundViewModel by viewModel()
    private val preferenceHelper: PreferenceHelper by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only when called before the dialog is created, which onCreate
        // guarantees.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mfbuy_lumpsum_confirmation, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet recreated by the system has no amount, model or listener, so it closes.
        if (!::mStockBuySellModel.isInitialized) {
            dismiss()
            return
        }
        populateViews()
        observeBuyResult()
        observeOrderResults()
        // The dialog is shown in onStart, after this listener is installed, so the expand step
        // runs on the first show.
        dialog!!.setOnShowListener(ExpandOnShowListener)
        // Both clicks go to onClick, which tells them apart by view id.
        requireView().findViewById<AppCompatButton>(ViewIds.btn_place_order)!!.setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(ViewIds.text_cancel)!!.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.btn_place_order -> {
                // When the model's amount equals "Live Portfolio", no order is sent. Instead the
                // listener gets "oro_user_profile" and then this sheet through onSheetShown.
                if (mStockBuySellModel.amount=="Live Portfolio"){
                    listener?.onMessageSelected("oro_user_profile")
                    listener?.onSheetShown(this)

                }else {
                    // A non-empty folio sends an update request. An empty or null folio creates a
                    // new buy.
                    if (!TextUtils.isEmpty(mStockBuySellModel.folio)) {
                        Logger.logInfo("Update order")
                        updateOrder()
                    } else {
                        Logger.logInfo("Create")
                        createOrder()
                    }
                }
            }

            // Cancel only passes the sheet to the listener's onSheetShown and makes no request.
            R.id.text_cancel -> {
                listener?.onSheetShown(this)
            }
        }
    }

    private fun createOrder() {
        showProgress()
        // The stored user id must be a decimal integer string, otherwise parseInt throws.
        val userId = Integer.parseInt(preferenceHelper.userId)

        // Reads back the fund name that populateViews put into the holder view, so it equals
        // mStockBuySellModel.fundName.
        val mfProducts = requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_buy_holder)!!.text.toString()
        val orderValue = mStockBuySellModel.rate
        val portfolioId = mStockBuySellModel.count
        // Quantity is sent as the string "0"; the amount travels in orderValue.
        val quantity = "0"
        val reason = mStockBuySellModel.date
        val tickerId = mStockBuySellModel.code
        val buySell = "BUY"
        val request = buildBuySellRequest(userId,buySell, mfProducts, orderValue, portfolioId, quantity, reason, tickerId)
        // The result does not come back as a return value. It arrives through the buy-sell state
        // observed in observeBuyResult.
        viewModel.buyMutualFund(request)
    }

    private fun observeBuyResult() {
        // Runs once when the observers are registered, before any order is placed.
        hideProgress()
        // Observing with the fragment as lifecycle owner delivers results only while it is started
        // and drops the observer when it is destroyed.
        viewModel.getBuySellState()
            .observe(this, Observer<ResponseWrapper<MutualFundBuySellModel>> { response ->
                when(response.status){
                    ResourceStatus.SUCCESS -> {
                        hideProgress()
                        val modelResult = response.data?.identifier
                        // A non-empty identifier opens RunOutOfCashDialog instead of reporting
                        // success. An empty or null identifier falls through to the message
                        // branch.
                        if (!TextUtils.isEmpty(modelResult)) {
                            val dialog = RunOutOfCashDialog.newInstance(object : ObjectDialogListener {
                                override fun onSheetShown(bottomSheet: BottomSheetDialogFragment) {
                                    bottomSheet.dismiss()
                                }
                                // Only String data is handled. The add-cash action opens
                                // AddMoreCashSheet, "ShowPortfolio" is forwarded to this sheet's
                                // listener, and any other value is ignored.
                                override fun onObjectSelected(requestCode: Int, data: Any) {
                                    if (data is String) {
                                        when (data) {
                                            AppConstants.ACCESSOR.addCashAction -> {
                                                val dialog = AddMoreCashSheet.Factory.newInstance(
                                                    requireContext(), object : MessageDialogListener {
                                                        override fun onSheetShown(bottomSheet: BottomSheetDialogFragment) {
                                                            bottomSheet.dismiss()
                                                        }

                                                        override fun onMessageSelected(amount: String) {
                                                            // The entered amount must parse as an integer. For
                                                            // example, "500" builds a request that adds 500 to
                                                            // the portfolio whose id is
                                                            // mStockBuySellModel.count.
                                                            val updatedAmount = Integer.parseInt(amount)
                                                            val portfolioId = mStockBuySellModel.count
                                                            // The outcome is delivered through
                                                            // getAddCashInHandResult, which observeOrderResults
                                                            // watches.
                                                            viewModel.addCashInHand(
                                                                AddCashInHandRequest(
                                                                    updatedAmount,
                                                                    portfolioId
                                                                )
                                                            )
                                                        }
                                                    })
                                                dialog.show(requireActivity().supportFragmentManager, "")
                                            }

                                            "ShowPortfolio" -> {
                                                listener?.onMessageSelected(data)
                                            }
                                        }
                                    }
                                }
                            }, RetryCounter(), dismissOnCancel)
                            // Shown on the activity's fragment manager, not this sheet's child
                            // manager. The !! throws if the sheet is no longer attached to an
                            // activity.
                            dialog.show(this@LumpsumConfirmSheet.activity?.supportFragmentManager!!, "")
                        }
                        else {
                            // data is taken as non-null on SUCCESS. A non-null message is shown as
                            // a toast and passed to the listener. With a null message the toast
                            // reads "Success" and the let block does nothing, so the listener
                            // hears nothing.
                            if (response.data!!.message!=null) {
                                showToast(response.data?.message)
                                response.data?.message?.let { listener?.onMessageSelected(it) }
                            }
                            else{
                                showToast("Success")
                                response.data?.message?.let { listener?.onMessageSelected(it) }
                            }
                        }
                    }
                    // Shows the server message as a toast, or a fallback text when it is null or
                    // empty, then dismisses the sheet, so trying again means opening a new sheet.
                    ResourceStatus.ERROR ->{
                        if (!TextUtils.isEmpty(response.message)){
                            showToast(response.message)
                        }else{
                            showToast("Something went wrong, Please try again")

                        }
                        dialog!!.dismiss()
                    }
                    else -> {  }
                }
            })
    }

    private fun observeOrderResults() {
        // Runs once at registration. The SUCCESS branch of the updateState observer below hides
        // the progress bar.
        hideProgress()
        // Update results are handled like the no-identifier branch of the buy observer. A message
        // is shown and forwarded; otherwise the toast reads "Success" and nothing is forwarded.
        viewModel.getUpdateState()
            .observe(this, Observer<ResponseWrapper<MutualFundBuySellModel>> { response ->
                when(response.status){
                    ResourceStatus.SUCCESS -> {
                        hideProgress()
                        if (response.data!!.message!=null) {
                            showToast(response.data?.message)
                            response.data?.message?.let { listener?.onMessageSelected(it) }
                        }
                        else{
                            showToast("Success")
                            response.data?.message?.let { listener?.onMessageSelected(it) }
                        }
                    }
                    ResourceStatus.ERROR ->{
                        if (!TextUtils.isEmpty(response.message)){
                            showToast(response.message)
                        }else{
                            showToast("Something went wrong, Please try again")

                        }
                        dialog!!.dismiss()
                    }
                    else -> {  }
                }
            })
        // Add-cash success shows a toast only when the response carries a message. An error shows
        // its message as a toast and dismisses this sheet.
        viewModel.getAddCashInHandResult()
            .observe(this, Observer<ResponseWrapper<AddCashInHandModel>> { response ->
                when (response.status) {
                    ResourceStatus.SUCCESS -> {
                        if (response.data?.message != null) {
                            showToast("Cash in hand added successfully")
                        }
                    }
                    ResourceStatus.ERROR -> {
                        showToast(response.message)
                        dialog!!.dismiss()
                    }
                    else -> {
                    }
                }
            })
    }

    private fun updateOrder() {
        showProgress()
        // The update request sends an empty fund name, uses the folio as its id and carries no
        // user id. The other fields come from the model as in createOrder.
        val mfProducts = ""
        val orderValue = mStockBuySellModel.rate
        val portfolioId = mStockBuySellModel.count

        val id = mStockBuySellModel.folio
        val quantity = "0"
        val reason = mStockBuySellModel.date
        val tickerId = mStockBuySellModel.code
        val buySell = "BUY"
        val request = buildUpdateRequest(id, buySell, mfProducts, orderValue, portfolioId, quantity, reason,
            tickerId)
        // The result arrives through getUpdateState, which observeOrderResults watches.
        viewModel.updateMutualFunds(request)
    }

    /**
     * Both progress helpers look the bar up on every call and do nothing when the fragment has no
     * view.
     */
    private fun showProgress(){
        val progress = view?.findViewById<ProgressBar>(ViewIds.progress_bar)
        progress?.visibility= View.VISIBLE
    }
    private fun hideProgress(){
        val progress = view?.findViewById<ProgressBar>(ViewIds.progress_bar)
        progress?.visibility= View.GONE
    }
    private fun populateViews() {
            // Display only. The shown amount comes from mAmount, while requests send the model's
            // rate as the order value.
            requireView().findViewById<AppCompatTextView>(ViewIds.text_amount_lumpsum_value)!!.text =
                "Rs. ${NumberFormatUtils.formatRupeesOrZero(mAmount)}"
            requireView().findViewById<AppCompatTextView>(ViewIds.text_mf_buy_holder)!!.text =   mStockBuySellModel.fundName
    }

    private fun buildBuySellRequest(
        userId: Int,
        buySell: String?,
        mfProducts: String?,
        orderValue: Float,
        portfolioId: Int,
        quantity: String?,
        reason: String?,
        tickerId: String?
    ): MutualFundBuySellRequest {
        // Null strings become empty strings, so no text field of the request is null; the numeric
        // fields are copied as given.
        val request = MutualFundBuySellRequest()
        request.userId = userId
        request.buySell = buySell ?: ""
        request.mfName = mfProducts ?: ""
        request.orderValue = orderValue
        request.quantity = quantity ?: ""
        request.portfolioId = portfolioId
        request.reason = reason ?: ""
        request.tickerId = tickerId ?: ""
        return request
    }

    private fun buildUpdateRequest(
        id: String?,
        buySell: String?,
        mfProducts: String?,
        orderValue: Float,
        portfolioId: Int,
        quantity: String?,
        reason: String?,
        tickerId: String?
    ): UpdateMutualFundsRequest {
        // Uses the same null-to-empty rule as buildBuySellRequest, but the fund name goes into
        // mfProducts instead of mfName, the folio becomes id, and there is no userId.
        val request = UpdateMutualFundsRequest()
        request.id = id ?: ""
        request.buySell = buySell ?: ""
        request.mfProducts = mfProducts ?: ""
        request.orderValue = orderValue
        request.quantity = quantity ?: ""
        request.reason = reason ?: ""
        request.portfolioId = portfolioId
        request.tickerId = tickerId ?: ""
        return request
    }

    /**
     * Holds no state, so one shared object serves every sheet.
     */
    private object ExpandOnShowListener : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface?) {
            val bottomSheet =
                (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
            val parent = bottomSheet!!.parent as CoordinatorLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // Setting the peek height to the sheet's measured height makes the collapsed state
            // show all of it. For example, a 600-pixel sheet peeks 600 pixels, so nothing stays
            // below the fold.
            behavior.setPeekHeight(bottomSheet.height)
            // Asks the coordinator's parent for a new layout so the new peek height is applied.
            parent.parent.requestLayout()
        }
    }

    /**
     * The fields are set directly after construction rather than through a Bundle of arguments.
     */
    companion object LumpsumConfirmSheetFactory {
        fun newInstance(
            listener: MessageDialogListener,
            amount: String,
            model: MutualFundsBuyState
        ): LumpsumConfirmSheet {
            val dialog = LumpsumConfirmSheet()
            dialog.listener = listener
            dialog.mAmount = amount
            dialog.mStockBuySellModel = model
            return dialog
        }
    }
}
