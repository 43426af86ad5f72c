/*
 * Shows a bottom sheet with the broker connect layout and, after a timed delay, sends two
 * callbacks to the listener given to create. The listener is kept only in a private field that
 * create sets and onDetach clears. The delayed callbacks therefore reach it only while the sheet
 * is still attached.
 */
package com.quarilia.presentation.view.portfolio.importportfolio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.MessageDialogListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BrokerConnectFragment : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)

        // Notifies the listener three seconds after creation
        CoroutineScope(Dispatchers.Main).launch {
            delay(3000)
            // Null when the sheet has detached or was built without create, and then neither
            // callback runs; otherwise onMessageSelected is called before onSheetShown.
            getListener(this@BrokerConnectFragment)?.let {
                it.onMessageSelected("Close")
                it.onSheetShown(this@BrokerConnectFragment)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_broker_connect, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    private var listener: MessageDialogListener? = null

    companion object {

        /**
         * The only place where the listener is set.
         */
        fun create(listener: MessageDialogListener): BrokerConnectFragment {
            val sheet = BrokerConnectFragment()
            sheet.listener = listener
            return sheet
        }

        private fun getListener(receiver: BrokerConnectFragment): MessageDialogListener? {
            return receiver.listener
        }
    }
}
