package com.quarilia.presentation.view.orowealth_setup.kyc_user_details.option_sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ObjectDialogListener

class BankProofSheet : com.google.android.material.bottomsheet.BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * Only newInstance assigns this; any other instance leaves it null and its taps report
     * nothing.
     */
    private var listener: ObjectDialogListener? = null
    companion object Factory {
        fun newInstance(listenerData: ObjectDialogListener): BankProofSheet {
            val i = BankProofSheet()
            i.listener = listenerData
            return i
        }
    }

    override fun J0(savedInstanceState: Bundle?) {
        super.J0(savedInstanceState)
        q2(0, R.style.AppBottomSheetDialogTheme)
    }

    public override fun N0(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bank_proof_options, container, false)
    }

    override fun R0() {
        // Released before super; from here on taps reach no listener.
        this.listener = null
        super.R0()
    }

    override fun i1(view: View, savedInstanceState: Bundle?) {
        super.i1(view, savedInstanceState)
        l0()!!.findViewById<RelativeLayout>(ViewIds.ll_cancelled_cheque).setOnClickListener(this)
        l0()!!.findViewById<RelativeLayout>(ViewIds.ll_bank_statemnt).setOnClickListener(this)
        l0()!!.findViewById<RelativeLayout>(ViewIds.ll_passbook).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Codes follow the option order: cancelled cheque 1, bank statement 2, passbook 3. The
            // string sent is the matching label's current text from the layout, so editing the
            // layout text changes what the caller receives.
            R.id.ll_cancelled_cheque ->{
                listener?.onObjectSelected(1, l0()!!.findViewById<AppCompatTextView>(ViewIds.text_cancelled_cheque).text)
                // onSheetShown always follows onObjectSelected and receives this sheet.
                listener?.onSheetShown(this)
            }
            R.id.ll_bank_statemnt ->{
                listener?.onObjectSelected(2, l0()!!.findViewById<AppCompatTextView>(ViewIds.text_bank_statemn).text)
                listener?.onSheetShown(this)
            }
            R.id.ll_passbook ->{
                listener?.onObjectSelected(3, l0()!!.findViewById<AppCompatTextView>(ViewIds.text_passbook).text)
                listener?.onSheetShown(this)
            }
        }
    }

    override fun Q0() {
        super.Q0()
    } }
