/*
 * Reacts to taps in the completed-games filter calendar by updating the header text, the cell
 * highlight and the Apply button. It decides from how many dates are selected, reading
 * calendar.selectedDates rather than the tapped date. It matches DateRangeSelectionListener except
 * that one selected date installs CompletedSingleDateDecorator.
 */
package com.quarilia.presentation.view.dashboard.portfolio.arena

import android.annotation.SuppressLint
import android.content.Context
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.quarilia.R
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.text.ViewUtils
import com.savvi.rangedatepicker.CalendarPickerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

//Date range selection listener for event
class CompletedDateSelectionListener(
    val calendar: CalendarPickerView,
    val selectedDatesView: AppCompatTextView,
    val context: Context,
    val applyButton: AppCompatButton
) :
    CalendarPickerView.OnDateSelectedListener {
    /**
     * Three cases by selection count. More than one date shows the range and enables Apply. One
     * date shows a half range and keeps Apply disabled. None shows the placeholder.
     */
    @SuppressLint("SetTextI18n")
    override fun onDateSelected(date: Date?) {
        Logger.logInfo("Selected Date For CalendarView : $date")
        val currentDate = Calendar.getInstance()
        currentDate.time = date
        Logger.logInfo("Selected Dates : " + calendar.selectedDates.size)
        when {
            //Set start and end date
            calendar.selectedDates.size > 1 -> {
                // Header is the first and last selected dates as MMM dd in the device locale,
                // joined by a dash.
                calendar.selectedDates.firstOrNull()?.let { startDate ->
                    calendar.selectedDates.lastOrNull()?.let { endDate ->
                        selectedDatesView.text =
                            SimpleDateFormat("MMM dd").format(
                                startDate
                            ) + " - " +
                                    SimpleDateFormat("MMM dd").format(
                                        endDate
                                    )
                    }

                }
                //Decorator for date picker
                val selected = calendar.selectedDates
                // Captures the selection list at this moment. Only cells whose date is in it, and
                // for which cellView.isCurrentMonth is true, are recoloured.
                val dateDecorator = com.savvi.rangedatepicker.CalendarCellDecorator { cellView, date ->
                    if (selected.contains(date)) {
                        if (cellView.isCurrentMonth) {
                            cellView.dayOfMonthTextView?.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.colorGetStartedText
                                )
                            )
                        }
                    }
                }
                // Replacing the decorator list drops any single-date decorator left by an earlier
                // one-date tap.
                calendar.setDecorators(listOf(dateDecorator))
                // Apply is enabled only in this branch; the other two branches disable it again.
                applyButton.isEnabled = true
                ViewUtils.setButtonTint(applyButton, R.color.colorSignUpButtonBg)

            }
            //Disable for one date
            calendar.selectedDates.size == 1 -> {

                calendar.selectedDates.firstOrNull()?.let { startDate ->
                    //Decorator for date picker
                    selectedDatesView.text =
                        SimpleDateFormat("MMM dd").format(
                            startDate
                        ) + " - End Date"
                    // The decorator gets this listener only to reach its context for the colour.
                    calendar.setDecorators(listOf(CompletedSingleDateDecorator(startDate, this)))

                }
                applyButton.isEnabled = false
                ViewUtils.setButtonTint(applyButton, R.color.light_grey)
            }
            //Disable for not select any dates
            else -> {
                // Shown when nothing is selected; decorators are cleared so no cell keeps a
                // highlight.
                selectedDatesView.text = "Start Date - End Date"
                //No date selected, disable button
                applyButton.isEnabled = false
                calendar.setDecorators(emptyList())
                ViewUtils.setButtonTint(applyButton, R.color.light_grey)
            }
        }

    }


    override fun onDateUnselected(date: Date?) {
        // Unselecting only drops the decorators. The header text and the Apply state stay as the
        // last onDateSelected left them.
        calendar.setDecorators(emptyList())
    }

}
