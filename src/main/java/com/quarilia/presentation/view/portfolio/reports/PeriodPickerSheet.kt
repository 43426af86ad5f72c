/*
 * Shows a bottom sheet that lists six fixed period labels in a RecyclerView through
 * DropdownAdapter, and passes the current selection to that adapter. The sheet is built through
 * newInstance, which stores the listener and the selected value in fields. onViewCreated reads
 * both fields, and onDestroy clears the listener. A tap refreshes the list, sends the tapped item
 * to onMessageSelected and then hands the sheet to onSheetShown.
 */
package com.quarilia.presentation.view.portfolio.reports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.portfolio.reports.transactions.adapter.DropdownAdapter

class PeriodPickerSheet : BottomSheetDialogFragment(), View.OnClickListener {
    companion object Factory {
        fun newInstance(
            listener: MessageDialogListener,
            selectedValue: String,


            ): PeriodPickerSheet {
            // Listener and selection are kept in fields, not in arguments, so they exist only on
            // the instance built here; a sheet built any other way closes.
            val sheet = PeriodPickerSheet()
            sheet.listener = listener
            sheet.selectedValue = selectedValue

            return sheet
        }
    }

    private var listener: MessageDialogListener? = null
     private var selectedValue: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle runs in onCreate because the dialog is built later and takes its theme from
        // here.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(R.layout.report_dropdown_bottomlayout, container, false)
    }

    override fun onDestroy() {
        // Dropping the listener before destruction means the sheet keeps no reference to its
        // caller. After that, the null-checked calls in the click callback reach nobody.
        listener = null
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet recreated by the system has no listener or selection, so it closes.
        if (listener == null) {
            dismiss()
            return
        }

        val list = listOf("6 Months","Past 1 Yr","Past 2 Yr", "Past 3 Yr", "Past 4 Yr", "Past 5 Yr")
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.rv_listdrop)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // pass a click callback into the adapter
        recyclerView.adapter = DropdownAdapter(
            list = list,
            context = recyclerView.context,
            selectedItem = selectedValue
        ) { clickedItem ->
          recyclerView.adapter?.notifyDataSetChanged()
            listener?.onMessageSelected(clickedItem) // notify activity/fragment
            // The sheet itself is passed after the selection, so the listener gets the value first
            // and can then decide whether to close the sheet.
            listener?.onSheetShown(this)

        }
    }
}
