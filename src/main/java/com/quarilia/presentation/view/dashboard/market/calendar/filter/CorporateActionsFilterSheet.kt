/*
 * A bottom sheet that collects a corporate-actions filter: either a named day range picked from a
 * nested DayRangeBottomSheet, or explicit from and to dates picked through DatePickerHelper. The
 * sheet must be built with newInstance so the listener and prefilled values exist before the view
 * is made. onCreateView labels any action types passed in arguments, and onViewCreated then fills
 * the prefilled values and wires the clicks. fromDate, toDate and selectedAction are shared state:
 * picking a day range clears both dates, and picking a date clears the day range, so only one mode
 * shows at a time. Apply sends a DayRange to the listener with code 1, then calls onSheetShown
 * with this sheet.
 */
package com.quarilia.presentation.view.dashboard.market.calendar.filter

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.DatePickerHelper
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.text.ViewUtils

import java.text.SimpleDateFormat
import java.util.Locale

class CorporateActionsFilterSheet : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Set only by newInstance, not stored in the arguments Bundle, so a sheet re-created by the
     * framework from saved state starts with null here and the apply click reports nothing.
     */
    private var listener: ObjectDialogListener? = null

    /**
     * Needs requireView, so it runs only from onViewCreated, before the click handlers are wired.
     * The prefilled day range goes only into the label, not selectedAction, but apply reads the
     * label text, so it is still reported. fromDateMillis is not set from a prefilled date, so the
     * to-date picker keeps a minimum of 0 until a from date is picked.
     */
    private fun applyPrefilledValues() {
        // Apply Day Range
        if (prefDayRange.isNotEmpty()) {
            requireView().findViewById<AppCompatTextView>(ViewIds.TV_SELECT).text = prefDayRange
        }

        // Apply From Date
        if (!TextUtils.isEmpty(prefFromDate)) {
            requireView().findViewById<AppCompatTextView>(ViewIds.TV_FROM_DATE).text =
                DateFormatUtils.formatIncidentDateShort(prefFromDate!!)
            fromDate = prefFromDate!!
        }

        // Apply To Date
        if (!TextUtils.isEmpty(prefToDate)) {
            requireView().findViewById<AppCompatTextView>(ViewIds.TV_TO_DATE).text =
                DateFormatUtils.formatIncidentDateShort(prefToDate!!)
            toDate = prefToDate!!
        }
    }

    companion object {
        /**
         * Writes the caller's values straight into the new sheet's fields, which
         * applyPrefilledValues later reads.
         */
        fun newInstance(
            listener: ObjectDialogListener,
            prefDayRange: String,
            prefFromDate: String?,
            prefToDate: String?
        ): CorporateActionsFilterSheet {
            val sheet = CorporateActionsFilterSheet()
            sheet.listener = listener
            sheet.prefDayRange = prefDayRange
            sheet.prefFromDate = prefFromDate
            sheet.prefToDate = prefToDate
            return sheet
        }
    }

    /**
     * Epoch millis of the picked dates; 0 means none picked. fromDateMillis is the minimum passed
     * to the to-date picker.
     */
    private var fromDateMillis: Long = 0
    private var toDateMillis: Long = 0
    /**
     * Replaced by the "typeOfActionLists" list from arguments in onCreateView.
     */
    private var selectedItems = ArrayList<String>()

    private var prefDayRange: String = ""
    /**
     * Null and "" both count as absent in applyPrefilledValues.
     */
    private var prefFromDate: String? = ""
    private var prefToDate: String? = ""

    /**
     * Hold dates after DateFormatUtils.convertSlashDateToIso, or "" when unset; these, not the
     * labels, go into DayRange on apply.
     */
    var fromDate: String = ""
    var toDate: String = ""
    var selectedAction: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the theme here, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.fragment_corporate_actions_filter, container, false)

        val args = arguments
        if (args != null) {
            // A Bundle that exists but lacks this key makes the !! throw.
            selectedItems = args.getStringArrayList("typeOfActionLists")!!
            if (selectedItems.size > 0) {
                val firstIteam = selectedItems[0]
                val text_Select = view.findViewById<TextView>(R.id.text_select)
                // Shows the first item plus how many more there are; for ["Dividend", "Split",
                // "Bonus"] the label becomes "Dividend+ 2", and for one item just "Dividend".
                if (selectedItems.size > 1) {
                    val itemsCount = selectedItems.size - 1
                    text_Select.text = "$firstIteam+ $itemsCount"
                } else {
                    text_Select.text = "$firstIteam"
                }
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Apply prefilled values
        applyPrefilledValues()
        // Handlers are attached only after the prefilled values are applied.
        requireView().findViewById<RelativeLayout>(ViewIds.LL_TYPE_OF_ACTION).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(ViewIds.LL_FROM_DATE).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(ViewIds.LL_TO_DATE).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(ViewIds.TV_RESET_FILTER).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(ViewIds.BTN_APPLY_FILTER).setOnClickListener(this)
        requireView().findViewById<View>(ViewIds.llBack).setOnClickListener(this)



    }

    /**
     * Dispatches on the clicked view's id; ids with no branch do nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ll_type_of_action -> {

                // With no host activity the click does nothing.
                activity?.let { activity ->
                    activity.supportFragmentManager?.let { fm ->
                        DayRangeBottomSheet.newInstance(
                            object : MessageDialogListener {

                                // Dismisses the sheet it is handed, leaving the dismissal to this
                                // listener.
                                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                    bottmSheet.dismiss()
                                }


                                // A non-empty choice replaces both dates, so a day range and
                                // explicit dates are never kept together; an empty choice clears
                                // only the label and selectedAction and keeps any dates.
                                override fun onMessageSelected(data: String) {
                                    if (!TextUtils.isEmpty(data)) {
                                        requireView().findViewById<AppCompatTextView>(ViewIds.TV_SELECT).text =
                                            data
                                        requireView().findViewById<AppCompatTextView>(ViewIds.TV_TO_DATE).text =
                                            ""
                                        requireView().findViewById<AppCompatTextView>(ViewIds.TV_FROM_DATE).text =
                                            ""
                                        fromDate = ""
                                        toDate = ""
                                        selectedAction = data
                                        Logger.logDebug("btm_sheet: ${data}")
                                    } else {
                                        requireView().findViewById<AppCompatTextView>(ViewIds.TV_SELECT).text =
                                            ""
                                        selectedAction = ""
                                        Logger.logDebug("btm_sheet: $selectedAction")
                                    }
                                }
                            }).show(
                            fm,
                            "eco_calendar"
                        )

                    }
                }
            }

            R.id.ll_from_date -> {
                // The formatted date is split on "/" and indexed up to temp[2], so the pattern
                // from getDatePattern must yield three slash-separated parts or the indexing
                // throws; a dd/MM/yyyy result is shown as dd-MM-yyyy.
                DatePickerHelper(activity) { datePicker ->
                    datePicker.let { datePicker ->
                        val formatter =
                            SimpleDateFormat(DatePickerHelper.getDatePattern("dd/MM/yyyy"), Locale.getDefault())
                        val dayformatter = SimpleDateFormat("EEEE")

                        val date = datePicker.calendar.time
                        val inputDate = formatter.format(date)

                        val temp: List<String> = inputDate.split("/".toRegex())
                        fromDate = DateFormatUtils.convertSlashDateToIso(inputDate)
                        Logger.logInfo("DATE --> ${temp[0]}")
                        Logger.logInfo("MONTH --> ${temp[1]}")
                        Logger.logInfo("YEAR --> ${temp[2]}")
                        // Kept as the lower bound for the to-date picker.
                        fromDateMillis = datePicker.calendar.timeInMillis

                        requireView().findViewById<TextView>(ViewIds.TV_FROM_DATE).text =
                            temp[0] + "-" + temp[1] + "-" + temp[2]
                        // Clear day range selection
                        requireView().findViewById<AppCompatTextView>(ViewIds.TV_SELECT).text =
                            ""
                        // Picking an explicit date drops the day range, mirroring the day-range
                        // branch, which drops the dates.
                        selectedAction = ""
                        ViewUtils.makeViewsVisible(requireView().findViewById(ViewIds.TV_FROM_DATE))
                        ViewUtils.makeViewsVisible(requireView().findViewById(ViewIds.TV_FROM_DATE_HEAD))
                    }
                }.show()
            }

            // The minimum is fromDateMillis, which is 0 when no from date has been picked or after
            // a reset.
            R.id.ll_to_date -> {
                DatePickerHelper(activity) { datePicker ->
                    datePicker.let { datePicker ->
                        val formatter =
                            SimpleDateFormat(DatePickerHelper.getDatePattern("dd/MM/yyyy"), Locale.getDefault())
                        val dayformatter = SimpleDateFormat("EEEE")

                        val date = datePicker.calendar.time
                        val inputDate = formatter.format(date)

                        val temp: List<String> = inputDate.split("/".toRegex())
                        toDate = DateFormatUtils.convertSlashDateToIso(inputDate)
                        Logger.logInfo("DATE --> ${temp[0]}")
                        Logger.logInfo("MONTH --> ${temp[1]}")
                        Logger.logInfo("YEAR --> ${temp[2]}")
                        toDateMillis = datePicker.calendar.timeInMillis


                        requireView().findViewById<TextView>(ViewIds.TV_TO_DATE).text =
                            temp[0] + "-" + temp[1] + "-" + temp[2]
                        // Clear day range selection
                        requireView().findViewById<AppCompatTextView>(ViewIds.TV_SELECT).text =
                            ""
                        selectedAction = ""
                        ViewUtils.makeViewsVisible(requireView().findViewById(ViewIds.TV_TO_DATE))
                        ViewUtils.makeViewsVisible(requireView().findViewById(ViewIds.TV_TO_DATE_HEAD))
                        toDateMillis = datePicker.calendar.timeInMillis
                    }
                }.showWithMinDate(fromDateMillis)
            }

            // Clears both labels and all three filter values and resets fromDateMillis to 0, so
            // the to-date picker loses its minimum; it does not report anything to the listener or
            // close the sheet.
            R.id.text_reset_filter -> {


                    requireView().findViewById<AppCompatTextView>(ViewIds.TV_FROM_DATE).text = ""
                    requireView().findViewById<AppCompatTextView>(ViewIds.TV_SELECT).text = ""
                    fromDate = ""
                    fromDateMillis = 0
                    toDate = ""
                    selectedAction = ""
                    requireView().findViewById<AppCompatTextView>(ViewIds.TV_TO_DATE).text = ""


            }

            // Sends code 1 with fromDate, toDate and the current label text, not selectedAction,
            // so a prefilled day range is sent too. The sheet does not dismiss itself; it hands
            // itself to onSheetShown.
            R.id.btn_apply_filter -> {
                Logger.logDebug("econ_lis_three: inner:$listener ")
                listener?.onObjectSelected(
                    1,
                    DayRange(
                        fromDate,
                        toDate,
                        requireView().findViewById<AppCompatTextView>(ViewIds.TV_SELECT).text
                            .toString()
                    )
                )
                listener?.onSheetShown(this@CorporateActionsFilterSheet)
            }
            // Closes without reporting any selection.
            R.id.ll_back -> {
                this.dismiss()
            }
        }
    }

    /**
     * Only calls super; no view references are held, since every lookup goes through requireView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
