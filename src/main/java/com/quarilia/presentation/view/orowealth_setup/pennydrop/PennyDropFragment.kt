/*
 * Shows a bottom sheet that runs a bank account check and creates a client record once the account
 * passes. newInstance copies the caller's values into fields, and onCreate registers observers on
 * the view model's two LiveData streams. onViewCreated then resolves the state and gender codes,
 * shows the masked account number and sends the first verification request. While the status
 * contains "inactive" or "pending", the check is sent again; any other status moves on to client
 * creation. The listener then gets code 1 on success or code 2 with a PennyDropDetails on failure,
 * followed by onSheetShown.
 */
package com.quarilia.presentation.view.orowealth_setup.pennydrop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.orowealth.non_kyc.CreateClientRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCVerifyBankStatusRequest
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.base.ResourceStatus as Status
import com.quarilia.presentation.view.orowealth_setup.createclient.CreateClientModel
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.IndianState
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.ViewUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PennyDropFragment : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * Receives the outcome codes and is cleared in onDetach, so a callback after detach does
     * nothing because every call goes through ?.
     */
    private var listener: ObjectDialogListener? = null
    private var accountName: String? = null
    private var bankType: String = ""
    private var requestId: String = ""
    private var accountNumber: String? = ""
    private var ifscCode: String = ""
    private var mobile: String = ""
    private var pan: String = ""
    private var dob: String = ""
    /**
     * Raw gender text from the caller. resolveGenderCode maps it into genderCode for the request,
     * while the raw value goes into PennyDropDetails.
     */
    var gender: String = ""
    private var genderCode: String = ""
    var address1: String = ""
    var city: String = ""
    /**
     * Filled by resolveStateCode from state. It stays empty when no IndianState matches, and that
     * empty value is then sent as the address state.
     */
    private var stateCode: String = ""
    var state: String = ""
    var pincode: String = ""
    var kycStatus: String = ""

    private val bankVerifyViewModel: BankVerifyViewModel by viewModel()

    private val preferenceHelper: PreferenceHelper by inject()

    companion object Factory {
        // Values are set directly on the new instance rather than put in an arguments Bundle, so
        // they exist only in this object's fields.
        fun newInstance(
            listener: ObjectDialogListener,
            accountname: String,
            banktype: String,
            reqId: String,
            accNo: String,
            ifscCode: String,
            mob: String,
            pan: String,
            dob: String,
            gen: String,
            add1: String,
            canCity: String,
            canState: String,
            canPincode: String,
            kyc_status: String
        ): PennyDropFragment {
            val fragment = PennyDropFragment()
            fragment.listener = listener
            fragment.accountName = accountname
            fragment.bankType = banktype
            fragment.requestId = reqId
            fragment.accountNumber = accNo
            fragment.ifscCode = ifscCode
            fragment.mobile = mob
            fragment.pan = pan
            fragment.dob = dob
            fragment.gender = gen
            fragment.address1 = add1
            fragment.city = canCity
            fragment.state = canState
            fragment.pincode = canPincode
            fragment.kycStatus = kyc_status
            return fragment

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
        // Both observers use the fragment itself as lifecycle owner and are registered once per
        // instance, before onViewCreated sends the first request.
        observeBankVerifyResult()
        observeCreateClientResult()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_kyc_pennydrop, container, false)
    }


    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupDialogShowListener()
        // Both codes are resolved here, before any request is sent, because submitCreateClient
        // reads genderCode and stateCode.
        resolveStateCode()
        resolveGenderCode()
        var mAccountNumber: String? = null
        accountNumber?.let {
            // The regex replaces each word character that has at least four more word characters
            // after it, so "123456789012" becomes "********9012". Any non-word character breaks
            // the run: "1234-5678" stays as it is.
            mAccountNumber = it.replace("\\w(?=\\w{4})".toRegex(), "*")
        }
        val mTvAcConfirmationMsg: TextView =
            getView()!!.findViewById<AppCompatTextView>(com.quarilia.ViewIds.text_kyc_sub_title)
        // If accountNumber was null, mAccountNumber stays null and the template prints "null".
        mTvAcConfirmationMsg.text = "We are transferring Rs.1 to your account \n $mAccountNumber"
        //To initiate penny drop
        submitBankVerification()

        if (kycStatus == "Verified Kyc") {
        }
    }

    private fun setupDialogShowListener() {
        getDialog()!!.setOnShowListener { dialogInterface ->
            val dialog = dialogInterface as BottomSheetDialog
            val bottomSheet =
                dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val params =
                (bottomSheet.parent as CoordinatorLayout)
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            // Setting the peek height to the sheet's own height lets the collapsed state show the
            // whole sheet.
            bottomSheetBehavior.setPeekHeight(bottomSheet.height)
            // params is the CoordinatorLayout. Its parent is asked to lay out again so the new
            // peek height takes effect.
            params.parent.requestLayout()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
        }
    }

    /**
     * Used for the first check and again for each inactive or pending status. Every call shows the
     * progress bar and sends a new request with the same requestId.
     */
    private fun submitBankVerification() {
        showProgressBar()
        bankVerifyViewModel.verifyBankStatus(
            buildVerifyRequest(
                preferenceHelper.getAccessToken()
                    .toString(), requestId.toString()
            )
        )
    }

    private fun observeBankVerifyResult() {
        bankVerifyViewModel.getBankVerifyLiveData().observe(this, object :
            Observer<ResponseWrapper<BankVerifyResponse>> {
            override fun onChanged(response: ResponseWrapper<BankVerifyResponse>) {
                // Every emission hides the progress bar, even when a repeat request follows at
                // once and shows it again.
                hideProgressBar()
                when (response.status) {
                    Status.SUCCESS -> {
                        // Status strings are matched by substring. "inactive" and "pending" repeat
                        // the check, and any other value, such as "active", goes on to client
                        // creation. A false success flag shows the error text instead.
                        if (response.data?.success!!) {
                            // "inactive" also contains "active", so it is checked first
                            if (response.data!!.status!!.contains("inactive")) submitBankVerification()
                            else if (response.data!!.status!!.contains("pending")) submitBankVerification()
                            else submitCreateClient()
                        } else {
                            ViewUtils.showToast(this@PennyDropFragment, response.data!!.error)
                        }
                    }
                    // Only FAILED shows a message here; any other status only hides the progress
                    // bar.
                    Status.FAILED -> ViewUtils.showToast(this@PennyDropFragment, response.message)
                    else -> {
                    }
                }
            }
        })
    }


    private fun observeCreateClientResult() {
        bankVerifyViewModel.getCreateClientLiveData().observe(this, object :
            Observer<ResponseWrapper<CreateClientModel>> {
            override fun onChanged(response: ResponseWrapper<CreateClientModel>) {
                hideProgressBar()
                when (response.status) {
                    Status.SUCCESS -> {
                        // On success the listener gets code 1 with the success constant. Otherwise
                        // it gets code 2 with the values this sheet was created with. onSheetShown
                        // is called in both branches.
                        if (response.data?.success!!) {
                            listener?.onObjectSelected(1, AppConstants.getCreateClientSuccess())
                            listener?.onSheetShown(this@PennyDropFragment)
                        } else {
                            ViewUtils.showToast(this@PennyDropFragment, response.data!!.error)
                            listener?.onObjectSelected(
                                2, PennyDropDetails(
                                    mobileNo = mobile.toString(),
                                    panNo = pan.toString(),
                                    dob = dob.toString(),
                                    gender = gender,
                                    address1 = address1,
                                    city = city,
                                    state = state,
                                    pincode = pincode,
                                    status = kycStatus
                                )
                            )
                            listener?.onSheetShown(this@PennyDropFragment)
                        }
                    }
                    // A failed request comes as ERROR, with no data and only the message.
                    Status.ERROR, Status.FAILED -> response.message.let {
                        ViewUtils.showToast(
                            this@PennyDropFragment,
                            it
                        )
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * PAN, name and birth date come from preferences, not from the pan and dob fields, which are
     * used only in PennyDropDetails.
     */
    private fun submitCreateClient() {
        showProgressBar()
        // All arguments are positional Strings, so a swap still compiles. By parameter name, the
        // literals fill, in order: occupation code, MICR, default account flag, communication
        // mode, dividend payment mode, client type and disableCheck.
        bankVerifyViewModel.createClient(
            buildCreateClientRequest(
                preferenceHelper.getAccessToken()
                    .toString(),
                preferenceHelper.getPan(),
                preferenceHelper.getName(),
                "02",
                preferenceHelper.getDob(), genderCode,
                bankType.toString(), accountNumber.toString(), "", ifscCode.toString(),
                "Y", address1, city, stateCode, pincode,
                "E", "02",
                mobile.toString(), "P", "true"
            )
        )
    }

    private fun resolveGenderCode() {
        // Matching is exact and case-sensitive, so "male" or any unlisted value leaves genderCode
        // empty. "Others" maps to "OH".
        when (gender) {
            "Male", "M" -> {
                genderCode = "M"
            }
            "Female", "F" -> {
                genderCode = "F"
            }
            "Others" -> {
                genderCode = "OH"
            }
        }
    }

    private fun resolveStateCode() {
        // The first constant whose action equals state wins, and its name becomes stateCode.
        for (indianState in IndianState.values()) {
            if (state == indianState.action) {
                stateCode = indianState.name
                return
            }
        }
    }

    private fun buildCreateClientRequest(
        mAccessToken: String, mPan: String, mName: String,
        mOccupationCode: String, mDob: String, mGender: String,
        mAccountType1: String, mAccountNumber1: String, mAccountMICR1: String,
        mAccountIFSCCode1: String, mAccountDefault1: String, mAddressLine1: String,
        mAddressCity: String, mAddressState: String, mAddressPINCode: String,
        mCommunicationMode: String, mDividendPaymentMode: String, mMobile: String,
        mClientType: String, disableCheck: String
    ): CreateClientRequest {
        // Copies each argument into its matching property; nothing is checked or trimmed.
        val request = CreateClientRequest()
        request.accessToken = mAccessToken
        request.pan = mPan
        request.name = mName
        request.occupationCode = mOccupationCode
        request.dob = mDob
        request.gender = mGender
        request.accountType1 = mAccountType1
        request.accountNumber1 = mAccountNumber1
        request.accountMICR1 = mAccountMICR1
        request.accountIFSCCode1 = mAccountIFSCCode1
        request.accountDefault1 = mAccountDefault1
        request.addressLine1 = mAddressLine1
        request.addressCity = mAddressCity
        request.addressState = mAddressState
        request.addressPINCode = mAddressPINCode
        request.communicationMode = mCommunicationMode
        request.dividendPaymentMode = mDividendPaymentMode
        request.mobile = mMobile
        request.clientType = mClientType
        request.disableCheck = disableCheck
        return request
    }

    private fun buildVerifyRequest(
        mAccessToken: String,
        requestId: String
    ): KYCVerifyBankStatusRequest {
        // The requestId parameter shadows the field of the same name; the caller passes the
        // field's value.
        val request = KYCVerifyBankStatusRequest()
        request.accessToken = mAccessToken
        request.validationRequestId = requestId
        return request
    }

    private fun showProgressBar() {
        // When the view is gone, getView returns null and the call does nothing, so a result that
        // arrives late leaves the UI untouched.
        getView()?.findViewById<ProgressBar>(com.quarilia.ViewIds.progress_bar)
            ?.setVisibility(View.VISIBLE)
    }

    private fun hideProgressBar() {
        getView()?.findViewById<ProgressBar>(com.quarilia.ViewIds.progress_bar)
            ?.setVisibility(View.GONE)
    }

}
