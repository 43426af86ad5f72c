/*
 * Shows a bottom sheet with three bank-proof options and reports the tapped one to the
 * ObjectDialogListener supplied through newInstance. onViewCreated wires the three rows to
 * onClick. Each tap sends a code matching the row and the row's current label text, then hands the
 * sheet to onSheetShown. The listener exists only between newInstance and onDetach.
 */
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
    private var listener: ObjectDialogListener? = null
    companion object Factory {
        fun newInstance(listenerData: ObjectDialogListener): BankProofSheet {
            val i = BankProofSheet()
            i.listener = listenerData
            return i
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.AppBottomSheetDialogTheme)
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bank_proof_options, container, false)
    }

    override fun onDetach() {
        // Clearing the listener before super.onDetach means any tap delivered afterwards meets the
        // null-safe calls in onClick and is dropped.
        this.listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView()!!.findViewById<RelativeLayout>(ViewIds.ll_cancelled_cheque).setOnClickListener(this)
        // Each id here must exist in bank_proof_options. If one is missing, findViewById returns
        // null and the setOnClickListener call on it throws.
        getView()!!.findViewById<RelativeLayout>(ViewIds.ll_bank_statemnt).setOnClickListener(this)
        getView()!!.findViewById<RelativeLayout>(ViewIds.ll_passbook).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Codes follow row order: cancelled cheque is 1, bank statement is 2 and passbook is 3.
        // Each label is the matching text view's text at the moment of the tap.
        when (v?.id) {
            R.id.ll_cancelled_cheque ->{
                listener?.onObjectSelected(1, getView()!!.findViewById<AppCompatTextView>(ViewIds.text_cancelled_cheque).text)
                listener?.onSheetShown(this)
            }
            R.id.ll_bank_statemnt ->{
                listener?.onObjectSelected(2, getView()!!.findViewById<AppCompatTextView>(ViewIds.text_bank_statemn).text)
                listener?.onSheetShown(this)
            }
            R.id.ll_passbook ->{
                listener?.onObjectSelected(3, getView()!!.findViewById<AppCompatTextView>(ViewIds.text_passbook).text)
                listener?.onSheetShown(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    } }
