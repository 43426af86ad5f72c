/*
 * Collects a challenge form (name, duration mode with dates picked in a calendar dialog, public or
 * invite-only, joining fee and participant limits), validates it and sends a CreateGameRequest
 * through the view model. initView wires all clicks to one dispatcher, attaches two LiveData
 * observers and then requests admin game rules, whose result fills minParticipants and
 * maxDurationDays for later checks. Each duration button stores a label and opens a calendar
 * dialog whose per-mode listener drives the header text, highlight decorators and Done button
 * while the user taps. The dialog's Done click writes the startDate/endDate strings that the
 * create handler requires. After a successful create, the observer either finishes the screen
 * after two seconds or swaps the create button for a share button that sends a link built from the
 * response.
 */
package com.quarilia.presentation.view.dashboard.portfolio.arena

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.android.material.radiobutton.MaterialRadioButton
import com.quarilia.R
import com.quarilia.data.cloud.request.CreateGameRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.utils.DialogUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.ThemeDateUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import com.savvi.rangedatepicker.CalendarCellDecorator
import com.savvi.rangedatepicker.CalendarCellView
import com.savvi.rangedatepicker.CalendarPickerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * The activity is itself the click listener for every button and radio button and the
 * checked-change listener for both radio groups, so onClick and onCheckedChanged route everything
 * by view id.
 */
