/*
 * Shows a bottom sheet with three fixed choices from the marital_status layout and reports the
 * chosen label to an ObjectDialogListener. onViewCreated makes the sheet the click handler for the
 * three ConstraintLayout rows. onClick maps each row's id to a label, sends the label with key 1
 * through onObjectSelected and then passes the sheet to onSheetShown. Only newInstance sets the
 * listener, and onDetach clears it.
 */
package com.quarilia.presentation.view.orowealth_setup.kyc_user_details.option_sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ObjectDialogListener

class MaritalStatusSheet: BottomSheetDialogFragment(), View.OnClickListener {

    private var listener: ObjectDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.marital_status, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val male = view.findViewById<ConstraintLayout>(ViewIds.cl_male)
        val female = view.findViewById<ConstraintLayout>(ViewIds.cl_female)
        val others = view.findViewById<ConstraintLayout>(ViewIds.cl_others)
        male.setOnClickListener(this)
        female.setOnClickListener(this)
        others.setOnClickListener(this)
    }

    /**
     * Labels by id: cl_male sends "Married", cl_female sends "Unmarried" and cl_others sends
     * "Others". Any other id, or a null view, matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cl_male -> {
                listener?.let { it.onObjectSelected(1, "Married")
                    it.onSheetShown(this)}
            }
            R.id.cl_female -> {
                listener?.let { it.onObjectSelected(1, "Unmarried")
                    it.onSheetShown(this)}
            }
            R.id.cl_others -> {
                listener?.let { it.onObjectSelected(1, "Others")
                    it.onSheetShown(this)}
            }
        }
    }

    companion object Factory {
        fun newInstance(listenerData: ObjectDialogListener): MaritalStatusSheet {
            val fragment = MaritalStatusSheet()
            fragment.listener = listenerData
            return fragment
        }
    }

}
