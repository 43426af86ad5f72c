/*
 * Bottom sheet that collects an account holder name, account number, IFSC code and account type,
 * sends them for bank verification and, on success, passes them with the KYC details given to
 * newInstance to its listener as one KycFormData. A click on the start button runs validateInputs,
 * then submitKycRequest builds the request, keeps the values it sent and calls the view model. The
 * answer comes back through the view model's result LiveData, observed from onCreate, which hides
 * the progress bar and either notifies the listener or shows the error as a toast. The account
 * type comes from a separate BankTypeSheet picker opened from the type row.
 */
package com.quarilia.presentation.view.orowealth_setup.kyc_form

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.orowealth.KYCBankVerifyRequest
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.orowealth_setup.kyc_user_details.BankTypeSheet
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.ViewUtils2
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The details set by newInstance are plain properties, not fragment arguments, so they last only
 * as long as this instance.
 */
class KycBankSheet : BottomSheetDialogFragment(), View.OnClickListener {


    companion object FACTORY {
        // Creates the sheet with its listener and the user's KYC details
        fun newInstance(
            listener: ObjectDialogListener,
            mob: String,
            pan: String,
            dob: String,
            gen: String,
            add1: String,
            canCity: String,
            canState: String,
            canPincode: String,
            kyc_status: String
        ): KycBankSheet {
            val kycBankFragment = KycBankSheet()
            kycBankFragment.listener = listener
            kycBankFragment.mobile = mob
            kycBankFragment.pan = pan
            kycBankFragment.dob = dob
            kycBankFragment.gender = gen
            kycBankFragment.address1 = add1
            kycBankFragment.canCity = canCity
            kycBankFragment.canState = canState
            kycBankFragment.canPincode = canPincode
            kycBankFragment.kycStatus = kyc_status
            return kycBankFragment
        }

    }

    private var listener: ObjectDialogListener? = null
    /**
     * Filled from a successful response; if the response has no id, the string concatenation
     * stores the text "null".
     */
    private var validationRequestId: String? = null
    /**
     * Null until a type is picked in BankTypeSheet, and put into KycFormData as "$accountType".
     */
    private var accountType: String? = null
    /**
     * Written by buildKycRequest just before the request goes out, and read back by the result
     * observer.
     */
    private var submittedName: String = ""
    private var submittedAccountNo: String = ""
    private var submittedIfsc: String = ""
    /**
     * KYC details copied unchanged into KycFormData on success; they stay empty strings when
     * newInstance was not used.
     */
    var pan: String = ""
    var mobile: String = ""
    var dob: String = ""
    var address1: String = ""
    var canCity: String = ""
    var canState: String = ""
    var canPincode: String = ""
    var kycStatus: String = ""
    var gender: String = ""



    /**
     * Resolved on first use, which happens in onCreate through observeVerification.
     */
    private val viewModelLazy: Lazy<KycBankViewModel> =
        lazy { getViewModel(KycBankViewModel::class, null, null) }
    /**
     * Resolved from Koin on first use, in buildKycRequest.
     */
    private val preferenceHelperLazy: Lazy<PreferenceHelper> =
        lazy { getKoin().get<PreferenceHelper>(PreferenceHelper::class, null, null) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.GenieManifestoBottomDialogTheme
        )
        // Registered with the fragment as lifecycle owner, so each sheet instance has one
        // observer, and it exists before any request can be submitted.
        observeVerification()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_kyc_bank, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog already exists here, and the listener is set before the sheet is displayed,
        // so onShow runs when it appears.
        configureBottomSheet()

