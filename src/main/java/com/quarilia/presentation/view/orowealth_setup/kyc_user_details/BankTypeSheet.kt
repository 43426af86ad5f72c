/*
 * Shows a bottom sheet with two tappable rows and reports the tapped one to the
 * ObjectDialogListener given to newInstance. onViewCreated wires both rows to onClick. Each tap
 * sends a numeric code and the row's on-screen label, then passes the sheet itself to
 * onSheetShown. onDetach drops the listener, so later taps reach no one.
 */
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
    private var listener: ObjectDialogListener? = null
    companion object Factory {
        /**
         * The listener is kept only in this field and not in the fragment arguments, so only
         * instances built through this factory have one.
         */
        fun newInstance(listenerData: ObjectDialogListener): BankTypeSheet {
            val i = BankTypeSheet()
            i.listener = listenerData
            return i
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.AppBottomSheetDialogTheme)
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bank_type, container, false)
    }

    override fun onDetach() {
        this.listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getView() returns the view onCreateView just inflated, so the non-null assertions hold
        // at this point.
        getView()!!.findViewById<RelativeLayout>(ViewIds.ll_savings).setOnClickListener(this)
        getView()!!.findViewById<RelativeLayout>(ViewIds.ll_current).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Savings reports code 1 and current reports code 2. The label is read from the
            // layout's text view when the tap arrives, so editing that text changes what the
            // listener receives.
            R.id.ll_savings ->{
                listener?.onObjectSelected(1, getView()!!.findViewById<AppCompatTextView>(ViewIds.text_savings).text)
                listener?.onSheetShown(this)
            }
            R.id.ll_current ->{
                listener?.onObjectSelected(2, getView()!!.findViewById<AppCompatTextView>(ViewIds.text_current).text)
                listener?.onSheetShown(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    } }
