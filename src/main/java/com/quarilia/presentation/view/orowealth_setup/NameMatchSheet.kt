/*
 * Shows the name-mismatch bottom sheet with two buttons: one to upload bank proof again and one to
 * re-enter the account number. Each tap reports code 1 plus a key from AppConstants.ACCESSOR to
 * the ObjectDialogListener given to newInstance, and then reports the sheet itself. newInstance
 * also stores nine customer strings on public fields so callers can read them back. In
 * onViewCreated the sheet dismisses itself when no listener is present, and
 * NameMatchSheetOnShowListener sizes it when the dialog appears.
 */
package com.quarilia.presentation.view.orowealth_setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.utils.AppConstants

class NameMatchSheet : BottomSheetDialogFragment(), OnClickListener {
    private var listener: ObjectDialogListener? = null

    // Set by newInstance; this sheet does not read them itself.
    var gender: String = ""
    var dob: String = ""
    var pan: String = ""
    var mobile: String = ""
    var addressLine1: String = ""
    var city: String = ""
    var state: String = ""
    var pincode: String = ""
    var kycStatus: String = ""

    private fun configureBottomSheet() {
        val dialogInterface = getDialog()
        // The !! assumes the fragment is being shown as a dialog, because getDialog() returns null
        // otherwise.
        dialogInterface!!.setOnShowListener(NameMatchSheetOnShowListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(
            R.layout.fragment_kyc_name_match,
            container, false
        )
    }

    override fun onDetach() {
        // Dropping the host reference here means a later onViewCreated on this instance sees a
        // null listener and dismisses.
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet recreated by the system has no listener or values, so it closes.
        if (listener == null) {
            dismiss()
            return
        }
        configureBottomSheet()
        // Both buttons route to this fragment's onClick, which tells them apart by view id.
        view.findViewById<AppCompatButton>(ViewIds.nameMatchFirstButton).setOnClickListener(this)
        view.findViewById<AppCompatButton>(ViewIds.nameMatchSecondButton).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        val viewId = view?.id
        when (viewId) {
            // Both branches send code 1 and differ only in the key string, and each calls
            // onObjectSelected before onSheetShown. Clicks from any other id hit the empty else
            // and reach no listener.
            R.id.btn_upload_bank_proof -> {
                run {
                    listener?.onObjectSelected(1, AppConstants.ACCESSOR.getReUploadBankProofKey())
                    listener?.onSheetShown(this)
                }
            }

            R.id.btn_reenter_account_no -> {
                listener?.onObjectSelected(1, AppConstants.ACCESSOR.getReVerifyBankKey())
                listener?.onSheetShown(this)
            }

            else -> {}
        }
    }

    companion object {
        /**
         * Parameter names differ from the fields: mob fills mobile, gen fills gender and add1
         * fills addressLine1, while canCity, canState and canPincode fill city, state and pincode.
         * The fields stay public, so a caller can overwrite them later. A sheet built any other way
         * closes.
         */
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
        ): NameMatchSheet {
            // Every value is set by field assignment after the no-argument constructor runs, so
            // all of them are lost when the system recreates the fragment.
            val fragment = NameMatchSheet()
            fragment.listener = listener
            fragment.mobile = mob
            fragment.pan = pan
            fragment.dob = dob
            fragment.gender = gen
            fragment.addressLine1 = add1
            fragment.city = canCity
            fragment.state = canState
            fragment.pincode = canPincode
            fragment.kycStatus = kyc_status
            return fragment
        }
    }
}
