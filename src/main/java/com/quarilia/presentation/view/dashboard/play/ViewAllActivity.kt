/*
 * Shows a paged list of arena games in two tabs: a Current tab (Upcoming and Live cycles) and a
 * Completed tab. A game-type sheet and two date-range dialogs act as filters, and all of them feed
 * the same list request. Every tab click or filter change clears the adapter, resets pageNo to 0
 * and calls loadArenaGameList with a request built by createRequest from the shared fields
 * gameCycles, duration, startDate and endDate. Results arrive through observeViewModel, which
 * advances pageNo only when a page with items comes back, and the scroll listener asks for the
 * next page from that counter. filterItems holds the one selected game type that the sheet and the
 * dialogs both read and update.
 */
package com.quarilia.presentation.view.dashboard.play

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.ArenaGameListRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.home.investments.StockDetailsModel
import com.quarilia.presentation.view.dashboard.portfolio.adapter.ArenaEventAdapter
import com.quarilia.presentation.view.dashboard.portfolio.arena.ArenaGameDetailActivity
import com.quarilia.presentation.view.dashboard.portfolio.arena.ArenaGameTypeSheet
import com.quarilia.presentation.view.dashboard.portfolio.arena.ArenaViewModel
import com.quarilia.presentation.view.dashboard.portfolio.model.GamesTypeModel
import com.quarilia.presentation.view.stocks.alert.StockAlertMessage
import com.quarilia.presentation.view.utils.DialogUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.ViewUtils2
import com.savvi.rangedatepicker.CalendarCellView
import com.savvi.rangedatepicker.CalendarPickerView
import com.savvi.rangedatepicker.CalendarCellDecorator
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Activity that is also the click listener for its tabs, filter row, game-type label and create
 * button. onResume simulates a click on the Current tab, so each return to the screen reloads the
 * first page of current games.
 */
class ViewAllActivity : BaseActivity<ArenaViewModel>(), View.OnClickListener {

    /**
     * Created in setupRecyclerView. Every method that clears or fills it must run after initView
     * has called that setup.
     */
    lateinit var arenaAdapter: ArenaEventAdapter

    /**
     * Zero-based page index sent with each request. It is reset to 0 before every fresh load and
     * raised by observeViewModel only when a page with items arrives. After two pages with items
     * it reads 2, so the next bottom scroll asks for page 2.
     */
    var pageNo = 0

    /**
     * Cycle names sent to the server. The Current tab fills it with two entries and the Completed
     * tab with one. Most loads test its size to decide whether to send the date range.
     */
    val gameCycles = ArrayList<String>()
    /**
     * Set to Upcoming or Completed by the tab clicks. The filter row reads it to choose which date
     * dialog to open.
     */
    private var gameStatus = ""

    /**
     * The getter is exposed to the JVM as userIdValue. An empty stored id maps to 0. Any other
     * value is parsed with toInt, which throws NumberFormatException on a non-numeric string.
     */
    @get:JvmName("userIdValue")
    private val userId: Int
        get() = if (preferenceHelper.getUserId().isEmpty()) 0 else preferenceHelper.getUserId().toInt()

    /**
     * Game-type choices shown in the type sheet. Exactly one entry is expected to be selected at a
     * time, because findSelectedItem uses single.
     */
    private val filterItems = ArrayList<GamesTypeModel>()

