/*
 * Bottom sheet that lets the user pick countries and a from/to date range for the economic
 * calendar, then returns them to a listener as a CountryDateQuery. Factory.create stores the
 * listener and the caller's earlier choices on the instance, and onViewCreated copies them into
 * the working fields (countryList, fromDate, toDate) through populateFields before wiring the
 * click targets. onClick then edits that working state: a nested CountryFilterSheet replaces
 * countryList, two date pickers fill fromDate and toDate, reset empties them, and apply sends them
 * out. The picked from date's millis also set the earliest day the to-date picker offers.
 */
package com.quarilia.presentation.view.dashboard.market.calendar.filter

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.dashboard.market.calendar.CountryFilterSheet
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.DatePickerHelper
import com.quarilia.presentation.view.utils.Logger
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Implements View.OnClickListener itself, so every wired view is routed into the single onClick
 * switch on the view id.
 */
class EconomicCalendarFilterSheet : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Starting countries passed to create; only populateFields reads them, copying them into
     * countryList so later edits never touch the caller's list.
     */
    private var prefCountryList = ArrayList<String>()
    /**
     * Working country selection sent on apply; the setter is private, but the list is changed in
     * place by the country picker, reset and populateFields.
     */
    var countryList = ArrayList<String>()
        private set
    private var prefFromDate: String? = ""
    private var prefToDate: String? = ""
    /**
     * Working date bounds sent on apply; the pickers store the ISO form from
     * convertSlashDateToIso, and an empty string means no bound was chosen.
     */
    var fromDate = ""
    var toDate = ""
    private var listener: ObjectDialogListener? = null

    /**
     * Epoch millis of the picked from date, passed as the to-date picker's minimum; it stays 0L
     * until a from date is picked, because pref dates never set it.
     */
    private var fromDateMillis: Long = 0L
    private var toDateMillis: Long = 0L

    companion object Factory {
        fun create(
            listener: ObjectDialogListener,
            prefCountryList: ArrayList<String> = arrayListOf(),
            prefFromDate: String? = "",
            prefToDate: String? = ""
        ): EconomicCalendarFilterSheet {

            // The pref values are stored on the instance before it is shown; a sheet built any
            // other way closes. populateFields copies them into the working state once the view
            // exists.
            val economicCalendarFilterSheet = EconomicCalendarFilterSheet().apply {
                // Runs with the new instance as receiver; the private setters are reachable here
                // because the companion belongs to the class.
                setListener(this, listener)
                setPrefCountries(this, prefCountryList)
                setPrefFrom(this, prefFromDate)
                setPrefTo(this, prefToDate)
            }

            Logger.logDebug("econ_lis_one: inner:${economicCalendarFilterSheet.getListener()} \t outer:$listener")

            return economicCalendarFilterSheet
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_economic_calendar_filter, container, false)

        // Replaces countryList with the "countrylist" entry of the arguments; the !! throws if the
        // bundle lacks that key, and create sets no arguments.
        arguments?.let {
            countryList.clear()
            countryList =
                it.getStringArrayList("countrylist")!!
            showCountries(countryList)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet recreated by the system has no listener or starting values, so it closes.
        if (listener == null) {
            dismiss()
            return
        }
        // Seeds the working state from the pref values before any click handler can change it.
        populateFields()
        requireView().findViewById<View>(R.id.ll_country).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(ViewIds.llFromDate).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(ViewIds.llToDate).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(ViewIds.textResetFilter).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(ViewIds.btnApplyFilter).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(ViewIds.llBack).setOnClickListener(
            this
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_back -> dismiss()
            R.id.ll_country -> {
                CountryFilterSheet.newInstance(
                    object : ObjectDialogListener {
                        // The country sheet passes itself here, so this handler is what closes it.
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onObjectSelected(position: Int, obj: Any) {
                            if (obj is ArrayList<*>) {
                                countryList.apply {
                                    // Copies into a temporary list before clearing, because obj
                                    // may be the very ArrayList passed in as countryList; clearing
                                    // first would empty the source and leave no countries.
                                    // filterIsInstance drops any non-String items.
                                    val list = ArrayList<String>()
                                    list.clear()
                                    list.addAll(obj.filterIsInstance<String>())
                                    clear()
                                    addAll(list)
                                }
                                showCountries(countryList)
                            }
                        }
                    },
                    countryList
                ).show(requireActivity().supportFragmentManager, "")
            }
            R.id.ll_from_date -> {
                // The callback formats the chosen day, splits the text on "/" into day, month and
                // year for the label, and stores the ISO form; it relies on the pattern from
                // getDatePattern giving exactly three slash-separated parts.
                val datePickerHelper = DatePickerHelper(activity) { datePickerHelper ->
                    val dateFormat = SimpleDateFormat(DatePickerHelper.getDatePattern("dd/MM/yyyy"), Locale.getDefault())
                    val sdf = SimpleDateFormat("EEEE")
                    val selectedDate = dateFormat.format(datePickerHelper.calendar.time)

                    val d1 = selectedDate.split("/".toRegex()).toTypedArray()
                    fromDate = DateFormatUtils.convertSlashDateToIso(selectedDate)
                    val day = d1[0]
                    val month = d1[1]
                    val year = d1[2]

                    Logger.logInfo("DATE --> $day")
                    Logger.logInfo("MONTH --> $month")
                    Logger.logInfo("YEAR --> $year")

                    // Kept so a later to-date pick cannot land before this day.
                    setFromMillis(datePickerHelper.calendar.timeInMillis)

                    requireView().findViewById<AppCompatTextView>(ViewIds.textFromValue).text =
                        "$day/$month/$year"
                }
                datePickerHelper.show()
            }
            R.id.ll_to_date -> {
                // Same formatting and splitting as the from-date branch, but writes toDate and the
                // to-date label.
                val datePickerHelper = DatePickerHelper(activity) { datePickerHelper ->
                    val dateFormat = SimpleDateFormat(DatePickerHelper.getDatePattern("dd/MM/yyyy"), Locale.getDefault())
                    val sdf = SimpleDateFormat("EEEE")
                    val selectedDate = dateFormat.format(datePickerHelper.calendar.time)

                    val d1 = selectedDate.split("/".toRegex()).toTypedArray()
                    toDate = DateFormatUtils.convertSlashDateToIso(selectedDate)
                    val day = d1[0]
                    val month = d1[1]
                    val year = d1[2]

                    requireView().findViewById<AppCompatTextView>(ViewIds.textToValue).text =
                        "$day/$month/$year"

                    setToMillis(datePickerHelper.calendar.timeInMillis)
                }

                // the end date cannot be earlier than the chosen start date
                datePickerHelper.showWithMinDate(fromDateMillis)
            }
            // Reset clears the shown values, the working selection and fromDateMillis, so the
            // to-date picker no longer blocks days before a discarded start date.
            R.id.text_reset_filter -> {
                requireView().findViewById<AppCompatTextView>(ViewIds.textFromValue).text = ""
                requireView().findViewById<AppCompatTextView>(ViewIds.textCountrySelect).text = "Select"
                requireView().findViewById<AppCompatTextView>(ViewIds.textToValue).text = ""

                countryList.clear()
                fromDate = ""
                fromDateMillis = 0L
                toDate = ""
            }
            R.id.btn_apply_filter -> {
                // Sends the query with position 1; the sheet does not dismiss itself but hands
                // itself to onSheetShown, leaving closing to that callback.
                listener?.onObjectSelected(1, CountryDateQuery(countryList, fromDate, toDate))
                listener?.onSheetShown(this)
            }
        }
    }

    private fun setListener(dialog: EconomicCalendarFilterSheet, dialogListener: ObjectDialogListener?) {
        dialog.listener = dialogListener
    }

    private fun setFromMillis(long: Long) {
        fromDateMillis = long
    }

    private fun setToMillis(long: Long) {
        toDateMillis = long
    }

    private fun setPrefCountries(dialog: EconomicCalendarFilterSheet, prefCountryList: ArrayList<String>) {
        dialog.prefCountryList = prefCountryList
    }

    private fun setPrefFrom(dialog: EconomicCalendarFilterSheet, prefFromDate: String?) {
        dialog.prefFromDate = prefFromDate
    }

    private fun setPrefTo(dialog: EconomicCalendarFilterSheet, prefToDate: String?) {
        dialog.prefToDate = prefToDate
    }

    private fun getListener(): ObjectDialogListener? {
        return listener
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Summarizes the selection as the first name plus how many more: [A, B, C] shows "A+ 2", [A]
     * shows "A", and null or empty restores "Select".
     */
    private fun showCountries(countryList: ArrayList<String>?) {

        if (!countryList.isNullOrEmpty()) {
            val count = countryList.count() - 1
            val country = countryList[0]

            if (count > 0) {
                requireView().findViewById<AppCompatTextView>(ViewIds.textCountrySelect).text =
                    "$country+ $count"
            } else {
                requireView().findViewById<AppCompatTextView>(ViewIds.textCountrySelect).text = country
            }
        } else {
            requireView().findViewById<AppCompatTextView>(ViewIds.textCountrySelect).text = "Select"
        }
    }

    /**
     * Copies each non-empty pref value into the view and the working state; null or empty prefs
     * keep the defaults. Pref dates are shown through formatIncidentDateShort but stored unchanged
     * in fromDate and toDate.
     */
    private fun populateFields() {
        if (prefCountryList.isNotEmpty()) {
            showCountries(prefCountryList)
            countryList.clear()
            countryList.addAll(prefCountryList)
        }

        // TextUtils.isEmpty treats null as empty, so the !! calls below only run on a non-null
        // value.
        if (!TextUtils.isEmpty(prefFromDate)) {
            requireView().findViewById<AppCompatTextView>(ViewIds.textFromValue).text =
                DateFormatUtils.formatIncidentDateShort(prefFromDate!!)
            fromDate = prefFromDate!!
        }

        if (!TextUtils.isEmpty(prefToDate)) {
            requireView().findViewById<AppCompatTextView>(ViewIds.textToValue).text =
                DateFormatUtils.formatIncidentDateShort(prefToDate!!)
            toDate = prefToDate!!
        }
    }

}
