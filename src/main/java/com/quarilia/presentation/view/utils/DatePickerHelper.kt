/*
 * Wraps an Android DatePickerDialog around a shared Calendar. Each show variant builds a dialog
 * preset to the calendar's date, may limit the selectable range, then shows it. When the user
 * confirms, the listener writes the chosen year, month and day into calendar and then calls
 * callback with the helper, so the caller reads the result from helper.calendar. With a null
 * activity nothing is shown and no callback runs. The companion adds date arithmetic and maps
 * short format names to date patterns.
 */
package com.quarilia.presentation.view.utils

import android.app.DatePickerDialog
import android.widget.DatePicker
import androidx.fragment.app.FragmentActivity
import com.quarilia.R
import java.util.Calendar
import java.util.Date

/**
 * calendar is both the initial selection and the result; calendar.set changes only year, month and
 * day and keeps the time of day it already held.
 */
class DatePickerHelper(private val activity: FragmentActivity?,
                       isFragment: Boolean = false,
                       var calendar: Calendar = Calendar.getInstance(),
                       var callback: (helper: DatePickerHelper) -> Unit) {

    private fun createDatePickerDialog(): DatePickerDialog? {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so no +1 is
        // applied.
        val day = calendar.get(Calendar.DATE)
        val datePickerDialogListener =
            DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                calendar.set(year, month, dayOfMonth)
                // Runs after calendar is updated, so the callback sees the new date.
                callback(this)
            }
        // Returns null without an activity, and every show method then does nothing.
        activity?.let {
            return DatePickerDialog(it, R.style.AlertDialogStyleLight, datePickerDialogListener, year, month, day)
        }
        return null
    }

    /**
     * Allows now through now plus days, e.g. days = 30 from 1 March allows 1 to 31 March.
     */
    fun showWithMaxDaysAhead(days: Long) {
        val maxCal = Calendar.getInstance()
        createDatePickerDialog()?.let {
            it.datePicker.minDate = System.currentTimeMillis()
            maxCal.add(Calendar.DATE, days.toInt())
            it.datePicker.maxDate = maxCal.timeInMillis
            it.show()
        }
    }

    fun show() {
        createDatePickerDialog()?.show()
    }

    /**
     * maxDate defaults to now, so future dates are blocked.
     */
    fun showWithMaxDate(maxDate: Long = System.currentTimeMillis()) {
        createDatePickerDialog()?.let {
            it.datePicker.maxDate = maxDate
            it.show()
        }
    }

    /**
     * The last selectable day is yesterday, taken at the current time of day.
     */
    fun showUpToYesterday() {
        createDatePickerDialog()?.let {
            val yesterdayCal = Calendar.getInstance()
            yesterdayCal.add(Calendar.DATE, -1)
            it.datePicker.maxDate = yesterdayCal.timeInMillis
            it.show()
        }
    }

    fun showWithMinDate(minDate: Long) {
        createDatePickerDialog()?.let {
            it.datePicker.minDate = minDate
            it.show()
        }
    }

    fun showWithDateRange(minDate: Long, maxDate: Long) {
        createDatePickerDialog()?.let {
            it.datePicker.minDate = minDate
            it.datePicker.maxDate = maxDate
            it.show()
        }
    }

    fun showWithMinDateUpToYesterday(minDate: Long) {
        createDatePickerDialog()?.let {
            val yesterdayCal = Calendar.getInstance()
            yesterdayCal.add(Calendar.DATE, -1)
            it.datePicker.minDate = minDate
            it.datePicker.maxDate = yesterdayCal.timeInMillis
            it.show()
        }
    }

    fun showWithMinDateThreeMonthsAhead(minDate: Long = System.currentTimeMillis()) {
        createDatePickerDialog()?.let {
            val minCal = Calendar.getInstance()
            minCal.add(Calendar.DATE, 1)
            it.datePicker.minDate = minCal.timeInMillis

            val maxCal = Calendar.getInstance().apply {
                add(Calendar.DATE, 1)
                add(Calendar.MONTH, 3)
            }
            // The earliest day is tomorrow and the latest is one day before tomorrow plus three
            // months. For example, tomorrow 15 January gives 15 April, and the else branch lowers
            // it to 14 April. When Calendar.add clamps a short month, as with 31 January to 30
            // April, the maximum is kept as is. Setting DATE to 0, as with 1 May, rolls back
            // leniently to 30 April.
            if (minCal.get(Calendar.DATE) > maxCal.get(Calendar.DATE)) {
                it.datePicker.maxDate = maxCal.timeInMillis
            } else {
                maxCal.set(Calendar.DATE, maxCal.get(Calendar.DATE) - 1)
                it.datePicker.maxDate = maxCal.timeInMillis
            }
            it.show()
        }
    }

    companion object {

        /**
         * Calendar.add clamps the day in a shorter target month, e.g. 31 January plus one month
         * gives the last day of February, and 29 February plus one year gives 28 February.
         */
        fun addYears(date: Date, years: Int) : Date {
            val cal: Calendar = Calendar.getInstance()
            cal.time = date
            cal.add(Calendar.YEAR, years)
            return cal.time
        }

        fun addMonths(date: Date, months: Int) : Date {
            val cal: Calendar = Calendar.getInstance()
            cal.time = date
            cal.add(Calendar.MONTH, months)
            return cal.time
        }

        /**
         * Offsets from now and keeps the current time of day; negative years go back.
         */
        fun getDateWithYearOffset(year: Int): Date {
            val cal: Calendar = Calendar.getInstance()
            cal.add(Calendar.YEAR, year)
            return Date(cal.timeInMillis)
        }

        /**
         * Unknown names fall back to "dd/MM/yyyy", the same as "d/m/y"; in "dts" the quoted 'Z' is
         * a literal letter, so that pattern neither reads nor writes a zone offset.
         */
        fun getDatePattern(format: String) : String {
            return when (format) {
                "d" -> "dd MMM"
                "transaction_date" -> "dd MMM yyyy"
                "dt" -> "dd/MM/yyyy HH:mm"
                "t" -> "HH:mm"
                "d/m/y" -> "dd/MM/yyyy"
                "y" -> "yyyy"
                "ymd" -> "yyyy-MM-dd"
                "d-t-s" -> "yyyy-MM-dd'T'HH:mm:ss"
                "dts" -> "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                else -> "dd/MM/yyyy"
            }
        }

        // App shell: the names the screens call
        /**
         * Today plus the given number of years (negative for the past), at the current time of
         * day.
         */
        fun getCalendarYearsFromNow(years: Int): Date = getDateWithYearOffset(years)

        /**
         * The pattern as the screens write it: day, month and year keep their order, so
         * "dd/MM/yyyy" parses and formats day first whatever the device locale.
         */
        fun localizedPattern(pattern: String): String = pattern

        /**
         * resolvePattern and datePattern both return the pattern unchanged through
         * localizedPattern.
         */
        fun resolvePattern(pattern: String): String = localizedPattern(pattern)

        fun datePattern(pattern: String): String = localizedPattern(pattern)
    }

}
