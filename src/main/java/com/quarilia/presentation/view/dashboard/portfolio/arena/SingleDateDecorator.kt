/*
 * Highlights the single chosen start date in the upcoming filter calendar with the same colour the
 * range decorator uses, reading it through the creating listener's context.
 */
package com.quarilia.presentation.view.dashboard.portfolio.arena

import androidx.core.content.ContextCompat
import com.quarilia.R
import com.savvi.rangedatepicker.CalendarCellView
import java.util.Date

class SingleDateDecorator(
    private val selectedDate: Date,
    private val listener: DateRangeSelectionListener
) : com.savvi.rangedatepicker.CalendarCellDecorator {

    override fun decorate(cellView: CalendarCellView, date: Date) {
        when (date) {
            // Matches only a cell whose Date equals selectedDate to the millisecond, and only when
            // that cell belongs to the displayed month. Every other cell is left as the picker
            // drew it.
            selectedDate -> {
                if (cellView.isCurrentMonth) {
                    cellView.dayOfMonthTextView?.setTextColor(
                        ContextCompat.getColor(
                            listener.context,
                            R.color.colorGetStartedText
                        )
                    )
                }
            }
        }
    }
}
