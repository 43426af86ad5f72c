package com.quarilia.presentation.view.dashboard.market.calendar.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.MessageDialogListener

/**
 * Lists the day ranges a calendar filter can use. A tap reports the row's label to
 * onMessageSelected ("Clear" reports an empty label) and then hands the sheet to onSheetShown,
 * where the callers dismiss it and reload.
 */
class DayRangeBottomSheet : BottomSheetDialogFragment() {

    private var listener: MessageDialogListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rows = LinearLayout(requireContext())
        rows.orientation = LinearLayout.VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        for (label in dayRanges + clearLabel) {
            val row = AppCompatTextView(requireContext())
            row.text = label
            row.setPadding(padding, padding, padding, padding)
            row.setOnClickListener {
                listener?.onMessageSelected(if (label == clearLabel) "" else label)
                listener?.onSheetShown(this)
            }
            rows.addView(row)
        }
        return rows
    }

    companion object {
        private val dayRanges = listOf("Today", "Tomorrow", "This Week", "Next Week")
        private const val clearLabel = "Clear"

        fun newInstance(listener: MessageDialogListener): DayRangeBottomSheet {
            val sheet = DayRangeBottomSheet()
            sheet.listener = listener
            return sheet
        }
    }
}
