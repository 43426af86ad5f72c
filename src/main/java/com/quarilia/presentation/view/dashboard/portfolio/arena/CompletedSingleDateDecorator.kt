/*
 * Colours the day number of the one cell whose date equals the stored start date. It reads the
 * colour through the context of the listener that created it.
 */
package com.quarilia.presentation.view.dashboard.portfolio.arena

import androidx.core.content.ContextCompat
import com.quarilia.R
import com.savvi.rangedatepicker.CalendarCellView
import java.util.Date

//For selected date decorator
class CompletedSingleDateDecorator(
    private val selectedDate: Date,
    private val listener: CompletedDateSelectionListener
) : com.savvi.rangedatepicker.CalendarCellDecorator {


    override fun decorate(cellView: CalendarCellView, date: Date) {
        when (date) {
            //set selected dates color
            selectedDate -> {
                // Date equality compares exact millisecond values, and cells outside the displayed
                // month are skipped, so every other cell keeps its look.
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
