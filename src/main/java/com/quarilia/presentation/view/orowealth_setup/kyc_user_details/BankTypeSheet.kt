package com.quarilia.presentation.view.orowealth_setup.kyc_user_details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ObjectDialogListener

class BankTypeSheet : com.google.android.material.bottomsheet.BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * Set only by newInstance; a sheet created any other way keeps null here, and every tap is
     * dropped by the safe calls below.
     */
    private var listener: ObjectDialogListener? = null
    companion object Factory {
        fun newInstance(listenerData: ObjectDialogListener): BankTypeSheet {
            val i = BankTypeSheet()
            i.listener = listenerData
            return i
        }
    }

    override fun J0(savedInstanceState: Bundle?) {
        super.J0(savedInstanceState)
        q2(0, R.style.AppBottomSheetDialogTheme)
    }

    public override fun N0(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bank_type, container, false)
    }

    override fun R0() {
        // Cleared before super so no selection reaches the caller after this point.
        this.listener = null
        super.R0()
    }

    override fun i1(view: View, savedInstanceState: Bundle?) {
        super.i1(view, savedInstanceState)
        l0()!!.findViewById<RelativeLayout>(ViewIds.ll_savings).setOnClickListener(this)
        l0()!!.findViewById<RelativeLayout>(ViewIds.ll_current).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Savings reports code 1 and current code 2, each with the label text currently shown
            // in the layout rather than a fixed string.
            R.id.ll_savings ->{
                listener?.onObjectSelected(1, l0()!!.findViewById<AppCompatTextView>(ViewIds.text_savings).text)
                listener?.onSheetShown(this)
            }
            R.id.ll_current ->{
                listener?.onObjectSelected(2, l0()!!.findViewById<AppCompatTextView>(ViewIds.text_current).text)
                listener?.onSheetShown(this)
            }
        }
    }

    override fun Q0() {
        super.Q0()
    } }
