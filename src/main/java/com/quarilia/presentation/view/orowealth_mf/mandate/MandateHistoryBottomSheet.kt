/*
 * Bottom sheet that shows a mandate's verification state and timestamp, and reports taps on its
 * setup button. It is built through Factory.create, which stores the listener, status string and
 * date in fields before the fragment is shown. onViewCreated then installs the shared show
 * listener, maps the status to a title and button state, fills in the timestamp and wires the
 * click. A tap sends the listener either "Verified" or an empty string, chosen from the displayed
 * title, and then passes it the sheet itself.
 */
package com.quarilia.presentation.view.orowealth_mf.mandate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.MessageDialogListener

class MandateHistoryBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Set only by Factory.create and cleared in onDetach, so every call on it uses safe calls.
     */
    private var listener: MessageDialogListener? = null
    private var status: String = ""
    private var date : String = ""

    //region Listeners
    private fun setupOnShowListener() {
        // The dialog already exists here because DialogFragment creates it before inflating the
        // view. The listener runs once the dialog becomes visible.
        dialog!!.setOnShowListener(BottomSheetShowListener)
    }

    private fun updateVerificationUi() {
        // Only the exact strings APPROVED and INITIAL REJECTION are matched. Any other value,
        // including the empty default, falls to the under-process text with the button enabled.
        when(status) {
            "APPROVED" -> {
                val tvTitle = requireView().findViewById<TextView>(R.id.tv_verification)
                tvTitle.text = "Verified"
                requireView().findViewById<AppCompatButton>(R.id.btn_complete_setup).isEnabled = false
                requireView().findViewById<AppCompatButton>(R.id.btn_complete_setup).isClickable = false
            }
            "INITIAL REJECTION" -> {
                val tvTitle = requireView().findViewById<TextView>(R.id.tv_verification)
                tvTitle.text = "Verification failed"
                requireView().findViewById<AppCompatButton>(R.id.btn_complete_setup).isEnabled = true
                requireView().findViewById<AppCompatButton>(R.id.btn_complete_setup).isClickable = true
            }
            else -> {
                val tvTitle = requireView().findViewById<TextView>(R.id.tv_verification)
                tvTitle.text = "Verification Under Process"
                requireView().findViewById<AppCompatButton>(R.id.btn_complete_setup).isEnabled = true
                requireView().findViewById<AppCompatButton>(R.id.btn_complete_setup).isClickable = true
            }
        }
    }
    //endregion

    //region Overridden Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, for the theme to take
        // effect.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    /**
     * attachToRoot is false because the dialog fragment adds the returned view to the dialog
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.mandate_history_bottom, container, false)

    override fun onDetach() {
        // Clearing the listener drops the reference to the host. Later clicks then notify nobody.
        this.listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupOnShowListener()
        updateVerificationUi()
        val mandateDate = requireView().findViewById<AppCompatTextView>(R.id.tv_timestamp)
        mandateDate.text = date
        requireView().findViewById<AppCompatButton>(R.id.btn_complete_setup).setOnClickListener(this)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_complete_setup -> {
                // This tests the shown title rather than status, so "Verified" is sent only after
                // updateVerificationUi took the APPROVED branch.
                if (requireView().findViewById<AppCompatTextView>(R.id.tv_verification).text == "Verified") {
                    listener?.onMessageSelected("Verified")
                    listener?.onSheetShown(this@MandateHistoryBottomSheet)
                }else {
                    listener?.onMessageSelected("")
                    listener?.onSheetShown(this@MandateHistoryBottomSheet)
                }
            }
        }
    }
    //endregion

    //region Companion Init
    companion object Factory {

        /**
         * Values live only in fields, not in fragment arguments. A fragment recreated by the
         * system therefore starts with an empty status and date and no listener.
         */
        fun create(listenerData: MessageDialogListener, status: String, date: String): MandateHistoryBottomSheet {
            return MandateHistoryBottomSheet()
                    .apply {
                        listener = listenerData
                        this.status = status
                        this.date = date
                    }
        }
    }
    //endregion
}
