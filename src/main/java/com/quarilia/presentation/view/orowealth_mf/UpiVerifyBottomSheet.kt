/*
 * Collects a UPI ID in a bottom sheet and runs a two-step UPI payment: a checkout call, then a
 * payment URL request, each on the SIP or the lumpsum path as isSip chooses. The caller passes the
 * bank, PAN, portfolio lists and listener through newInstance. The submit button calls submitUpi,
 * and the observers registered in onCreate carry the flow on. A successful checkout stores the
 * order ids in orderLists and calls requestPaymentUrl. A successful URL result packs those ids and
 * the portfolio lists into a bundle, opens the UPI payment processing screen and finishes the host
 * activity.
 */
package com.quarilia.presentation.view.orowealth_mf

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.orowealth.non_kyc.CheckoutRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.GetPaymentUrlRequest
import com.quarilia.presentation.view.base.ActivityNavigator
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.orowealth_mf.bank.GetPaymentUrlModel
import com.quarilia.presentation.view.orowealth_mf.checkout.CheckoutModel
import com.quarilia.presentation.view.orowealth_mf.upi.UpiCheckoutViewModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio
import com.quarilia.presentation.view.utils.AnalyticsTracker
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.ViewUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Holds no saved state. Every input is a plain property set by newInstance, and checkout results
 * pile up only in this instance's orderLists.
 */
class UpiVerifyBottomSheet : BottomSheetDialogFragment() {
    /**
     * Read only by submitUpi and requestPaymentUrl to pick the view model calls. Which payment URL
     * observer fires depends on those calls, not on this flag.
     */
    var isSip: Boolean = false
    /**
     * Reaches the next screen only from the multiflow branch of observeLinkBank, under
     * "one_time_trnsacation". The other lumpsum branch sends 0, and the SIP bundle omits the key.
     */
    private var oneTimeTransaction = 0