class CreateChallengeActivity : BaseActivity<ArenaViewModel>(), View.OnClickListener ,
    RadioGroup.OnCheckedChangeListener {

    /**
     * Label sent as the request's duration; stays empty until one of the four duration buttons is
     * tapped, and the create handler refuses to continue while it is empty.
     */
    private var duration = ""
    /**
     * Upper limit in whole days for the custom range; 0 until admin rules arrive, in which case
     * any custom range spanning one full day or more is rejected (span 1 > 0).
     */
    var maxDurationDays: Int = 0
    /**
     * Local-time "yyyy-MM-dd'T'HH:mm:ss" text, or empty when no date is chosen; emptiness is what
     * the create handler checks, and a rejected custom range resets it to empty.
     */
    var startDate = ""
    /**
     * Only the custom picker writes the two millis fields; they exist solely to measure the custom
     * range's length.
     */
    var startDateMillis = 0L
    var endDate = ""
    var endDateMillis = 0L
    /**
     * Latest non-null create result; the share button reads its total, so sharing does nothing
     * until a create has succeeded.
     */
    var gameResponse: ArenaState? = null
    /**
     * Floor for the entered minimum participants; 0 until the rules response arrives, then its
     * count or 4 when that count is null.
     */
    var minParticipants: Int = 0
    /**
     * Sent as the request's visibility; initView's programmatic click on the public button sets it
     * to true again when the screen starts.
     */
    private var isPublic: Boolean = true

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, CreateChallengeActivity::class.java)
        }
    }


    /**
     * Copies every argument onto a new request field by field with no checks of its own, so
     * callers must validate the values before calling.
     */
    private fun buildCreateGameRequest(
        challengeName: String,
        createdBy: String,
        creatorUserId: Int,
        duration: String,
        endDate: String,
        entryFees: Int,
        gameStatus: String,
        id: Int,
        isPublic: Boolean,
        maximumParticipants: Int,
        minimumParticipants: Int,
        prizePool: String,
        startDate: String
    ): CreateGameRequest {
        val request = CreateGameRequest()
        request.challengeName = challengeName
        request.createdBy = createdBy
        request.creatorUserId = creatorUserId
        request.duration = duration
        request.endDate = endDate
        request.entryFees = entryFees
        request.gameStatus = gameStatus
        request.id = id
        request.isPublic = isPublic
        request.maximumParticipants = maximumParticipants
        request.minimumParticipants = minimumParticipants
        request.prizePool = prizePool
        request.startDate = startDate
        return request
    }


    /**
     * Opens the free-range picker. Dates from tomorrow up to 100 years ahead are selectable and
     * weekends are deactivated. On Done, the first and last selected dates become start and end,
     * and the range is rejected if its whole-day span exceeds maxDurationDays. Example: start on
     * the 3rd and end on the 10th gives 7 days, which fails when the limit is 5. The Done button
     * starts disabled and grey; CustomRangeSelectionListener enables it only once two or more
     * dates are selected.
     */
    private fun showCustomDatePicker() {
        val dialog = DialogUtils.createDialog(
            this@CreateChallengeActivity,
            R.layout.layout_new_ranged_datepicker, true, true
        )

        val calendarView: CalendarPickerView? = dialog?.findViewById(R.id.calendar_view)
        val doneButton: AppCompatButton? = dialog?.findViewById(R.id.btn_done)
        val selectedDatesView: AppCompatTextView? =
            dialog?.findViewById(R.id.header_selected_dates_view)
        val headerTitleView = dialog?.findViewById<TextView>(R.id.header_title_view)
        headerTitleView?.text = getString(R.string.custom_calendar_header_title_text)
        doneButton?.isEnabled = false
        // The !! throws if the dialog or button is missing; after it, doneButton is treated as
        // non-null, which the later click-listener call relies on.
        ViewUtils.setButtonTint(doneButton!!, R.color.light_grey)
        // The maximum selectable date is now plus 100 years; the minimum is now plus one day, so
        // today and earlier dates cannot be picked.
        val cal = Calendar.getInstance()
        cal.add(Calendar.YEAR, 100)
        val minCal = Calendar.getInstance()
        minCal.add(Calendar.DAY_OF_MONTH, 1)
        // These weekday constants are passed to withDeactivateDates, so Saturdays and Sundays are
        // deactivated in every week shown.
        val weekendDays = ArrayList<Int>()
        weekendDays.add(Calendar.SUNDAY)
        weekendDays.add(Calendar.SATURDAY)

        // Locale.US drives the calendar grid, while the month header pattern is formatted in the
        // device locale.
        calendarView!!.init(
            minCal.time,
            cal.time,
            TimeZone.getDefault(),
            Locale.US,
            SimpleDateFormat("MMMM yyyy", Locale.getDefault())
        )
            .inMode(CalendarPickerView.SelectionMode.RANGE)
            .withDeactivateDates(weekendDays)
        dialog.show()
        doneButton.setOnClickListener {
            // The on-screen fields show dd/MM/yyyy; the separate ISO-like pattern below is what
            // goes into startDate/endDate for the request.
            val desiredFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            val selectedDates = calendarView?.selectedDates
            // If nothing is selected, firstOrNull gives null and the start fields keep their
            // previous values.
            selectedDates?.firstOrNull()?.let {

                // Format the date for API usage in "yyyy-MM-dd'T'HH:mm:ss"
                startDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(it.time)
                startDateMillis = it.time
                findViewById<TextView>(R.id.edt_start_date).text = desiredFormat.format(it)
            }

            val endDates = calendarView?.selectedDates
            endDates?.lastOrNull()?.let {
                // Format the date for API usage in "yyyy-MM-dd'T'HH:mm:ss"
                endDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(it.time)
                endDateMillis = it.time

                findViewById<TextView>(R.id.edt_end_date).text = desiredFormat.format(it)
            }

            // Whole days between start and end; toDays truncates, so a difference one millisecond
            // short of 7 days counts as 6.
            val diff: Long = endDateMillis - startDateMillis
            val diffInDays: Long = TimeUnit.MILLISECONDS.toDays(diff)
            // On rejection, both date strings are emptied (which blocks creation) and the fields
            // show the placeholder text again; the millis fields keep the rejected values until
            // the next Done.
            if(diffInDays > maxDurationDays){
                showErrorSnackbar(
                    "The duration should be max $maxDurationDays days from start date",
                    bgView
                )
                startDate = ""
                endDate = ""
                findViewById<TextView>(R.id.edt_start_date).text = getString(R.string.std_date_format)
                findViewById<TextView>(R.id.edt_end_date).text =  getString(R.string.std_date_format)
            }
            // The dialog closes whether or not the range was accepted.
            dialog.dismiss()
        }
        // The listener gets the dialog's own calendar, header and Done button, so selection
        // feedback stays inside this dialog.
        calendarView?.setOnDateSelectedListener(
            CustomRangeSelectionListener(
                this,
                calendarView,
                selectedDatesView!!,
                doneButton
            )
        )
    }

    /**
     * Single-date picker with the same bounds and weekend rule. On Done, the chosen date is
     * written to both startDate and endDate, so a daily challenge starts and ends on the same
     * timestamp. The millis fields are not touched here.
     */
    private fun showDailyDatePicker() {
        val dialog = DialogUtils.createDialog(this, R.layout.layout_new_ranged_datepicker, true, true)
        val calendarView: CalendarPickerView? = dialog?.findViewById(R.id.calendar_view)
        val selectedDatesView: AppCompatTextView? = dialog?.findViewById(R.id.header_selected_dates_view)
        val headerTitleView = dialog?.findViewById<TextView>(R.id.header_title_view)
        headerTitleView?.text = getString(R.string.daily_calendar_header_title_text)
        val doneButton: AppCompatButton? = dialog?.findViewById(R.id.btn_done)
        doneButton?.isEnabled = false
        ViewUtils.setButtonTint(doneButton!!, R.color.light_grey)
        
        val cal = Calendar.getInstance()
        cal.add(Calendar.YEAR, 100)
        val minCal = Calendar.getInstance()
        minCal.add(Calendar.DAY_OF_MONTH, 1)
        val weekendDays = ArrayList<Int>()
        weekendDays.add(Calendar.SUNDAY)
        weekendDays.add(Calendar.SATURDAY)

        calendarView!!.init(minCal.time, cal.time, TimeZone.getDefault(), Locale.US, SimpleDateFormat("MMMM yyyy", Locale.getDefault()))
            .inMode(CalendarPickerView.SelectionMode.SINGLE).withDeactivateDates(weekendDays)
        dialog.show()
        doneButton.setOnClickListener {

// Date format
            val desiredFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            val selectedDates = calendarView?.selectedDates
            // When no date is selected, neither field changes and the dialog still closes.
            selectedDates?.firstOrNull()?.let {
                // Format the date for API usage in "yyyy-MM-dd'T'HH:mm:ss" and set it to startDate
                startDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(it.time)

                findViewById<TextView>(R.id.edt_start_date).text = desiredFormat.format(it)

                // Update endDate with the same date as startDate
                endDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(it.time)
                findViewById<TextView>(R.id.edt_end_date).text = desiredFormat.format(it)
            }
            dialog.dismiss()
        }
        // DailySelectionListener also writes activity.startDate as soon as a date is tapped,
        // before Done is pressed.
        calendarView?.setOnDateSelectedListener(DailySelectionListener(this, calendarView, selectedDatesView!!, doneButton))
    }

    /**
     * Range picker whose end is filled in automatically: MonthlySelectionListener selects a second
     * date 29 days after the first tap. Done then copies the first and last selected dates into
     * the form, as the custom picker does, but without any length check.
     */
    private fun showMonthlyDatePicker() {

        val dialog = DialogUtils.createDialog(this, R.layout.layout_new_ranged_datepicker, true, true)
        val calendarView: CalendarPickerView? = dialog?.findViewById(R.id.calendar_view)
        val selectedDatesView: AppCompatTextView? = dialog?.findViewById(R.id.header_selected_dates_view)
        val headerTitleView = dialog?.findViewById<TextView>(R.id.header_title_view)
        headerTitleView?.text = getString(R.string.monthly_calendar_header_title_text)
        val doneButton: AppCompatButton? = dialog?.findViewById(R.id.btn_done)
        doneButton?.isEnabled = false
        ViewUtils.setButtonTint(doneButton!!, R.color.light_grey)
        
        val cal = Calendar.getInstance()
        cal.add(Calendar.YEAR, 100)
        val minCal = Calendar.getInstance()
        minCal.add(Calendar.DAY_OF_MONTH, 1)
        val weekendDays = ArrayList<Int>()
        weekendDays.add(Calendar.SUNDAY)
        weekendDays.add(Calendar.SATURDAY)

        calendarView!!.init(minCal.time, cal.time, TimeZone.getDefault(), Locale.US, SimpleDateFormat("MMMM yyyy", Locale.getDefault()))
            .inMode(CalendarPickerView.SelectionMode.RANGE)
            .withDeactivateDates(weekendDays)
        dialog.show()
        doneButton.setOnClickListener {

            val desiredFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            val selectedDates = calendarView?.selectedDates
            selectedDates?.firstOrNull()?.let {
                // Format the date for API usage in "yyyy-MM-dd'T'HH:mm:ss"
                startDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(it.time)
                findViewById<TextView>(R.id.edt_start_date).text = desiredFormat.format(it)
            }

            val endDates = calendarView?.selectedDates
            endDates?.lastOrNull()?.let {
                // Format the date for API usage in "yyyy-MM-dd'T'HH:mm:ss"
                endDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(it.time)
                findViewById<TextView>(R.id.edt_end_date).text = desiredFormat.format(it)
            }
            dialog.dismiss()
        }
        calendarView?.setOnDateSelectedListener(MonthlySelectionListener(this, calendarView, selectedDatesView!!, doneButton))
    }

    /**
     * Range picker for a week. WeeklySelectionListener auto-selects the day 6 days after the first
     * tap, and Done copies the first and last selected dates into startDate/endDate with no length
     * check.
     */
    private fun showWeeklyDatePicker() {
        val dialog = DialogUtils.createDialog(this, R.layout.layout_new_ranged_datepicker, true, true)
        val calendarView: CalendarPickerView? = dialog?.findViewById(R.id.calendar_view)
        val doneButton: AppCompatButton? = dialog?.findViewById(R.id.btn_done)
        val selectedDatesView: AppCompatTextView? = dialog?.findViewById(R.id.header_selected_dates_view)
        val headerTitleView = dialog?.findViewById<TextView>(R.id.header_title_view)
        headerTitleView?.text = getString(R.string.weekly_calendar_header_title_text)
        doneButton?.isEnabled = false
        ViewUtils.setButtonTint(doneButton!!, R.color.light_grey)
        
        val cal = Calendar.getInstance()
        cal.add(Calendar.YEAR, 100)
        val minCal = Calendar.getInstance()
        minCal.add(Calendar.DAY_OF_MONTH, 1)
        val weekendDays = ArrayList<Int>()
        weekendDays.add(Calendar.SUNDAY)
        weekendDays.add(Calendar.SATURDAY)

        calendarView!!.init(minCal.time, cal.time, TimeZone.getDefault(), Locale.US, SimpleDateFormat("MMMM yyyy", Locale.getDefault()))
            .inMode(CalendarPickerView.SelectionMode.RANGE).withDeactivateDates(weekendDays)
        dialog.show()
        doneButton.setOnClickListener {

// Date format
            val desiredFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            val selectedDates = calendarView?.selectedDates
            selectedDates?.firstOrNull()?.let {
                // Format the date for API usage in "yyyy-MM-dd'T'HH:mm:ss"
                startDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(it.time)
                findViewById<TextView>(R.id.edt_start_date).text = desiredFormat.format(it)
            }

            val endDates = calendarView?.selectedDates
            endDates?.lastOrNull()?.let {
                // Format the date for API usage in "yyyy-MM-dd'T'HH:mm:ss"
                endDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(it.time)
                findViewById<TextView>(R.id.edt_end_date).text = desiredFormat.format(it)
            }
            dialog.dismiss()
        }
        calendarView?.setOnDateSelectedListener(WeeklySelectionListener(this, calendarView, selectedDatesView!!, doneButton))
    }

    /**
     * Selection feedback for the custom range dialog. Each callback reads the calendar's whole
     * current selection rather than the tapped date and picks one of three states by its size: two
     * or more selections, one selection, or none.
     */
    class CustomRangeSelectionListener(
        val activity: CreateChallengeActivity,
        private val calendarView: CalendarPickerView,
        private val selectedDatesView: AppCompatTextView,
        private val doneButton: AppCompatButton
    ) : CalendarPickerView.OnDateSelectedListener {

        /**
         * Dropping all decorators removes the highlight colours once a date is unselected.
         */
        override fun onDateUnselected(date: Date) {
            calendarView.decorators = emptyList()
        }
        @SuppressLint("SetTextI18n")
        override fun onDateSelected(date: Date) {
            Logger.AppLogger.logInfo("Selected Date For CalendarView : $date")
            val cal = Calendar.getInstance()
            cal.time = date
            Logger.AppLogger.logInfo("Selected Dates : ${calendarView.selectedDates.size}")
            // With two or more selections the range is complete. The header shows the first and
            // last entries as "MMM dd - MMM dd" (for example "Jun 03 - Jun 10"), and Done becomes
            // enabled.
            if (calendarView.selectedDates.size > 1) {
                calendarView.selectedDates.firstOrNull()?.let { startDate ->
                    calendarView.selectedDates.lastOrNull()?.let { endDate ->
                        val selectedDatesStr = "${SimpleDateFormat("MMM dd").format(startDate)} - ${
                            SimpleDateFormat("MMM dd").format(endDate)
                        }"
                        selectedDatesView.text = selectedDatesStr
                    }
                }
                // A fresh decorator is built from the current selection list each time, so
                // highlighting follows the latest state.
                calendarView.decorators = listOf(RangeDatesHighlighter(this, calendarView.selectedDates))
                doneButton.isEnabled = true


                ViewUtils.setButtonTint(doneButton, R.color.colorSignUpButtonBg)
            } else if (calendarView.selectedDates.size == 1) {
                calendarView.selectedDates.firstOrNull()?.let {
                    val selectedDateStr = "${SimpleDateFormat("MMM dd").format(it)} - End Date"
                    selectedDatesView.text = selectedDateStr
                    val highlightSingleDate = CustomSingleDateHighlighter(it, this)
                    calendarView.decorators = listOf(highlightSingleDate)
                }
                doneButton.isEnabled = false
                ViewUtils.setButtonTint(doneButton, R.color.light_grey)
            } else {
                selectedDatesView.text = "Start Date - End Date"
                doneButton.isEnabled = false
                calendarView.decorators = emptyList()
                ViewUtils.setButtonTint(doneButton, R.color.light_grey)
            }
        }

        /**
         * Colours the number of the one chosen day. The match is exact Date equality, and cells
         * belonging to a neighbouring month shown in the grid are skipped.
         */
        class CustomSingleDateHighlighter(private val selectedDate: Date, private val listener: CustomRangeSelectionListener) :
            CalendarCellDecorator {
            override fun decorate(cell: CalendarCellView, date: Date) {
                if (date == selectedDate) {
                    if (cell.isCurrentMonth) {
                        cell.dayOfMonthTextView?.setTextColor(ContextCompat.getColor(listener.activity, R.color.colorGetStartedText))
                    }
                }
            }
        }

        /**
         * Colours every current-month cell whose Date appears in the captured selection list.
         */
        class RangeDatesHighlighter(private val listener: CustomRangeSelectionListener, private val highlightedDates: List<Date>) : CalendarCellDecorator {
            override fun decorate(cell: CalendarCellView, date: Date) {
                if (highlightedDates.contains(date)) {
                    if (cell.isCurrentMonth) {
                        cell.dayOfMonthTextView?.setTextColor(ContextCompat.getColor(listener.activity, R.color.colorGetStartedText))
                    }
                }
            }
        }
    }

    /**
     * Selection feedback for the single-date dialog; it only reacts when exactly one date is
     * selected.
     */
    class DailySelectionListener(
        private val activity: CreateChallengeActivity,
        private val calendarView: CalendarPickerView,
        private val selectedDatesView: AppCompatTextView,
        private val doneButton: AppCompatButton
    ) : CalendarPickerView.OnDateSelectedListener {

        @SuppressLint("SetTextI18n")
        override fun onDateSelected(date: Date) {
            Logger.AppLogger.logInfo("Selected Date For CalendarView : $date")
            Logger.AppLogger.logInfo("Selected Dates : ${calendarView.selectedDates.size}")
            if (calendarView.selectedDates.size == 1) {
                calendarView.selectDate(date)
                calendarView.selectedDates.firstOrNull()?.let {
                    // The header shows the chosen date alone, for example "Jun 03".
                    selectedDatesView.text = SimpleDateFormat("MMM dd").format(it).toString()

                    // Format the date for API usage in "yyyy-MM-dd'T'HH:mm:ss"
                    activity.startDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(it.time)

                    activity.startDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(it.time)
                    // The highlighter is rebuilt for the newly chosen date, so only that day keeps
                    // the colour.
                    val highlightSingleDate = DailyDateHighlighter(it, this)
                    calendarView.decorators = listOf(highlightSingleDate)
                }
                // Any single selection is enough to complete a daily pick, so Done is enabled
                // right away.
                doneButton.isEnabled = true
                ViewUtils.setButtonTint(doneButton, R.color.colorSignUpButtonBg)
            }
        }

        override fun onDateUnselected(date: Date) {
            calendarView.decorators = emptyList()
        }

        class DailyDateHighlighter(private val selectedDate: Date, private val listener: DailySelectionListener) : CalendarCellDecorator {
            override fun decorate(cell: CalendarCellView, date: Date) {
                if (date == selectedDate) {
                    if (cell.isCurrentMonth) {
                        cell.dayOfMonthTextView?.setTextColor(ContextCompat.getColor(listener.activity, R.color.colorGetStartedText))
                    }
                }
            }
        }
    }

    /**
     * Selection feedback for the monthly dialog. On the first tap it extends the selection to a
     * fixed 30-day span and immediately writes both date strings to the activity.
     */
    class MonthlySelectionListener(
        private val activity: CreateChallengeActivity,
        private val calendarView: CalendarPickerView,
        private val selectedDatesView: AppCompatTextView,
        private val doneButton: AppCompatButton
    ) : CalendarPickerView.OnDateSelectedListener {

        @SuppressLint("SetTextI18n")
        override fun onDateSelected(date: Date) {
            Logger.AppLogger.logInfo("Selected Date For CalendarView : $date")
            val cal = Calendar.getInstance()
            cal.time = date
            Logger.AppLogger.logInfo("Selected Dates : ${calendarView.selectedDates.size}")
            // The size check makes the extension happen only on the first pick; any callback seen
            // with two or more selections does nothing here.
            if (calendarView.selectedDates.size == 1) {

                // Adding 29 days gives a 30-day inclusive span that rolls over month ends; for
                // example, a tap on Jun 3 selects Jul 2 as the end.
                cal.add(Calendar.DAY_OF_MONTH, 29)

                calendarView.selectDate(cal.time)

                calendarView.selectedDates.firstOrNull()?.let { startDate ->
                    calendarView.selectedDates.lastOrNull()?.let { endDate ->
                        selectedDatesView.text =
                            "${SimpleDateFormat("MMM dd").format(startDate)} - ${
                                SimpleDateFormat(
                                    "MMM dd"
                                ).format(endDate)
                            }"
                        // Both dates are stored on the activity before Done; Done then overwrites
                        // them with the same first and last selections.
                        activity.startDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(startDate.time)
                        activity.endDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(endDate.time)
                    }
                }
                calendarView.decorators = listOf(MonthlyDatesHighlighter(calendarView.selectedDates, this))
                doneButton.isEnabled = true
                ViewUtils.setButtonTint(doneButton, R.color.colorSignUpButtonBg)
            }
        }

        override fun onDateUnselected(date: Date) {
            calendarView.decorators = emptyList()
        }

        /**
         * Highlights the dates captured when the range was completed; a later change needs a new
         * decorator to show.
         */
        class MonthlyDatesHighlighter(private val highlightedDates: List<Date>, private val listener: MonthlySelectionListener) : CalendarCellDecorator {
            override fun decorate(cell: CalendarCellView, date: Date) {
                if (highlightedDates.contains(date)) {
                    if (cell.isCurrentMonth) {
                        cell.dayOfMonthTextView?.setTextColor(ContextCompat.getColor(listener.activity, R.color.colorGetStartedText))
                    }
                }
            }
        }
    }

    /**
     * Selection feedback for the weekly dialog. Unlike the monthly listener, it only updates the
     * header and highlights, leaving the activity's dates to the Done handler.
     */
    class WeeklySelectionListener(
        private val activity: CreateChallengeActivity,
        private val calendarView: CalendarPickerView,
        private val selectedDatesView: AppCompatTextView,
        private val doneButton: AppCompatButton
    ) : CalendarPickerView.OnDateSelectedListener {

        @SuppressLint("SetTextI18n")
        override fun onDateSelected(date: Date) {
            Logger.AppLogger.logInfo("Selected Date For CalendarView : $date")
            val cal = Calendar.getInstance()
            cal.time = date
            Logger.AppLogger.logInfo("Selected Dates : ${calendarView.selectedDates.size}")
            if (calendarView.selectedDates.size == 1) {

                // Adding 6 days gives a 7-day inclusive span; for example, a tap on Jun 3 selects
                // Jun 9 as the end.
                cal.add(Calendar.DAY_OF_MONTH, 6)

                calendarView.selectDate(cal.time)

                calendarView.selectedDates.firstOrNull()?.let { startDate ->
                    calendarView.selectedDates.lastOrNull()?.let { endDate ->
                        selectedDatesView.text = "${SimpleDateFormat("MMM dd").format(startDate)} - ${
                            SimpleDateFormat("MMM dd").format(endDate)
                        }"

                    }
                }
                calendarView.decorators = listOf(WeeklyDatesHighlighter(calendarView.selectedDates, this))
                doneButton.isEnabled = true
                ViewUtils.setButtonTint(doneButton, R.color.colorSignUpButtonBg)
            }
        }

        override fun onDateUnselected(date: Date) {
            calendarView.decorators = emptyList()
        }

        /**
         * Colours the current-month cells whose Date is in the list captured when the week was
         * selected.
         */
        class WeeklyDatesHighlighter(private val highlightedDates: List<Date>, private val listener: WeeklySelectionListener) : CalendarCellDecorator {
            override fun decorate(cell: CalendarCellView, date: Date) {
                if (highlightedDates.contains(date)) {
                    if (cell.isCurrentMonth) {
                        cell.dayOfMonthTextView?.setTextColor(ContextCompat.getColor(listener.activity, R.color.colorGetStartedText))
                    }
                }
            }
        }
    }

    /**
     * Click listeners are registered before performClick on the public button, so that click goes
     * through onClick, applying the selector styling and setting isPublic. The observers are
     * attached before the rules request is issued.
     */
    override fun initView() {
        setupToolbar(true, "", ThemeDateUtils.resolveThemeDrawable(this, R.attr.backArrowIcon))
        hideGenieBadge()
        findViewById<AppCompatRadioButton>(R.id.button_daily).setOnClickListener(this)
        findViewById<AppCompatRadioButton>(R.id.button_weekly).setOnClickListener(this)
        findViewById<AppCompatRadioButton>(R.id.button_monthly).setOnClickListener(this)
        findViewById<AppCompatRadioButton>(R.id.button_custom).setOnClickListener(this)
        findViewById<MaterialRadioButton>(R.id.rd_btn_public).setOnClickListener(this)
        findViewById<MaterialRadioButton>(R.id.rd_btn_invite_only).setOnClickListener(this)
        findViewById<TextView>(R.id.edt_start_date).setOnClickListener(this)
        findViewById<TextView>(R.id.edt_end_date).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.button_create_challenge).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.button_share_invite).setOnClickListener(this)
        findViewById<MaterialRadioButton>(R.id.rd_btn_public).performClick()
        findViewById<RadioGroup>(R.id.radioGroupPrize).setOnCheckedChangeListener(this)
        findViewById<RadioGroup>(R.id.radioGroupParticipants).setOnCheckedChangeListener(this)
        observeResponse()
        viewModel.fetchAdminGameRule()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_revamped_create_challenge
    }

    /**
     * Both observers are bound to this activity's lifecycle; emissions whose data is null are
     * ignored by each.
     */
    fun observeResponse() {
        viewModel.createGameLiveData.observe(this, Observer {
            if (it.data != null) {
                gameResponse = it.data!!
                // A null loaded flag counts as false and leads to the share-button branch.
                val isTotalAdded = gameResponse!!.loaded ?: false
                showSuccessSnackbar("Challenge created successfully", bgView)
                if (isTotalAdded) {
                    // The success snackbar stays visible for two seconds on the main dispatcher
                    // before the screen closes.
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(2000)  // Delay for 2 seconds
                        finish()
                    }
                } else {
                    // Hiding the create button prevents a second create from this screen; the
                    // share button that replaces it reads gameResponse.
                    val createButtonView = findViewById<AppCompatButton>(R.id.button_create_challenge)
                    ViewUtils.makeViewsGone(createButtonView)
                    val shareButtonView = findViewById<AppCompatButton>(R.id.button_share_invite)
                    ViewUtils.makeViewsVisible(shareButtonView)
                }
            }
        })

        viewModel.adminGameRuleLiveData.observe(this, Observer {
            if (it.data != null) {
                // The rules' count becomes the participant floor, defaulting to 4 when it is null.
                minParticipants = it.data!!.count ?: 4
                it.data!!.items?.forEach {
                    // Only an item titled exactly "Custom" is used; its rank becomes the day
                    // limit, 90 when null. If several items match, the last one wins. If none
                    // match, the previous limit (initially 0) is kept.
                    if(it.title == "Custom"){
                        maxDurationDays = it.rank ?: 90
                    }
                }

            }
        })
    }


    /**
     * The prize presets write their amount into the fee field as text, so presets and typed values
     * reach the create handler through the same field.
     */
    override fun onCheckedChanged(groupView: RadioGroup?, checkedId: Int) {
        when (groupView?.id) {
            R.id.radioGroupPrize -> {
                when (checkedId) {
                    R.id.button_50 -> findViewById<EditText>(R.id.ed_joining_fee).setText("50")
                    R.id.button_100 -> findViewById<EditText>(R.id.ed_joining_fee).setText("100")
                    R.id.button_200 -> findViewById<EditText>(R.id.ed_joining_fee).setText("200")
                    R.id.button_500 -> findViewById<EditText>(R.id.ed_joining_fee).setText("500")
                }
            }

        }
    }

    /**
     * Persists across clicks and is overwritten only when the fee field is non-empty; an empty
     * field keeps the last parsed value, 0 at first.
     */
    private var joiningFee = 0
    override fun onClick(view: View?) {
        when (view?.id) {
            // Each duration button replaces the label before opening its picker; dates from an
            // earlier pick stay in startDate/endDate until the new dialog's Done overwrites them.
            R.id.button_daily -> {
                duration = "Daily"
                showDailyDatePicker()
            }

            R.id.button_weekly -> {
                duration = "Weekly"
                showWeeklyDatePicker()
            }

            R.id.button_monthly -> {
                duration = "Monthly"
                showMonthlyDatePicker()
            }

            R.id.button_custom -> {
                duration = "Custom"
                showCustomDatePicker()
            }

            R.id.rd_btn_public -> {

                // The tapped button is passed as the selected one and the other in the array,
                // styled for the stored theme name.
                ViewUtils.setOneToManyRadioSelector(
                    findViewById(R.id.rd_btn_public),
                    arrayOf(findViewById(R.id.rd_btn_invite_only)),
                    preferenceHelper.getThemeName()
                )
                isPublic = true
            }

            R.id.rd_btn_invite_only -> {
                ViewUtils.setOneToManyRadioSelector(
                    findViewById(R.id.rd_btn_invite_only),
                    arrayOf(findViewById(R.id.rd_btn_public)),
                    preferenceHelper.getThemeName()
                )
                isPublic = false
            }

            // Checks run in a fixed order: name, duration, start, end, minimum floor, maximum
            // present, maximum at most 500, maximum not below minimum, fee at most 50000. The
            // first failure shows its snackbar and stops. Example: with min 5, max 3 and floor 4,
            // the first four limit checks pass, then the "Max participants should be greater"
            // error appears.
            R.id.button_create_challenge -> {
                // Text that is not a whole number within Int range counts as Int.MAX_VALUE, which
                // the limits below refuse.
                if (!TextUtils.isEmpty(findViewById<EditText>(R.id.ed_joining_fee).text.toString())) {
                    joiningFee =
                        findViewById<EditText>(R.id.ed_joining_fee).text.toString().toIntOrNull() ?: Int.MAX_VALUE
                }

                // An empty maximum becomes 0, which fails the "Enter max participants" check.
                val maxParticipants =
                    if (TextUtils.isEmpty(findViewById<EditText>(R.id.ed_max_participants).text.toString())) {
                        0
                    } else {
                        findViewById<EditText>(R.id.ed_max_participants).text.toString().toIntOrNull() ?: Int.MAX_VALUE
                    }

                // An empty minimum becomes 0, which passes the floor only while the floor is still
                // 0 before the rules arrive.
                val minParticipants =
                    if (TextUtils.isEmpty(findViewById<EditText>(R.id.ed_min_participants).text.toString())) {
                        0
                    } else {
                        findViewById<EditText>(R.id.ed_min_participants).text.toString().toIntOrNull() ?: Int.MAX_VALUE
                    }

                val challenge_name =
                    findViewById<EditText>(R.id.ed_user_name).text.toString()


                // A name made only of spaces counts as blank; the trimmed text is also what gets
                // sent.
                val isValidName = !TextUtils.isEmpty(challenge_name.trim())


                if (isValidName) {
                    if (!TextUtils.isEmpty(duration)) {
                        if (!TextUtils.isEmpty(startDate)) {
                            if (!TextUtils.isEmpty(endDate)) {
                                if (minParticipants >= this@CreateChallengeActivity.minParticipants) {
                                    if (maxParticipants > 0) {
                                        // 500 is an inclusive upper limit, so 500 passes and 501
                                        // fails; unparseable text counted as Int.MAX_VALUE fails
                                        // here.
                                        if (BigDecimal(maxParticipants) > BigDecimal(500)) {
                                            showErrorSnackbar(
                                                "Maximum participants should be less than or equal to 500",
                                                bgView
                                            )
                                        } else {
                                            if (maxParticipants >= minParticipants) {
                                                // The fee limit of 50000 is inclusive.
                                                if (BigDecimal(joiningFee) > BigDecimal(50000)) {
                                                    showErrorSnackbar(
                                                        "Max joining fees should be than less than or equal to 50000",
                                                        bgView
                                                    )
                                                } else {
                                                    // createdBy, gameStatus, id and prizePool are fixed
                                                    // values; everything else comes from the form and
                                                    // the activity's date and visibility fields.
                                                    viewModel.createGame(
                                                        buildCreateGameRequest(
                                                            challengeName = challenge_name.trim(),
                                                            createdBy = "User",
                                                            creatorUserId = preferenceHelper.getUserId().toInt(),
                                                            duration = duration,
                                                            endDate = endDate,
                                                            entryFees = joiningFee,
                                                            gameStatus = "Active",
                                                            id = 0,
                                                            isPublic = isPublic,
                                                            maximumParticipants = maxParticipants,
                                                            minimumParticipants = minParticipants,
                                                            prizePool = "",
                                                            startDate = startDate
                                                        )
                                                    )
                                                }
                                            } else if (maxParticipants < minParticipants) {
                                                showErrorSnackbar(
                                                    "Max participants should be greater than or equal to min participants",
                                                    bgView
                                                )
                                            } else {
                                                showErrorSnackbar(
                                                    "Min participants should be less than or equal to max participants",
                                                    bgView
                                                )
                                            }
                                        }
                                    } else {
                                        showErrorSnackbar(
                                            "Enter max participants",
                                            bgView
                                        )
                                    }
                                } else {
                                    showErrorSnackbar(
                                        "Min participant should be greater than or equal to ${this@CreateChallengeActivity.minParticipants}",
                                        bgView
                                    )
                                }
                            } else {
                                showErrorSnackbar("Select end date", bgView)
                            }
                        } else {
                            showErrorSnackbar("Select start date and end date", bgView)
                        }
                    } else {
                        showErrorSnackbar("Select duration", bgView)
                    }
                } else {
                    showErrorSnackbar("Challenge name can not be blank", bgView)
                }
            }

            // Sharing needs both a stored create response and a non-null total, which is used as
            // the id in the link.
            R.id.button_share_invite -> {
                gameResponse?.total?.let { id -> shareChallenge(id) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The game theme is applied and the stored theme name is logged each time the activity is
        // created.
        setTheme(R.style.MaterialDesignGameTheme)
        Logger.AppLogger.logInfo("Current Theme is : ${preferenceHelper.getThemeName()}")

    }

    /**
     * Builds a plain-text send intent with a subject and a link ending in the given id, and always
     * routes it through a system chooser.
     */
    fun shareChallenge(challengeId: Int) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
        }
        val shareBody = "https://app.example/portfolio?active=arena&game=" + challengeId
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Join Arena challenge")
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        startActivity(Intent.createChooser(shareIntent, "Share via"))
        Logger.AppLogger.logInfo("Share body $shareBody")
    }
}