        (requireView().findViewById<View>(ViewIds.btn_start_kyc_check) as AppCompatButton).setOnClickListener(this)
        (requireView().findViewById<View>(ViewIds.ll_bank_type) as LinearLayout).setOnClickListener(this)
    }

    override fun onDetach() {
        // Responses that arrive after detach reach no listener, because every call goes through
        // listener?.
        listener = null
        super.onDetach()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_start_kyc_check -> {
                // validateInputs shows its own toast on failure, so nothing more happens here.
                if (validateInputs()) submitKycRequest()
            }
            R.id.ll_bank_type -> {
                // When the fragment is not attached, getActivity() is null and no picker opens.
                getActivity()?.getSupportFragmentManager()?.let {
                    BankTypeSheet.newInstance(object : ObjectDialogListener {
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            // The picker is dismissed when it reports itself through onSheetShown.
                            bottmSheet.dismiss()
                        }

                        override fun onObjectSelected(position: Int, data: Any) {
                            // Only String selections update the label and the type; any other data
                            // is ignored.
                            if (data is String) {
                                (requireView().findViewById<View>(ViewIds.text_bank_type) as AppCompatTextView).text =
                                    data

                                // For example "Saving" gives "SB", and any other string gives
                                // "CB".
                                accountType =
                                    if ("Saving" == data) "SB" else "CB"
                                Logger.logDebug("btm_sheet: $data")
                            }

                        }
                    }).show(it, "user_details")
                }
            }
        }
    }

    private fun configureBottomSheet() {
        getDialog()!!.setOnShowListener(ShowListener)
    }

    private fun submitKycRequest() {
        // The progress bar stays visible until the observer receives a result.
        showProgress()
        getViewModel().submitVerification(buildKycRequest())
    }

    private fun buildKycRequest(): KYCBankVerifyRequest {
        val kycVerifyRequest = KYCBankVerifyRequest()
        kycVerifyRequest.accessToken = "" + getPreferenceHelper().getOptionalValueQ("")
        // Name and IFSC are sent as typed; only the account number is cleaned, by
        // getAccountNumber.
        val name = (requireView().findViewById<View>(ViewIds.edt_name) as AppCompatEditText).text
        submittedName = "" + name
        kycVerifyRequest.name = submittedName
        submittedAccountNo = getAccountNumber()
        kycVerifyRequest.accountNumber = submittedAccountNo
        val ifsc = (requireView().findViewById<View>(ViewIds.edt_ifsc_code) as AppCompatEditText).text
        submittedIfsc = "" + ifsc
        kycVerifyRequest.ifsc = submittedIfsc
        return kycVerifyRequest
    }

    private fun observeVerification() {
        getViewModel().result.observe(
            this,
            object : Observer<ResponseWrapper<VerifyResponse>> {
                override fun onChanged(verifyResponse: ResponseWrapper<VerifyResponse>) {
                    // Hidden for every result, including errors whose data is null, which end here
                    // with no toast.
                    hideProgress()
                    val verification: VerifyResponse? = verifyResponse.data
                    verification?.let {
                        // On success the listener first gets the form data at position 1 and then
                        // this sheet itself.
                        if (verification.isSuccess) {
                            validationRequestId = "" + verification.resultInfo?.validationRequestId
                            // Name, account number and IFSC are the values that were submitted,
                            // so edits made after submitting are not included.
                            listener?.onObjectSelected(
                                1,
                                KycFormData(
                                    accountName = submittedName,
                                    bankType = "$accountType",
                                    validationRequestId = "$validationRequestId",
                                    accountNumber = submittedAccountNo,
                                    ifscCode = submittedIfsc,
                                    mobileNo = mobile, panNo = pan,
                                    dob = dob,
                                    gender = gender,
                                    address1 = address1,
                                    city = canCity,
                                    state = canState,
                                    pincode = canPincode,
                                    status = kycStatus
                                )
                            )
                            // Called only after onObjectSelected, so the owner already has the
                            // data when it receives the sheet.
                            listener?.onSheetShown(this@KycBankSheet)
                        } else {
                            // A failure reported inside the response shows its error text; errors
                            // from the use case arrive with null data and never reach this branch.
                            ViewUtils2.showLongToast(
                                this@KycBankSheet,
                                verification.error
                            )
                        }
                    }
                }
            })
    }


    /**
     * Fields are checked in order and only the first empty one is reported. The account number is
     * checked after cleaning, so "--" becomes "" and counts as empty.
     */
    private fun validateInputs(): Boolean {
        // Values are read fresh from the views and do not depend on the values kept for
        // submission.
        val name =
            "" + (requireView().findViewById<View>(ViewIds.edt_name) as AppCompatEditText).text
        val acount = getAccountNumber()
        val ifsc = "" + (requireView().findViewById<View>(ViewIds.edt_ifsc_code) as AppCompatEditText).text
        // The type is checked through the label text, not through accountType.
        val typeOfAccount =
            "" + (requireView().findViewById<View>(ViewIds.text_bank_type) as AppCompatTextView).text

        if (name.isEmpty()) {
            ViewUtils2.showLongToast(this, "" + getString(R.string.text_empty_field_validation))
        } else if (acount.isEmpty()) {
            ViewUtils2.showLongToast(this, "" + getString(R.string.text_empty_field_validation))
        } else if (ifsc.isEmpty()) {
            ViewUtils2.showLongToast(this, "" + getString(R.string.text_empty_field_validation))
        } else if (typeOfAccount.isEmpty()) {
            ViewUtils2.showLongToast(this, "" + getString(R.string.text_empty_field_validation))
        } else {
            return true
        }
        return false
    }

    /**
     * Uses view? so nothing is looked up when the fragment has no view.
     */
    private fun hideProgress() {
        (view?.findViewById<View>(ViewIds.progress_bar) as ProgressBar?)?.setVisibility(View.GONE)
    }

    private fun showProgress() {
        (view?.findViewById<View>(ViewIds.progress_bar) as ProgressBar?)?.setVisibility(View.VISIBLE)
    }

    // Hands the sheet's measured height to its behaviour once the dialog is shown
    private object ShowListener : DialogInterface.OnShowListener {
        override fun onShow(dialogInterface: DialogInterface?) {
            // BottomSheetDialogFragment shows its content in a BottomSheetDialog, which is why
            // this cast holds.
            val dialog = dialogInterface as BottomSheetDialog
            val bottomSheet: FrameLayout? =
                dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?

            val parent = bottomSheet!!.parent as CoordinatorLayout
            val bottomSheetBehaviour = BottomSheetBehavior.from(bottomSheet)
            // The peek height is the sheet's full measured height, so a 900 px sheet peeks 900 px
            // and opens showing all of its content.
            val peekHeightPixels: Int = bottomSheet.height
            bottomSheetBehaviour.setPeekHeight(peekHeightPixels)
            // Asks for a new layout so the changed peek height is applied.
            parent.parent.requestLayout()
        }
    }

    private fun getViewModel() = viewModelLazy.value

    private fun getPreferenceHelper() = preferenceHelperLazy.value

    // Account number with every character other than a letter or digit removed
    fun getAccountNumber():String{
        val accountNo = "" + (requireView().findViewById<View>(ViewIds.edt_account_no) as AppCompatEditText).text
        // For example "1234-5678/90" becomes "1234567890", and spaces are removed as well.
        return accountNo.replace(Regex("[^a-zA-Z0-9]"), "")
    }

}
