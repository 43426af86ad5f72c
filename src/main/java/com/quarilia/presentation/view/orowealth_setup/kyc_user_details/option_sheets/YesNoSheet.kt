/*
 * Shows a two-option bottom sheet and reports the answer to the ObjectDialogListener supplied
 * through newInstance. onViewCreated wires both rows to onClick. Each tap sends a fixed answer
 * string and then passes the sheet to onSheetShown. onDetach clears the listener, after which taps
 * have no effect.
 */
package com.quarilia.presentation.view.orowealth_setup.kyc_user_details.option_sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ObjectDialogListener

class YesNoSheet : com.google.android.material.bottomsheet.BottomSheetDialogFragment(), View.OnClickListener {
    private var listener: ObjectDialogListener? = null
    companion object Factory {
        fun newInstance(listenerData: ObjectDialogListener): YesNoSheet {
            val i = YesNoSheet()
            i.listener = listenerData
            return i
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.AppBottomSheetDialogTheme)
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.yes_no, container, false)
    }

    override fun onDetach() {
        // After this line the null-safe calls in onClick skip both listener methods.
        this.listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The yes/no layout uses the gender option ids: male is "Yes", female is "No"
        getView()!!.findViewById<ConstraintLayout>(ViewIds.cl_male).setOnClickListener(this)
        getView()!!.findViewById<ConstraintLayout>(ViewIds.cl_female).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both answers report code 1, so the receiver reads the answer from the string, "Yes"
            // or "No".
            R.id.cl_male ->{
                listener?.onObjectSelected(1, "Yes")
                listener?.onSheetShown(this)
            }
            R.id.cl_female ->{
                listener?.onObjectSelected(1, "No")
                listener?.onSheetShown(this)
            }
        }
    }

    /**
     * This runs before onDetach, so the listener is still held while the sheet is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
    } }