    companion object {
        /**
         * Each argument is copied onto the matching property of the new instance. They are not put
         * into a fragment arguments bundle; a sheet built any other way closes.
         */
        fun newInstance(
            listener: ObjectDialogListener,
            isSip: Boolean,
            bank_id: String,
            bank_name: String,
            pan_no: String,
            pfId: Int,
            lists: ArrayList<Portfolio>,
            pfLists: ArrayList<Portfolio>,
            fromTag: String,
            oneTimeTransaction: Int,
        ) =
            UpiVerifyBottomSheet().apply {
                this.listener = listener
                this.isSip = isSip
                this.bankId = bank_id
                setBankName(bank_name)
                this.bankPan = pan_no
                this.pfId = pfId
                this.lists = lists
                this.pfLists = pfLists
                this.fromTag = fromTag
                this.oneTimeTransaction = oneTimeTransaction
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment needs the style set before its dialog is created, so it is set here in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
        // Each observer uses the fragment as lifecycle owner. Results arrive while the fragment is
        // at least started, and the observers are removed when it is destroyed.
        observeUpiVerification()
        observeLinkBank()
        observeSipBankResult()
        observeUpiIdValidation()
    }

    fun setBankName(s: String) {
    }

    private val navigator: ActivityNavigator by inject()


    private val upiViewModel: UpiCheckoutViewModel by viewModel()
    private val preferenceHelper: PreferenceHelper by inject()
    private var listener: ObjectDialogListener? = null
    private val utils: AnalyticsTracker by inject()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_mf_verify_upi_id, container, false)
    }

    override fun onDestroy() {
        // Drops the reference to the caller so the destroyed sheet no longer holds it.
        listener = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet recreated by the system has no listener, bank or PAN, so it closes.
        if (listener == null) {
            dismiss()
            return
        }
        setupDialogShowListener()
        val backTextView = view.findViewById<AppCompatTextView>(ViewIds.tv_back)
        backTextView.setOnClickListener {
            // Back hands this sheet to the listener's onSheetShown. The sheet does not dismiss
            // itself, so what follows is up to the listener.
            listener?.onSheetShown(this@UpiVerifyBottomSheet)
        }
        val enterUpiButton = view.findViewById<AppCompatButton>(ViewIds.btn_submit_upi)
        enterUpiButton.setOnClickListener {
            val enterUpiEdittext = view.findViewById<EditText>(ViewIds.ed_user_name)
            // Kept in a property because submitUpi and requestPaymentUrl both read it later.
            upiId = enterUpiEdittext.text.toString()
            // Only an empty field is rejected. A value of only spaces, such as " " with length 1,
            // is submitted unchanged.
            if(upiId.length>0){
                submitUpi()
            }else{
                ViewUtils.showLongToast(this,"Please enter your UPI ID.")
            }
        }
    }

    private fun setupDialogShowListener() {
        // The listener is installed here so it is in place when the dialog is shown.
        dialog!!.setOnShowListener(DialogShowListener)
    }

    private fun buildCheckoutRequest(
        accessToken: String,
        bankId: String,
        pan: String,
        paymentType: String,
        platform: String,
        orderId: String,
        vpaId: String
    ): CheckoutRequest {
        val request = CheckoutRequest()
        request.accessToken = accessToken
        request.bankId = bankId
        request.pan = pan
        request.paymentType = paymentType
        request.platform = platform
        // The orderId argument is stored as utrn, and both callers pass an empty string.
        request.utrn = orderId
        request.vpaId = vpaId
        return request
    }

    /**
     * Fills exactly the same fields as buildCheckoutRequest. The two paths differ only in the view
     * model call that receives the request.
     */
    private fun buildSipCheckoutRequest(
        accessToken: String,
        bankId: String,
        pan: String,
        paymentType: String,
        platform: String,
        orderId: String,
        vpaId: String
    ): CheckoutRequest {
        val request = CheckoutRequest()
        request.accessToken = accessToken
        request.bankId = bankId
        request.pan = pan
        request.paymentType = paymentType
        request.platform = platform
        request.utrn = orderId
        request.vpaId = vpaId
        return request
    }

    var upiId = ""
    /**
     * Together with bankPan and upiId, this goes into both the checkout request and the payment
     * URL request.
     */
    var bankId :String = ""
    var bankPan = ""
    var pfId = 0
    var fromTag = ""
    /**
     * Replaced by each successful checkout, then sent in the payment URL request and forwarded to
     * the next screen under "orderLists".
     */
    var orderLists :ArrayList<String>  = arrayListOf()
    /**
     * Forwarded to the next screen as "oro_pf_lists", while pfLists goes as "oro_pf_lists1".
     * Neither is read here.
     */
    var lists : ArrayList<Portfolio> = arrayListOf()
    var pfLists : ArrayList<Portfolio> = arrayListOf()


    private fun submitUpi() {
        // The progress bar stays visible until an observer receives SUCCESS or ERROR for this
        // call.
        if(isSip){
            showProgressBar()
            upiViewModel.checkoutSip(buildSipCheckoutRequest(preferenceHelper.getAccessToken().toString(),bankId,bankPan ,"upi","web","", upiId))
        }else {
            showProgressBar()
            upiViewModel.checkoutLumpsum(
                buildCheckoutRequest(
                    preferenceHelper.getAccessToken().toString(), bankId, bankPan,
                    paymentType = "upi", platform = "web", orderId = "", vpaId = upiId
                )
            )
        }
    }

    // Makes the sheet open with its full height as peek height
    private object DialogShowListener : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface?) {
            // The cast relies on BottomSheetDialogFragment creating a BottomSheetDialog, and
            // design_bottom_sheet is that dialog's sheet container.
            val d = dialog as BottomSheetDialog
            val bottomSheet =
                d.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
            val parent = bottomSheet!!.parent as CoordinatorLayout
            val behaviour =
                BottomSheetBehavior.from(bottomSheet)
            // A sheet measured at 900 px gets a peek height of 900, so its collapsed state already
            // shows the whole layout. The layout request on the grandparent makes the new peek
            // height take effect.
            behaviour.setPeekHeight(bottomSheet.height)
            parent.parent.requestLayout()
        }
    }
    private fun hideProgressBar() {
        val progress: ProgressBar? = view?.findViewById(ViewIds.progress_bar)
        progress?.visibility = View.GONE
    }
    private fun showProgressBar() {
        val progress: ProgressBar? = view?.findViewById(ViewIds.progress_bar)
        progress?.visibility = View.VISIBLE
    }

    private fun observeUpiVerification() {
     hideProgressBar()
        // Handles the lumpsum checkout result. On success the returned order ids replace the
        // contents of orderLists and a UPI payment URL is requested for them. A failed response shows its
        // error and finishes the activity. A transport ERROR only shows the message, leaving the
        // sheet open for another try.
        upiViewModel.lumpsumCheckoutResult.observe(this@UpiVerifyBottomSheet, { response: ResponseWrapper<CheckoutModel> ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    hideProgressBar()
                    // A SUCCESS status is taken to always carry data, and a null here throws.
                    val statusResponse: CheckoutModel = response.data!!
                    if (statusResponse.success) {
                        orderLists.clear()
                        // Clearing first keeps a retried checkout from appending to old ids. A
                        // result of ["A", null, "B"] leaves orderLists as ["A", "B"].
                        orderLists.addAll(statusResponse.result!!.filterNotNull())
                        requestPaymentUrl("upi")

                    } else {
                        ViewUtils.showLongToast(this@UpiVerifyBottomSheet,statusResponse.error)
                        // A rejected checkout ends the host activity, which closes the sheet with
                        // it.
                        activity?.finish()
                    }
                }
                ResourceStatus.ERROR -> {
                    hideProgressBar()
                    if (!TextUtils.isEmpty(response.message)) {
                        response.message?.let { ViewUtils.showLongToast(this@UpiVerifyBottomSheet,it) }
                    }
                }
                else -> {
                }
            }
        })
    }

    private fun observeLinkBank() {
        hideProgressBar()
        upiViewModel.paymentUrlStatus.observe(this@UpiVerifyBottomSheet, { response: ResponseWrapper<GetPaymentUrlModel> ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    hideProgressBar()
                    val statusResponse: GetPaymentUrlModel = response.data!!
                    if (statusResponse.success) {
                        // Only the exact tag "isFromMultiflow" forwards fromTag and
                        // oneTimeTransaction. Any other tag sends an empty "From" and 0.
                        if (fromTag == "isFromMultiflow"){
                            val bundle = Bundle()
                            bundle.putString("bank_pan",bankPan)
                            bundle.putInt("pf_id",pfId)
                            bundle.putString("From",fromTag)
                            bundle.putInt("one_time_trnsacation",oneTimeTransaction)
                            bundle.putBoolean("isFromSip",false)
                            bundle.putStringArrayList("orderLists",orderLists)
                            bundle.putParcelableArrayList("oro_pf_lists",lists)
                            bundle.putParcelableArrayList("oro_pf_lists1",pfLists)

                            navigator.openUpiPaymentProcessing(context, bundle )
                            // Finishing the host right after navigation leaves the processing
                            // screen as the next one shown.
                            activity?.finish()
                        }else{
                            val bundle = Bundle()
                            bundle.putString("bank_pan",bankPan)
                            bundle.putInt("pf_id",pfId)
                            bundle.putBoolean("isFromSip",false)
                            bundle.putString("From","")
                            bundle.putInt("one_time_trnsacation",0)
                            bundle.putStringArrayList("orderLists",orderLists)
                            bundle.putParcelableArrayList("oro_pf_lists",lists)
                            bundle.putParcelableArrayList("oro_pf_lists1",pfLists)

                            navigator.openUpiPaymentProcessing(context, bundle )
                            activity?.finish()
                        }

                    } else {
                        // A failure with an empty error does nothing more. The sheet stays open
                        // with its progress bar hidden.
                        if (!TextUtils.isEmpty(statusResponse.error)) {
                            ViewUtils.showLongToast(this@UpiVerifyBottomSheet,statusResponse.error.toString())
                            activity?.finish()
                        }

                    }
                }
                ResourceStatus.ERROR -> {
                    hideProgressBar()
                    if (!TextUtils.isEmpty(response.message)) {
                        response.message?.let { ViewUtils.showLongToast(this@UpiVerifyBottomSheet,it) }
                    }
                    // Here a transport error also finishes the activity, whereas a transport error
                    // during checkout leaves the sheet open.
                    activity?.finish()
                }
                else -> {
                }
            }
        })
    }
    private fun observeUpiIdValidation() {
        hideProgressBar()
        // Handles the SIP checkout result. It mirrors the lumpsum handling: it replaces the order
        // ids, then requests the SIP payment URL.
        upiViewModel.sipCheckoutResult.observe(this@UpiVerifyBottomSheet, { response: ResponseWrapper<CheckoutModel> ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    hideProgressBar()
                    val statusResponse: CheckoutModel = response.data!!
                    if (statusResponse.success) {
                        orderLists.clear()
                        orderLists.addAll(statusResponse.result!!.filterNotNull())
                        // This runs only after checkoutSip, which submitUpi calls when isSip is
                        // true. With isSip unchanged, requestPaymentUrl therefore takes its SIP
                        // branch.
                        requestPaymentUrl("upi")
                    } else {
                        ViewUtils.showLongToast(this@UpiVerifyBottomSheet,statusResponse.error)
                        activity?.finish()
                    }
                }
                ResourceStatus.ERROR -> {
                    hideProgressBar()
                    if (!TextUtils.isEmpty(response.message)) {
                        response.message?.let { ViewUtils.showLongToast(this@UpiVerifyBottomSheet,it) }
                    }
                }
                else -> {
                }
            }
        })
    }



    private fun observeSipBankResult() {
        upiViewModel.sipPaymentUrlStatus.observe(this@UpiVerifyBottomSheet, { response: ResponseWrapper<GetPaymentUrlModel> ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    val statusResponse: GetPaymentUrlModel = response.data!!

                    if (statusResponse.success) {

                        // Unlike the lumpsum bundles, this one carries no "From" or
                        // "one_time_trnsacation" entry, and isFromSip is always true.
                        val bundle = Bundle()
                        bundle.putString("bank_pan",bankPan)
                        bundle.putInt("pf_id",pfId)
                        bundle.putBoolean("isFromSip",true)
                        bundle.putStringArrayList("orderLists",orderLists)
                        bundle.putParcelableArrayList("oro_pf_lists",lists)
                        bundle.putParcelableArrayList("oro_pf_lists1",pfLists)

                        navigator.openUpiPaymentProcessing(context,bundle )
                        activity?.finish()
                    } else {

                        // As on the lumpsum path, a failure without an error text leaves the sheet
                        // open with nothing shown.
                        if (!TextUtils.isEmpty(statusResponse.error)) {
                            ViewUtils.showLongToast(this@UpiVerifyBottomSheet,statusResponse?.error.toString())
                            activity?.finish()
                        }

                    }
                }
                // A transport error only shows the message, so the user can submit again from the
                // sheet.
                ResourceStatus.ERROR -> {
                    hideProgressBar()
                    if (!TextUtils.isEmpty(response.message)) {
                        response.message?.let { ViewUtils.showLongToast(this@UpiVerifyBottomSheet,it) }
                    }
                }
                else -> {
                }
            }
        })
    }

    /**
     * paymentType is forwarded unchanged. SIP requests use cart type "sipcart" and lumpsum
     * requests use "cart". Both send the orderLists returned by the latest successful
     * checkout on this instance.
     */
    private fun requestPaymentUrl(paymentType: String) {
        if(isSip){
            showProgressBar()
            // The SIP request has one fewer empty string argument than the lumpsum request. Both
            // pass the cart type just before the empty values and end with upiId.
            upiViewModel.fetchSipPaymentUrl(
                    GetPaymentUrlRequest(
                        preferenceHelper.getAccessToken().toString(),
                        bankPan, bankId,
                        "web", orderLists,
                        paymentType, "sipcart", "", upiId
                    )
            )
        }else{
        showProgressBar()
        upiViewModel.fetchPaymentUrl(
            GetPaymentUrlRequest(
                preferenceHelper.getAccessToken().toString(),
                bankPan, bankId,
                "web", orderLists,
                paymentType, "cart", "", "", upiId
            )
        )}
    }

}
