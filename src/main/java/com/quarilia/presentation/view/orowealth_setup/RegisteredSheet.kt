/*
 * Shows the KYC-registered bottom sheet and puts the points string into its text view. Its one
 * button reports code 1 with "OroPointsSuccess", and then the sheet itself, to the
 * ObjectDialogListener from newInstance. That button is wired to an inline listener rather than to
 * the fragment's onClick. With no listener, as happens after system recreation, the sheet
 * dismisses before it touches any view.
 */
package com.quarilia.presentation.view.orowealth_setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ObjectDialogListener

class RegisteredSheet : BottomSheetDialogFragment(), OnClickListener {
    private var listener: ObjectDialogListener? = null
    /**
     * Shown verbatim in the points text. It is set only through newInstance; a sheet built any
     * other way closes.
     */
    private var points = ""

    private fun configureBottomSheet() {
        val dialogInterface = getDialog()
        // The !! throws if the fragment is not being shown as a dialog.
        dialogInterface!!.setOnShowListener(RegisteredSheetOnShowListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(
            R.layout.fragment_kyc_registered,
            container, false
        )
    }

    override fun onDetach() {
        // Once the listener is cleared, button taps do nothing, and a new view on this instance
        // dismisses the sheet.
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet recreated by the system has no listener or points, so it closes.
        if (listener == null) {
            dismiss()
            return
        }
        configureBottomSheet()
        val genie_points_text = view.findViewById<AppCompatTextView>(ViewIds.geniePointsText)
        genie_points_text.setText(points)
        view.findViewById<AppCompatButton>(ViewIds.kycRegisteredButton).setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                // The listener is read at tap time, so a tap after detach is ignored.
                // this@RegisteredSheet is needed because a plain this inside this block refers to
                // the anonymous OnClickListener.
                listener?.let {
                    it.onObjectSelected(1, "OroPointsSuccess")
                    it.onSheetShown(this@RegisteredSheet)
                }
            }
        })
    }

    override fun onClick(view: View?) {
        val viewId = view?.id
    }

    companion object {
        fun newInstance(listener: ObjectDialogListener, points: String): RegisteredSheet {
            val fragment = RegisteredSheet()
            fragment.listener = listener
            fragment.points = points
            return fragment
        }
    }
}
