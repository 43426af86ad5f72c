/*
 * Shows a bottom sheet with two fixed residency choices from the residential_status layout and
 * reports the chosen label to an ObjectDialogListener. onViewCreated makes the sheet the click
 * handler for both rows. onClick turns the tapped row's id into a label, sends it with key 1
 * through onObjectSelected and then passes the sheet to onSheetShown. Only newInstance sets the
 * listener.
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

class ResidentialStatusSheet: BottomSheetDialogFragment(), View.OnClickListener {

    private var listener: ObjectDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.residential_status, container, false)
    }

    override fun onDetach() {
        // Clearing the listener on detach means a tap that arrives after the host is gone is
        // ignored.
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val male = view.findViewById<ConstraintLayout>(ViewIds.cl_indian)
        val others = view.findViewById<ConstraintLayout>(ViewIds.cl_others)
        male.setOnClickListener(this)
        others.setOnClickListener(this)
    }

    /**
     * cl_indian sends "Indian Resident" and cl_others sends "No", each with key 1. Taps on any
     * other view are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cl_indian -> {
                listener?.let { it.onObjectSelected(1, "Indian Resident")
                    it.onSheetShown(this)}
            }
            R.id.cl_others -> {
                listener?.let { it.onObjectSelected(1, "No")
                    it.onSheetShown(this)}
            }
        }
    }

    companion object Factory {
        fun newInstance(listenerData: ObjectDialogListener): ResidentialStatusSheet {
            val fragment = ResidentialStatusSheet()
            fragment.listener = listenerData
            return fragment
        }
    }

}
