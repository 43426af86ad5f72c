/*
 * Shows a bottom sheet of three options and reports the chosen one to the ObjectDialogListener
 * supplied through newInstance. onViewCreated wires the three layout rows to onClick. Each tap
 * sends a fixed label and then passes the sheet to onSheetShown. onDetach clears the listener so
 * that later taps do nothing.
 */
package com.quarilia.presentation.view.orowealth_setup.kyc_user_details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ObjectDialogListener

class GenderSheet : com.google.android.material.bottomsheet.BottomSheetDialogFragment(), View.OnClickListener {
    private var listener: ObjectDialogListener? = null
    companion object Factory {
        fun newInstance(listenerData: ObjectDialogListener): GenderSheet {
            val i = GenderSheet()
            i.listener = listenerData
            return i
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A style of 0 is the normal dialog style. Calling setStyle in onCreate applies the theme
        // before the dialog is built.
        setStyle(0, R.style.AppBottomSheetDialogTheme)
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.user_gender, container, false)
    }

    override fun onDetach() {
        this.listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView()!!.findViewById<ConstraintLayout>(ViewIds.cl_male).setOnClickListener(this)
        getView()!!.findViewById<ConstraintLayout>(ViewIds.cl_female).setOnClickListener(this)
        getView()!!.findViewById<ConstraintLayout>(ViewIds.cl_others).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Every option reports the same code 1, so a receiver can tell them apart only by the
        // string: "Male", "Female" or "Others". These strings are fixed here rather than read from
        // the layout.
        when (v?.id) {
            R.id.cl_male ->{
                listener?.onObjectSelected(1, "Male")
                listener?.onSheetShown(this)
            }
            R.id.cl_female ->{
                listener?.onObjectSelected(1, "Female")
                listener?.onSheetShown(this)
            }
            R.id.cl_others ->{
                listener?.onObjectSelected(1, "Others")
                listener?.onSheetShown(this)
            }
        }
    }

    /**
     * onDestroy runs before onDetach, so the listener is still set during it.
     */
    override fun onDestroy() {
        super.onDestroy()
    } }
