/*
 * Shows a bottom sheet with edit and delete rows for a transaction and reports the chosen action
 * to a MessageDialogListener. A tap sends a fixed message string naming the action, then passes
 * the sheet itself to onSheetShown. The sheet never dismisses itself in onClick. newInstance sets
 * the listener directly on the instance, and onDetach clears it, so later taps report nothing.
 */
package com.quarilia.presentation.view.portfolio.cancel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.MessageDialogListener

/**
 * Bottom sheet with more actions for a transaction.
 */
class TransactionMoreSheet : BottomSheetDialogFragment(), View.OnClickListener {

    private var source: String? = null
    private var listener: MessageDialogListener? = null
    private var context: Context? = null

    companion object {
        /**
         * The values are kept only in these fields, not in fragment arguments.
         */
        fun newInstance(from: String, context: Context, listener: MessageDialogListener): TransactionMoreSheet {
            val sheet = TransactionMoreSheet()
            sheet.source = from
            sheet.context = context
            sheet.listener = listener
            return sheet
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is applied in onCreate, before the dialog exists, so the sheet uses the app's
        // bottom sheet theme.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_transaction_more, container, false)
    }

    override fun onDetach() {
        // After detach the listener is null and the ?. calls in onClick do nothing.
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both rows route to onClick, which tells them apart by view id.
        requireView().findViewById<LinearLayoutCompat>(ViewIds.editTransactionRow).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(ViewIds.deleteTransactionRow).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The message string is sent first, then the sheet instance is handed over, so the
            // listener knows the action before it gets the sheet.
            R.id.ll_delete_transaction -> {
                listener?.let { it.onMessageSelected("TransactionDelete") }
                listener?.onSheetShown(this)
            }
            R.id.ll_edit_transaction -> {
                listener?.let { it.onMessageSelected("TransactionEdit") }
                listener?.onSheetShown(this)
            }
        }

    }
}