    /**
     * Wires the list, its four item callbacks and a load-more-on-scroll listener to the rv_arena
     * RecyclerView.
     */
    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_arena).layoutManager = linearLayoutManager
        // The adapter gets four item callbacks. The first and third share the game. The second and
        // fourth lead to the join or detail screens, and both need a stored user id; without one
        // they fall back to openTransactions.
        arenaAdapter = ArenaEventAdapter(
            this,
            false,
            {
                // Sharing is skipped for an item whose tradeCount is null, because the shared text
                // is built from that number.
                it.tradeCount?.let { tradeCount -> shareArenaGame(tradeCount) }
            },
            {
                if (preferenceHelper.getUserId().isNotEmpty()) {
                    // A null or false active flag means the game has not been joined, so it goes
                    // to the join screen; otherwise it opens the game detail. Both screens receive
                    // the item under the ArenaGameModel key.
                    if (it.active == null || !it.active!!) {
                        val bundle = Bundle()
                        bundle.putSerializable("ArenaGameModel", it)
                        navigator.openJoinArenaGame(getActivityContext(), bundle)
                    }
                    else {
                        val bundle = Bundle()
                        bundle.putSerializable("ArenaGameModel", it)
                        navigator.openArenaGameDetail(getActivityContext(), bundle)
                    }
                } else openTransactions()
            },
            {
                it.tradeCount?.let { tradeCount -> shareArenaGame(tradeCount) }
            },
            {
                if (preferenceHelper.getUserId().isNotEmpty()) {
                    // Unlike the second callback, this one does nothing for an item with a null
                    // tradeCount. For a game that is already active, it shows an error snackbar
                    // instead of opening the detail screen.
                    if (it.tradeCount !== null) {
                        if (it.active==null || !it.active!!) {
                            val bundle = Bundle()
                            bundle.putSerializable("ArenaGameModel", it)
                            navigator.openJoinArenaGame(getActivityContext(), bundle)
                        }
                        else {
                            showErrorSnackbar("You have already joined this game", null)
                        }
                    }
                } else openTransactions()
            }
        )

        findViewById<RecyclerView>(R.id.rv_arena).adapter = arenaAdapter
        findViewById<RecyclerView>(R.id.rv_arena).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // Loads the next page only while scrolling down (dy > 0) and only once the list cannot
            // scroll further down. An upward or partial scroll never sends a request.
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)
                if (dy > 0) {
                    if (!findViewById<RecyclerView>(R.id.rv_arena).canScrollVertically(1)) {
                        // With more than one cycle (the Current tab), the date range is sent
                        // blank. With a single cycle (the Completed tab), the stored startDate and
                        // endDate are sent. The game-type sheet and the tab clicks repeat the same
                        // rule.
                        if (gameCycles.size > 1)
                            viewModel.loadArenaGameList(
                                createRequest(
                                    gameCycles,
                                    pageNo,
                                    10,
                                    userId,
                                    duration,
                                    "",
                                    "",
                                ),
                            )
                        else
                            viewModel.loadArenaGameList(
                                createRequest(
                                    gameCycles,
                                    pageNo,
                                    10,
                                    userId,
                                    duration,
                                    startDate,
                                    endDate,
                                ),
                            )
                    }
                }
            }
        })
    }

    /**
     * Used when no user id is stored. It saves a light theme and Pro mode, then opens the welcome
     * flow with From set to TRANSACTION in the bundle.
     */
    private fun openTransactions() {
        preferenceHelper.saveThemeType("LightTheme")
        preferenceHelper.saveUserMode("Pro")
        val bundle = bundleOf("From" to "TRANSACTION")
        navigator.openWelcome(this, bundle, true)
    }

    /**
     * Returns everything to the unfiltered state: game type and duration All, no dates, an empty
     * list and page 0. It then reloads with whatever cycles the current tab last set. Both dates
     * go out blank because they were just cleared.
     */
    private fun resetFilters() {
        selectedGameType = "All"
        duration = "All"
        startDate = ""
        endDate = ""
        // The list is cleared before pageNo is reset, so the incoming first page does not mix with
        // rows from the previous filter.
        arenaAdapter.clearItems()
        pageNo = 0
        viewModel.loadArenaGameList(
            createRequest(
                gameCycles,
                pageNo,
                10,
                userId,
                duration,
                startDate,
                endDate,
            ),
        )
        findViewById<AppCompatTextView>(R.id.text_label_games).text = "All Games"
        // Rebuilding the list drops any Custom Games entry that the completed-date dialog added,
        // and marks All Games as the selected entry again.
        initFilterItems()
    }

    /**
     * Three duration choices, filled once by initDurationItems.
     */
    private val durationItems = ArrayList<GamesTypeModel>()

    /**
     * Appends without clearing first, so it is called only once, from initView.
     */
    private fun initDurationItems() {
        durationItems.add(GamesTypeModel("Daily", false))
        durationItems.add(GamesTypeModel("Weekly", false))
        durationItems.add(GamesTypeModel("Monthly", false))
    }

    /**
     * Rebuilds the game-type list with All Games as its only selected entry. It also sets duration
     * to All so the next request matches that choice. initView calls it before the first tab click
     * reads duration.
     */
    private fun initFilterItems() {
        filterItems.clear()
        filterItems.add(GamesTypeModel("All Games", true))
        duration = "All"
        filterItems.add(GamesTypeModel("Daily Games", false))
        filterItems.add(GamesTypeModel("Weekly Games", false))
        filterItems.add(GamesTypeModel("Monthly Games", false))
    }

    /**
     * Duration sent with each request. It is empty until initFilterItems sets it to All, and
     * afterwards it holds All, Daily, Weekly, Monthly or Custom.
     */
    var duration = ""
    /**
     * Type picked in the sheet or set by resetFilters. Where the sheet sets it, the value is
     * copied into duration right away.
     */
    var selectedGameType = ""
    /**
     * Range bounds in dd-MM-yyyy form, written by the date dialogs' apply buttons. An empty string
     * means no bound.
     */
    var startDate: String = ""
    var endDate: String = ""

    companion object {
        /**
         * Builds the intent that starts this screen, without extras.
         */
        fun createIntent(context: Context) = Intent(context, ViewAllActivity::class.java)
    }

    /**
     * Opens the game-type bottom sheet over filterItems. Its listener maps the picked name to a
     * duration, reloads from page 0, updates the label and marks that entry selected.
     */
    private fun showGameTypeSheet() {
        supportFragmentManager?.let {
            ArenaGameTypeSheet.newInstance(object : ObjectDialogListener {
                override fun onSheetShown(
                    bottomSheet: BottomSheetDialogFragment,
                ) {
                    // The sheet passes itself to this callback, which dismisses it at once.
                    bottomSheet.dismiss()
                }

                override fun onObjectSelected(
                    position: Int,
                    data: Any,
                ) {
                    // The picked item arrives as Any and is cast to GamesTypeModel, which throws
                    // ClassCastException for any other type. A name that matches none of the
                    // branches below changes nothing.
                    val selectedItem = data as GamesTypeModel

                    when (selectedItem.name) {
                        "Custom Games" -> {
                            // Unlike the other branches, Custom always sends the stored dates,
                            // whatever the number of cycles.
                            selectedGameType = "Custom"
                            duration = selectedGameType

                            // Each branch clears the list and resets pageNo before loading, so the
                            // first page of the new type replaces the old rows.
                            arenaAdapter.clearItems()
                            pageNo = 0

                            viewModel.loadArenaGameList(
                                createRequest(
                                    gameCycles,
                                    pageNo,
                                    10,
                                    userId,
                                    duration,
                                    startDate,
                                    endDate,
                                ),
                            )
                            findViewById<AppCompatTextView>(R.id.text_label_games).text = "Custom"
                            // Marks only this entry as selected, so the next date dialog prechecks
                            // the matching radio and findSelectedItem finds it.
                            selectFilterItemInstance(selectedItem)
                        }

                        "Daily Games" -> {
                            selectedGameType = "Daily"
                            duration = selectedGameType

                            arenaAdapter.clearItems()
                            pageNo = 0

                            // Same cycle-count rule as the scroll loader: with two cycles the
                            // dates are blank, with one cycle they are kept.
                            if (gameCycles.size > 1)
                                viewModel.loadArenaGameList(
                                    createRequest(
                                        gameCycles,
                                        pageNo,
                                        10,
                                        userId,
                                        duration,
                                        "",
                                        "",
                                    ),
                                )
                            else
                                viewModel.loadArenaGameList(
                                    createRequest(
                                        gameCycles,
                                        pageNo,
                                        10,
                                        userId,
                                        duration,
                                        startDate,
                                        endDate,
                                    ),
                                )

                            // The label shows the short duration word rather than the entry's full
                            // name.
                            findViewById<AppCompatTextView>(R.id.text_label_games).text = "Daily"
                            selectFilterItemInstance(selectedItem)
                        }

                        "Weekly Games" -> {
                            selectedGameType = "Weekly"
                            duration = selectedGameType

                            arenaAdapter.clearItems()
                            pageNo = 0

                            // Same cycle-count rule as the Daily branch.
                            if (gameCycles.size > 1)
                                viewModel.loadArenaGameList(
                                    createRequest(
                                        gameCycles,
                                        pageNo,
                                        10,
                                        userId,
                                        duration,
                                        "",
                                        "",
                                    ),
                                )
                            else
                                viewModel.loadArenaGameList(
                                    createRequest(
                                        gameCycles,
                                        pageNo,
                                        10,
                                        userId,
                                        duration,
                                        startDate,
                                        endDate,
                                    ),
                                )

                            // Short word as the label, as in the Daily branch.
                            findViewById<AppCompatTextView>(R.id.text_label_games).text = "Weekly"
                            selectFilterItemInstance(selectedItem)
                        }

                        "Monthly Games" -> {
                            selectedGameType = "Monthly"
                            duration = selectedGameType

                            arenaAdapter.clearItems()
                            pageNo = 0


                            // Same cycle-count rule as the Daily branch.
                            if (gameCycles.size > 1)
                                viewModel.loadArenaGameList(
                                    createRequest(
                                        gameCycles,
                                        pageNo,
                                        10,
                                        userId,
                                        duration,
                                        "",
                                        "",
                                    ),
                                )
                            else
                                viewModel.loadArenaGameList(
                                    createRequest(
                                        gameCycles,
                                        pageNo,
                                        10,
                                        userId,
                                        duration,
                                        startDate,
                                        endDate,
                                    ),
                                )

                            // Short word as the label, as in the Daily branch.
                            findViewById<AppCompatTextView>(R.id.text_label_games).text = "Monthly"
                            selectFilterItemInstance(selectedItem)
                        }

                        "All Games" -> {
                            selectedGameType = "All"
                            duration = selectedGameType

                            arenaAdapter.clearItems()
                            pageNo = 0

                            // Same cycle-count rule as the Daily branch. Any stored range is still
                            // sent on the Completed tab even though the type is All.
                            if (gameCycles.size > 1)
                                viewModel.loadArenaGameList(
                                    createRequest(
                                        gameCycles,
                                        pageNo,
                                        10,
                                        userId,
                                        duration,
                                        "",
                                        "",
                                    ),
                                )
                            else
                                viewModel.loadArenaGameList(
                                    createRequest(
                                        gameCycles,
                                        pageNo,
                                        10,
                                        userId,
                                        duration,
                                        startDate,
                                        endDate,
                                    ),
                                )
                            // All Games keeps the entry's own name as the label, while the other
                            // branches show the short duration word.
                            findViewById<AppCompatTextView>(R.id.text_label_games).text =
                                selectedItem.name.toString()
                            selectFilterItemInstance(selectedItem)
                        }
                    }
                }
            }, filterItems).show(it, "choose_game_type")
        }
    }

    /**
     * Date-range dialog for the Current tab. It offers Daily, Weekly and Monthly durations plus a
     * range, and on apply it reloads with both. Its layout and setup are the same as in
     * showCompletedDateFilter.
     */
    @SuppressLint("NewApi")
    private fun showCurrentDateFilter(
        context: Context,
        selectedItem: GamesTypeModel,
    ) {

        val dialog = DialogUtils.createDialog(
            context,
            R.layout.layout_filter_range_datepicker,
            isCancelable = true,
            fullScreen = true,
        )
        val calendarView: CalendarPickerView = dialog.findViewById(R.id.calendar_view)
        val selectedDatesView: AppCompatTextView = dialog.findViewById(R.id.header_selected_dates_view)
        val titleView = dialog.findViewById<TextView>(R.id.header_title_view)
        titleView.text = getString(R.string.text_filter_by)
        val durationGroup = dialog.findViewById<RadioGroup>(R.id.radioGroupDuration)
        val applyButton: AppCompatButton = dialog.findViewById(R.id.btn_apply_filter)
        val resetView = dialog.findViewById<TextView>(R.id.tv_reset)
        // Apply starts disabled and grey. CurrentDateListener enables it only once two or more
        // dates are selected.
        applyButton.isEnabled = false
        ViewUtils2.ViewUtils.setButtonTint(applyButton, R.color.light_grey)

        // The picker spans from 100 years before now to one day after now, so tomorrow is the last
        // date in range.
        val currentDate = Calendar.getInstance()
        val pastDate = Calendar.getInstance()
        pastDate.add(Calendar.YEAR, -100)
        val currentDate1 = Calendar.getInstance()
        currentDate1.add(Calendar.DATE, 1)

        // Saturday and Sunday are passed to the picker as days of the week to deactivate.
        val excludeDaysOfWeek = ArrayList<Int>()
        excludeDaysOfWeek.add(Calendar.SUNDAY)
        excludeDaysOfWeek.add(Calendar.SATURDAY)

        val fromDate = pastDate.time
        val toDate = currentDate1.time
        val standardLocale = Locale.US
        // The month header uses the device locale, while the picker itself is initialised with
        // Locale.US.
        val dateFormat = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
        val calendarPickerView = calendarView.init(
            fromDate, toDate, TimeZone.getDefault(), standardLocale, dateFormat,
        )

        // Range mode lets the user pick a start and an end, and the picker reports every date
        // between them in selectedDates.
        calendarPickerView.inMode(CalendarPickerView.SelectionMode.RANGE)
        calendarPickerView.withDeactivateDates(excludeDaysOfWeek)

        dialog.show()

        // Preselects today, then prechecks the duration radio from the currently selected filter
        // item. Any other type, such as All Games, leaves no radio checked.
        calendarView.selectDate(currentDate.time)
        when (selectedItem.name) {
            "Daily Games" -> {
                durationGroup.check(R.id.button_daily)
            }
            "Weekly Games" -> {
                durationGroup.check(R.id.button_weekly)
            }
            "Monthly Games" -> {
                durationGroup.check(R.id.button_monthly)
            }
            else -> {
                durationGroup.clearCheck()
            }
        }

        // Apply copies the first and last selected dates into the activity fields, closes the
        // dialog, clears the list, applies a checked duration, reloads page 0 and updates the
        // label.
        applyButton.setOnClickListener {
            val selectedDatesSimpleDateFormatApi =
                SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

            val selectedDates = calendarView.selectedDates

            // This local startDate shadows the field, which is why the field is written through
            // this@ViewAllActivity. With nothing selected, the field keeps its previous value.
            val startDate = selectedDates.firstOrNull()
            if (startDate != null) {
                startDate?.let {
                    this@ViewAllActivity.startDate =
                        SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format((it.time))
                }
            }

            // When only one date is selected, first and last are the same date, so startDate and
            // endDate end up equal.
            val endDate = selectedDates.lastOrNull()
            if (endDate != null) {
                endDate?.let {
                    this@ViewAllActivity.endDate =
                        SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format((it.time))
                }
            }
            dialog.dismiss()

            // The old rows are cleared and paging restarts at 0 so that the filtered results start
            // fresh.
            arenaAdapter.clearItems()
            pageNo = 0
            // No checked radio (-1) leaves duration as it was, for example All, so only the range
            // changes. A checked radio also selects the matching entry in filterItems by name, for
            // example Weekly plus Games.
            if (durationGroup.checkedRadioButtonId != -1) {
                when (durationGroup.checkedRadioButtonId) {
                    R.id.button_daily -> {
                        duration = "Daily"
                        selectFilterByName(duration + " Games")
                    }
                    R.id.button_weekly -> {
                        duration = "Weekly"
                        selectFilterByName(duration + " Games")
                    }
                    R.id.button_monthly -> {
                        duration = "Monthly"
                        selectFilterByName(duration + " Games")
                    }
                }
            }
            // Unlike most loads on the Current tab, this one sends the stored dates whatever the
            // cycle count.
            viewModel.loadArenaGameList(
                createRequest(
                    gameCycles,
                    pageNo,
                    10,
                    userId,
                    duration,
                    this@ViewAllActivity.startDate,
                    this@ViewAllActivity.endDate,
                ),
            )

            // All becomes the label All Games. Any other duration is shown as the bare word.
            if (duration == "All") {
                findViewById<AppCompatTextView>(R.id.text_label_games).text = duration + " Games"
            } else {
                findViewById<AppCompatTextView>(R.id.text_label_games).text = duration
            }
        }
        // Reset closes the dialog first, then clears every filter and reloads.
        resetView.setOnClickListener {
            dialog.dismiss()
            resetFilters()
        }

        // The listener keeps the header text, highlighted cells and apply button in step with the
        // picked range.
        calendarView.setOnDateSelectedListener(
            CurrentDateListener(
                calendarView,
                selectedDatesView,
                context,
                applyButton,
            ),
        )
    }

    /**
     * A nested class rather than an inner one, so it receives the views it updates, and the
     * context used for colors, through its constructor instead of reading them from the activity.
     */
    class CurrentDateListener(
        private val calendarView: CalendarPickerView,
        private val selectedDatesView: AppCompatTextView,
        private val context: Context,
        private val applyButton: AppCompatButton,
    ) : CalendarPickerView.OnDateSelectedListener {
        /**
         * Rebuilds the header text, cell decorators and apply state from the picker's whole
         * selection on every pick. The branch depends only on how many dates are selected, not on
         * the date passed in.
         */
        @SuppressLint("SetTextI18n")
        override fun onDateSelected(date: Date) {
            Logger.logInfo("Selected Date For CalendarView : $date")

            Calendar.getInstance().also { it.time = date }

            Logger.logInfo("Selected Dates : ${calendarView.selectedDates.size}")

            // Two or more selected dates form a full range. The header shows the first and last,
            // every selected day in the shown month gets the highlight color, and apply is
            // enabled.
            if (calendarView.selectedDates.size > 1) {
                // Both start date and end date are selected.
                val startDate = calendarView.selectedDates.firstOrNull()
                if (startDate != null) {
                    val endDate = calendarView.selectedDates.lastOrNull()
                    if (endDate != null) {
                        // SimpleDateFormat built without a locale uses the device default, so
                        // month abbreviations follow the device language.
                        val dateFormat = SimpleDateFormat("MMM dd")
                        selectedDatesView.text =
                            dateFormat.format(startDate) + " - " + dateFormat.format(endDate)
                    }
                }
                // This snapshot of the selection is captured by the decorator below, which
                // compares each cell against it.
                val selectedDates = calendarView.selectedDates

                val decorators: List<CalendarCellDecorator> =
                    listOf(
                        object : CalendarCellDecorator {
                            override fun decorate(
                                view: CalendarCellView,
                                date: Date,
                            ) {

                                // Matching uses Date equality, so a cell is colored only when its
                                // date equals a selected Date exactly. Days that do not belong to
                                // the shown month are left uncolored.
                                if (selectedDates.contains(date)) {
                                    if (view.isCurrentMonth) {
                                        view.dayOfMonthTextView?.setTextColor(
                                            androidx.core.content.ContextCompat.getColor(context, R.color.colorGetStartedText),
                                        )
                                    }
                                }
                            }
                        },
                    )

                // Setting decorators replaces the earlier set, such as the single-day decorator
                // from the previous pick.
                calendarView.setDecorators(decorators)
                applyButton.isEnabled = true
                ViewUtils2.ViewUtils.setButtonTint(
                    applyButton,
                    R.color.colorSignUpButtonBg,
                )
            } else if (calendarView.selectedDates.size == 1) {
                // Only the start date is selected.
                val startDate = calendarView.selectedDates.firstOrNull()
                // With a single date, the header shows it followed by End Date and only that day
                // is highlighted. Apply stays disabled, so a one-day pick cannot be applied until
                // a second date is chosen.
                if (startDate != null) {
                    val dateFormat = SimpleDateFormat("MMM dd")
                    selectedDatesView.text =
                        dateFormat.format(startDate) + " - End Date"
                    // The decorator gets the listener itself so it can reach the listener's
                    // context for the color.
                    val decorators: List<CalendarCellDecorator> = listOf(CurrentDateDecorator(startDate, this))
                    calendarView.setDecorators(decorators)
                }
                applyButton.isEnabled = false
                ViewUtils2.ViewUtils.setButtonTint(
                    applyButton,
                    R.color.light_grey,
                )
            } else {
                // Neither start date nor end date is selected.
                selectedDatesView.text = "Start Date - End Date"
                // With nothing selected, the header falls back to its placeholder, all highlights
                // are dropped and apply is disabled.
                applyButton.isEnabled = false
                val decorators: List<CalendarCellDecorator> = emptyList()
                calendarView.setDecorators(decorators)
                ViewUtils2.ViewUtils.setButtonTint(
                    applyButton,
                    R.color.light_grey,
                )
            }
        }

        /**
         * Unselecting a date only clears the highlights. The header text and apply state stay as
         * they were until the next onDateSelected call.
         */
        override fun onDateUnselected(date: Date) {
            val decorators: List<CalendarCellDecorator> = emptyList()
            calendarView.setDecorators(decorators)
        }

        // Custom decorator to highlight a selected date
        class CurrentDateDecorator(
            private val selectedDate: Date,
            private val listener: CurrentDateListener,
        ) : CalendarCellDecorator {
            /**
             * Colors the day number only for the cell whose date equals the stored start date and
             * that belongs to the shown month. It reads the context through the enclosing
             * listener's private field, which a nested class may access.
             */
            override fun decorate(
                view: CalendarCellView,
                date: Date,
            ) {
                if (date == selectedDate) {
                    // Color the day number of the selected date cell
                    if (view.isCurrentMonth) {
                        view.dayOfMonthTextView?.setTextColor(
                            androidx.core.content.ContextCompat.getColor(listener.context, R.color.colorGetStartedText),
                        )
                    }
                }
            }
        }
    }

    /**
     * Date-range dialog for the Completed tab. It matches showCurrentDateFilter, except that it
     * also offers a Custom duration, prechecks Custom for a selected Custom Games item, and on
     * apply adds a Custom Games entry to filterItems when one is missing.
     */
    @SuppressLint("NewApi")
    private fun showCompletedDateFilter(
        context: Context,
        selectedItem: GamesTypeModel,
    ) {

        val dialog = DialogUtils.createDialog(
            context,
            R.layout.layout_filter_range_datepicker,
            isCancelable = true,
            fullScreen = true,
        )
        val calendarView: CalendarPickerView = dialog.findViewById(R.id.calendar_view)
        val selectedDatesView: AppCompatTextView = dialog.findViewById(R.id.header_selected_dates_view)
        val titleView = dialog.findViewById<TextView>(R.id.header_title_view)
        titleView.text = getString(R.string.text_filter_by)
        val durationGroup = dialog.findViewById<RadioGroup>(R.id.radioGroupDuration)
        val applyButton: AppCompatButton = dialog.findViewById(R.id.btn_apply_filter)
        val resetView = dialog.findViewById<TextView>(R.id.tv_reset)
        applyButton.isEnabled = false
        ViewUtils2.ViewUtils.setButtonTint(applyButton, R.color.light_grey)

        // Same range as the current-tab dialog: from 100 years back to tomorrow, with weekends
        // deactivated.
        val currentDate = Calendar.getInstance()
        val pastDate = Calendar.getInstance()
        pastDate.add(Calendar.YEAR, -100)
        val currentDate1 = Calendar.getInstance()
        currentDate1.add(Calendar.DATE, 1)

        val excludeDaysOfWeek = ArrayList<Int>()
        excludeDaysOfWeek.add(Calendar.SUNDAY)
        excludeDaysOfWeek.add(Calendar.SATURDAY)

        val fromDate = pastDate.time
        val toDate = currentDate1.time
        val standardLocale = Locale.US
        val dateFormat = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
        val calendarPickerView = calendarView.init(
            fromDate, toDate, TimeZone.getDefault(), standardLocale, dateFormat,
        )

        calendarPickerView.inMode(CalendarPickerView.SelectionMode.RANGE)
        calendarPickerView.withDeactivateDates(excludeDaysOfWeek)

        dialog.show()
        calendarView.selectDate(currentDate.time)
        // The prechecked radio follows the selected filter item, and All Games leaves none
        // checked.
        when (selectedItem.name) {
            "Weekly Games" -> {
                durationGroup.check(R.id.button_weekly)
            }
            "Monthly Games" -> {
                durationGroup.check(R.id.button_monthly)
            }
            "Daily Games" -> {
                durationGroup.check(R.id.button_daily)
            }
            "Custom Games" -> {
                durationGroup.check(R.id.button_custom)
            }
            else -> {
                durationGroup.clearCheck()
            }
        }

        applyButton.setOnClickListener {
            val selectedDatesSimpleDateFormatApi =
                SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            // The local startDate and endDate shadow the fields. When nothing is selected, the
            // fields keep their previous values.
            val startDate =
                calendarView.selectedDates.firstOrNull()
            if (startDate != null) {
                startDate?.let {
                    this@ViewAllActivity.startDate =
                        SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format((it.time))
                }
            }

            val endDate =
                calendarView.selectedDates.lastOrNull()
            if (endDate != null) {
                endDate?.let {
                    this@ViewAllActivity.endDate =
                        SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format((it.time))
                }
            }
            dialog.dismiss()
            // The list and pageNo are reset before the new duration is applied and the first page
            // is requested.
            arenaAdapter.clearItems()
            pageNo = 0
            // A checked radio sets duration and reselects the matching filter item by name. With
            // no radio checked, duration stays as it was.
            if (durationGroup.checkedRadioButtonId != -1) {
                when (durationGroup.checkedRadioButtonId) {
                    R.id.button_custom -> {
                        duration = "Custom"
                        // Custom Games is added at most once, and before selecting by name.
                        // Without it, selectFilterByName would leave no entry selected and the
                        // next findSelectedItem call would throw.
                        if (filterItems.none { it.name == "Custom Games" }) filterItems.add(GamesTypeModel("Custom Games", false))
                        selectFilterByName(duration + " Games")
                    }
                    R.id.button_daily -> {
                        duration = "Daily"
                        selectFilterByName(duration + " Games")
                    }
                    R.id.button_monthly -> {
                        duration = "Monthly"
                        selectFilterByName(duration + " Games")
                    }
                    R.id.button_weekly -> {
                        duration = "Weekly"
                        selectFilterByName(duration + " Games")
                    }
                }
            }
            // Completed loads always send the stored dates, in line with the one-cycle rule.
            viewModel.loadArenaGameList(
                createRequest(
                    gameCycles,
                    pageNo,
                    10,
                    userId,
                    duration,
                    this@ViewAllActivity.startDate,
                    this@ViewAllActivity.endDate,
                ),
            )

            // All becomes the label All Games. Other durations, including Custom, show as the bare
            // word.
            if (duration == "All") {
                findViewById<AppCompatTextView>(R.id.text_label_games).text = duration + " Games"
            } else {
                findViewById<AppCompatTextView>(R.id.text_label_games).text = duration
            }
        }
        // Reset closes the dialog, then returns every filter to All and reloads.
        resetView.setOnClickListener {
            dialog.dismiss()
            resetFilters()
        }

        // The same header, highlight and apply handling as the current-tab dialog, through its own
        // listener class.
        calendarView.setOnDateSelectedListener(
            CompletedDateListener(
                calendarView,
                selectedDatesView,
                context,
                applyButton,
            ),
        )
    }

    /**
     * Same selection handling as CurrentDateListener, used by the completed-games dialog. It gets
     * its views and context through the constructor.
     */
    class CompletedDateListener(
        private val calendarView: CalendarPickerView,
        private val selectedDatesView: AppCompatTextView,
        private val context: Context,
        private val applyButton: AppCompatButton,
    ) : CalendarPickerView.OnDateSelectedListener {

        /**
         * Chooses one of three states from the selection size: two or more dates, one date, or
         * none. Picking a start and then an end moves it from the one-date state to the full-range
         * state and enables apply.
         */
        @SuppressLint("SetTextI18n")
        override fun onDateSelected(date: Date) {
            Logger.logInfo("Selected Date For CalendarView : $date")

            Calendar.getInstance().also { it.time = date }

            Logger.logInfo("Selected Dates : ${calendarView.selectedDates.size}")

            // A full range shows first and last as MMM dd, highlights each selected day in the
            // shown month and enables apply.
            if (calendarView.selectedDates.size > 1) {
                // Both start date and end date are selected.
                val startDate = calendarView.selectedDates.firstOrNull()
                if (startDate != null) {
                    val endDate = calendarView.selectedDates.lastOrNull()
                    if (endDate != null) {
                        val dateFormat = SimpleDateFormat("MMM dd")
                        selectedDatesView.text =
                            dateFormat.format(startDate) + " - " + dateFormat.format(endDate)
                    }
                }
                val selectedDates = calendarView.selectedDates

                val decorators: List<CalendarCellDecorator> =
                    listOf(
                        object : CalendarCellDecorator {
                            override fun decorate(
                                view: CalendarCellView,
                                date: Date,
                            ) {
                                // A cell is highlighted only if its Date equals one in the
                                // captured selection and it belongs to the shown month.
                                if (selectedDates.contains(date)) {
                                    if (view.isCurrentMonth) {
                                        view.dayOfMonthTextView?.setTextColor(
                                            androidx.core.content.ContextCompat.getColor(context, R.color.colorGetStartedText),
                                        )
                                    }
                                }
                            }
                        },
                    )

                calendarView.setDecorators(decorators)
                applyButton.isEnabled = true
                ViewUtils2.ViewUtils.setButtonTint(
                    applyButton,
                    R.color.colorSignUpButtonBg,
                )
            } else if (calendarView.selectedDates.size == 1) {
                // Only the start date is selected.
                val startDate = calendarView.selectedDates.firstOrNull()
                // A single date shows it with End Date in the header, highlights that day only and
                // keeps apply disabled.
                if (startDate != null) {
                    val dateFormat = SimpleDateFormat("MMM dd")
                    selectedDatesView.text =
                        dateFormat.format(startDate) + " - End Date"
                    val decorators: List<CalendarCellDecorator> = listOf(CompletedDateDecorator(startDate, this))
                    calendarView.setDecorators(decorators)
                }
                applyButton.isEnabled = false
                ViewUtils2.ViewUtils.setButtonTint(
                    applyButton,
                    R.color.light_grey,
                )
            } else {
                // Neither start date nor end date is selected.
                selectedDatesView.text = "Start Date - End Date"
                // No selection restores the placeholder header, removes highlights and disables
                // apply.
                applyButton.isEnabled = false
                val decorators: List<CalendarCellDecorator> = emptyList()
                calendarView.setDecorators(decorators)
                ViewUtils2.ViewUtils.setButtonTint(
                    applyButton,
                    R.color.light_grey,
                )
            }
        }

        /**
         * Only the highlights are cleared here. The header and apply state wait for the next
         * selection callback.
         */
        override fun onDateUnselected(date: Date) {
            val decorators: List<CalendarCellDecorator> = emptyList()
            calendarView.setDecorators(decorators)
        }

        // Custom decorator to highlight a selected date
        class CompletedDateDecorator(
            private val selectedDate: Date,
            private val listener: CompletedDateListener,
        ) : CalendarCellDecorator {
            /**
             * Colors the matching day in the shown month, using the enclosing listener's context
             * for the color.
             */
            override fun decorate(
                view: CalendarCellView,
                date: Date,
            ) {
                if (date == selectedDate) {
                    // Color the day number of the selected date cell
                    if (view.isCurrentMonth) {
                        view.dayOfMonthTextView?.setTextColor(
                            androidx.core.content.ContextCompat.getColor(listener.context, R.color.colorGetStartedText),
                        )
                    }
                }
            }
        }
    }

    /**
     * Selects each entry that equals selectedItem and clears the flag on all others. If no entry
     * is equal, none ends up selected.
     */
    private fun selectFilterItemInstance(selectedItem: GamesTypeModel) {
        for (item in filterItems) {
            item.isSelected = item == selectedItem
        }
    }

    /**
     * Selects by name. For example, Weekly plus Games gives Weekly Games. A name not in the list,
     * such as Custom Games before it is added, leaves nothing selected.
     */
    private fun selectFilterByName(selectedItem: String) {
        for (item in filterItems) {
            item.isSelected = item.name == selectedItem
        }
    }

    /**
     * Packs the cycles, paging, user id, duration and date range into one request object. Every
     * load on this screen goes through it with a page size of 10.
     */
    private fun createRequest(
        gameCycles: MutableList<String>,
        pageNo: Int,
        pageSize: Int,
        userId: Int,
        duration: String,
        startDate: String,
        endDate: String,
    ): ArenaGameListRequest {
        val arenaGameListRequest = ArenaGameListRequest()
        arenaGameListRequest.gameCyles = gameCycles
        arenaGameListRequest.pageNo = pageNo
        arenaGameListRequest.pageSize = pageSize
        arenaGameListRequest.userId = userId
        arenaGameListRequest.duration = duration
        arenaGameListRequest.startRangeDate = startDate
        arenaGameListRequest.endRangeDate = endDate
        return arenaGameListRequest
    }

    private fun findSelectedItem(): GamesTypeModel {
        // Kotlin's single throws when no entry, or more than one, is selected. The filter row
        // therefore depends on exactly one selected item.
        return filterItems.single { it.isSelected == true }
    }

    /**
     * Logs the screen view and registers the LiveData observers for this activity's lifecycle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**Analytics**/
        utilsViewModel.logScreenView(
            utilsViewModel.arenaViewAll,
            ArenaGameDetailActivity::class.java.simpleName,
        )
        observeViewModel()
    }

    /**
     * Sets up the header, back button, list and filter data, then registers this activity as the
     * click listener.
     */
    override fun initView() {
        hideGenieBadge()
        hideActionBar()

        findViewById<AppCompatTextView>(R.id.text_title_name).text = ""
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }

        // The adapter has to exist before any filter or tab click clears or fills it.
        setupRecyclerView()
        // Filter items are built before onResume's tab click, so duration is All rather than empty
        // on the first request.
        initFilterItems()
        initDurationItems()

        findViewById<AppCompatRadioButton>(R.id.rd_current).setOnClickListener(this)
        findViewById<AppCompatRadioButton>(R.id.rd_completed).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.createChallengeBtn).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_filter).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.spinner_games).setOnClickListener(this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_arena

    /**
     * Dispatches clicks from the two tabs, the create button, the filter row and the game-type
     * label. A null view matches no branch.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.rd_current -> {
                val current: AppCompatRadioButton = findViewById(R.id.rd_current)
                ViewUtils2.ViewUtils.setOneToManyRadioSelector(current, arrayOf<RadioButton>(findViewById(R.id.rd_completed)), preferenceHelper.getThemeName())
                highlightTab(findViewById(R.id.rd_current))

                // The date filter row is hidden on the Current tab and shown on the Completed tab.
                ViewUtils2.ViewUtils.makeViewsGone(findViewById<LinearLayout>(R.id.ll_filter))

                    arenaAdapter.clearItems()
                    // The Current tab asks for Upcoming and Live together. With two cycles the
                    // request sends blank dates, so a range set on the Completed tab does not
                    // narrow the current games.
                    gameCycles.clear()
                    pageNo = 0
                    gameCycles.add("Upcoming")
                    gameCycles.add("Live")

                    gameStatus = "Upcoming"
                    if (gameCycles.size > 1)
                        viewModel.loadArenaGameList(
                            createRequest(
                                gameCycles,
                                pageNo,
                                10,
                                userId,
                                duration,
                                "",
                                "",
                            ),
                        )
                    else
                        viewModel.loadArenaGameList(
                            createRequest(
                                gameCycles,
                                pageNo,
                                10,
                                userId,
                                duration,
                                startDate,
                                endDate,
                            ),
                        )

            }

            R.id.rd_completed -> {
                val completed: AppCompatRadioButton = findViewById(R.id.rd_completed)
                ViewUtils2.ViewUtils.setOneToManyRadioSelector(completed, arrayOf<RadioButton>(findViewById(R.id.rd_current)), preferenceHelper.getThemeName())
                highlightTab(findViewById(R.id.rd_completed))

                // The filter row becomes reachable only on this tab, which is also where
                // gameStatus becomes Completed.
                ViewUtils2.ViewUtils.makeViewsVisible(findViewById<LinearLayout>(R.id.ll_filter))

                    arenaAdapter.clearItems()
                    pageNo = 0
                    gameCycles.clear()
                    // Completed sends one cycle with the stored duration and range, so filters
                    // chosen earlier still apply after switching back to this tab.
                    gameCycles.add("Completed")

                    gameStatus = "Completed"
                    viewModel.loadArenaGameList(
                        createRequest(gameCycles, pageNo, 10, userId, duration, startDate, endDate),
                    )

            }

            // Logs the create-challenge event, then opens the create flow.
            R.id.createChallengeBtn -> {
                /**Analytics**/
                utilsViewModel.logEvent(utilsViewModel.arenaCreateChallenge,null)
                navigator.openCreateChallenge(getActivityContext())
            }

            R.id.spinner_games -> {
                // Opens the game-type sheet over the current filterItems.
                showGameTypeSheet()
            }

            R.id.ll_filter -> {
                // The dialog type follows the last tab chosen through gameStatus. Both dialogs
                // receive the currently selected filter item to precheck their radio.
                if (gameStatus == "Completed") showCompletedDateFilter(this, findSelectedItem())
                else showCurrentDateFilter(this, findSelectedItem())
            }
        }
    }

    /**
     * performClick runs the rd_current listener that initView set, so each resume resets to the
     * Current tab, clears the list and reloads page 0.
     */
    override fun onResume() {
        super.onResume()
        findViewById<AppCompatRadioButton>(R.id.rd_current).performClick()
    }

    /**
     * Resets the Current, Completed and rd_won tab labels to the base color, then colors the
     * passed tab white. Tabs are matched against the View instances found by id.
     */
    private fun highlightTab(selectedTab: AppCompatRadioButton) {
        findViewById<AppCompatRadioButton>(R.id.rd_current).setTextColor(
            androidx.core.content.ContextCompat.getColor(this, R.color.montserrat_bold),
        )
        findViewById<AppCompatRadioButton>(R.id.rd_completed).setTextColor(
            androidx.core.content.ContextCompat.getColor(this, R.color.montserrat_bold),
        )
        findViewById<AppCompatRadioButton>(R.id.rd_won).setTextColor(
            androidx.core.content.ContextCompat.getColor(this, R.color.montserrat_bold),
        )

        when (selectedTab) {
            findViewById<AppCompatRadioButton>(R.id.rd_current) -> {
                findViewById<AppCompatRadioButton>(R.id.rd_current).setTextColor(
                    androidx.core.content.ContextCompat.getColor(this, R.color.colorWhite),
                )
            }

            findViewById<AppCompatRadioButton>(R.id.rd_completed) -> {
                findViewById<AppCompatRadioButton>(R.id.rd_completed).setTextColor(
                    androidx.core.content.ContextCompat.getColor(this, R.color.colorWhite),
                )
            }

            findViewById<AppCompatRadioButton>(R.id.rd_won) -> {
                findViewById<AppCompatRadioButton>(R.id.rd_won).setTextColor(
                    androidx.core.content.ContextCompat.getColor(this, R.color.colorWhite),
                )
            }
        }
    }


    /**
     * Observes game pages and alert messages for as long as the activity's lifecycle is active.
     */
    fun observeViewModel() {
        viewModel.apply {
            arenaGameListLiveData.observe(
                this@ViewAllActivity,
            ) { arenaGameListModelArrayListResponseWrapper: ResponseWrapper<List<StockDetailsModel>> ->
                arenaGameListModelArrayListResponseWrapper.data?.let {
                    // A page with items moves pageNo forward and hides the empty view. For
                    // example, a first response of 10 items makes pageNo 1; a later empty response
                    // leaves it at 1 with the empty view still hidden, because only page 0 shows
                    // it.
                    if (it.isNotEmpty()) {
                        pageNo++
                        ViewUtils2.ViewUtils.makeViewsGone(findViewById<AppCompatTextView>(R.id.empty_data))
                    } else {
                        if (pageNo == 0)
                            ViewUtils2.ViewUtils.makeViewsVisible(findViewById<AppCompatTextView>(R.id.empty_data))
                    }
                    // Every non-null list, including an empty one, is passed to updateItems.
                    arenaAdapter.updateItems(it as ArrayList<StockDetailsModel>)
                } ?: run {
                    // A response without data shows the empty view only when nothing has been
                    // loaded yet.
                    if (pageNo == 0) ViewUtils2.ViewUtils.makeViewsVisible(findViewById<AppCompatTextView>(R.id.empty_data))
                }
            }

            alertLiveData.observe(
                this@ViewAllActivity,
            ) { stockAlertMessageResponseWrapper: ResponseWrapper<StockAlertMessage> ->
                stockAlertMessageResponseWrapper.data?.let {
                    // Only alerts that carry data show a success snackbar with their message.
                    showSuccessSnackbar(it.message, null)
                }
            }
        }
    }

    /**
     * Shares a plain-text invitation through the system chooser, with a subject line and a link
     * that carries the game's tradeCount. The same text is logged afterwards.
     */
    fun shareArenaGame(tradeCount: Int) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        val shareBody = "https://games.example/portfolio?active=arena&game=$tradeCount"
        val shareSub = "Join Arena challenge"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub)
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        startActivity(Intent.createChooser(sharingIntent, "Share via"))
        Logger.logInfo("Share body $shareBody")
    }
}
