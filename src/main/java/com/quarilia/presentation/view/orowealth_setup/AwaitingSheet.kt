/*
 * Shows the KYC-awaiting layout as a bottom sheet with one button. A tap reports code 1 with an
 * empty string, and then the sheet itself, to the ObjectDialogListener passed to newInstance. The
 * listener is cleared on detach. Unlike the other sheets, this one does not dismiss when it has no
 * listener, so its button then does nothing.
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

class AwaitingSheet : BottomSheetDialogFragment(), OnClickListener {
    private var listener: ObjectDialogListener? = null

    private fun configureBottomSheet() {
        val dialogInterface = getDialog()
        // getDialog() is non-null only while the fragment is shown as a dialog, so the !! throws
        // in any other case.
        dialogInterface!!.setOnShowListener(AwaitingSheetOnShowListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(
            R.layout.fragment_kyc_awaiting,
            container, false
        )
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureBottomSheet()
        view.findViewById<AppCompatButton>(ViewIds.kycAwaitingButton).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        val viewId = view?.id
        when (viewId) {
            // Only a click from a view with this id reaches the listener; clicks from any other id
            // fall through the when silently.
            R.id.btn_start_investing -> {
                run {
                    listener?.onObjectSelected(1, "")
                    listener?.onSheetShown(this)
                }
            }
        }
    }

    companion object {
        fun newInstance(listener: ObjectDialogListener): AwaitingSheet {
            val fragment = AwaitingSheet()
            fragment.listener = listener
            return fragment
        }
    }
}
