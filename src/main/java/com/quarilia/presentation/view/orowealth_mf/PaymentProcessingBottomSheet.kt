/*
 * Shows a payment-processing bottom sheet that notifies its listener about one second after the
 * view appears. The listener is set through create and cleared in onDetach. Because of that, the
 * delayed callbacks only reach it while the sheet is still attached. The sheet registers itself as
 * the click handler for the processing layout.
 */
package com.quarilia.presentation.view.orowealth_mf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ObjectDialogListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PaymentProcessingBottomSheet: BottomSheetDialogFragment(),View.OnClickListener {

    /**
     * Held only in this field and set solely by create, so a sheet built another way never
     * notifies anyone.
     */
    private var listener: ObjectDialogListener? = null

    companion object {
        fun create(listener: ObjectDialogListener): PaymentProcessingBottomSheet {
            val paymentProcessingBottomSheet = PaymentProcessingBottomSheet()
            paymentProcessingBottomSheet!!.listener = listener
            return paymentProcessingBottomSheet
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setStyle(
            STYLE_NORMAL,
            R.style.GenieManifestoBottomDialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mf_payment_processing, container, false)
    }

    /**
     * Clearing the listener here turns the delayed coroutine's safe calls into no-ops once the
     * sheet is detached.
     */
    override fun onDetach() {
        listener = null
        super.onDetach()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RelativeLayout>(ViewIds.paymentProcessingLayout).setOnClickListener(this@PaymentProcessingBottomSheet)
        // This scope is not tied to the fragment lifecycle, so the coroutine runs to the end even
        // after dismissal. For example, if the sheet is dismissed at 500 ms, the listener is null
        // by 1000 ms and neither call happens.
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            // The selection callback always fires before onSheetShown, and both fire together
            // after the delay.
            listener?.onObjectSelected(1,"payments")
            listener?.onSheetShown(this@PaymentProcessingBottomSheet)
        }
    }

    /**
     * Taps on paymentProcessingLayout arrive here, but that branch is empty, so they have no
     * effect.
     */
    override fun onClick(view: View?) {
        when(view?.id){
            ViewIds.paymentProcessingLayout ->{

            }
        }
    }

}
