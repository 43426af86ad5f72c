/*
 * Shows a paged list of arena games in two tabs, current (the Upcoming and Live cycles) and
 * completed, and lets the user filter it by game type and by date range. Every load goes through
 * buildRequest into viewModel.loadArenaGameList with page size 10. The shared fields gameCycles,
 * gameTypeFilter, startDate, endDate and pageNo hold what each request sends. So a tab switch, a
 * type choice, a dialog apply or a reset first empties the adapter and sets pageNo to 0, then asks
 * again. Replies reach observeViewModel, which hands each page to the adapter, advances pageNo on
 * a non-empty page and clears pageLoading so the scroll listener may fetch the next one. The first
 * load runs from onResume by clicking the current tab, which needs initView to have set the
 * adapter and the click listeners.
 */
package com.quarilia.presentation.view.dashboard.portfolio.arena

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.ArenaGameListRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.dashboard.home.investments.StockDetailsModel
import com.quarilia.presentation.view.dashboard.portfolio.adapter.ArenaEventAdapter
import com.quarilia.presentation.view.dashboard.portfolio.model.GamesTypeModel
import com.quarilia.presentation.view.utils.DialogUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.text.ViewUtils
import com.savvi.rangedatepicker.CalendarPickerView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Acts as its own View.OnClickListener, so one onClick handles both tab buttons, the
 * create-challenge button, the filter row and the game type label. The two tab branches are the
 * only places that set gameCycles and selectedTab.
 */
class ArenaFragment : BaseFragment<ArenaViewModel>(), View.OnClickListener {

    //Game cycles for the list request
    val gameCycles = ArrayList<String>()
    //Selected tab
    private var selectedTab = ""
    //Arena Game Base Adapter
    lateinit var arenaAdapter: ArenaEventAdapter

    //Page Number
    var pageNo = 0

    //True while a scroll-triggered page request awaits its reply
    private var pageLoading = false

    //List for filter
    private val items = ArrayList<GamesTypeModel>()
    private val durationItem = ArrayList<GamesTypeModel>()

    /**
     * Sent as the request's duration field. It is "All" after setup or reset, otherwise Daily,
     * Weekly, Monthly or Custom. findSelectedItem appends " Games" to it when no single entry in
     * items is marked.
     */
    var gameTypeFilter = ""
    /**
     * Set together with gameTypeFilter by the chooser and by resetFilters. The filter dialogs
     * change only gameTypeFilter, so the two can differ after a dialog apply.
     */
    var durationFilter = ""

    //Selected date range for the filter
    var startDate = ""
    /**
     * Both dates are dd-MM-yyyy strings, set only by a filter dialog's Apply and emptied by
     * resetFilters. They survive tab switches. Whenever gameCycles has more than one entry, the
     * tab click, the scroll and the Daily, Weekly, Monthly and All choices send empty strings in
     * their place. The dialogs, the Custom choice and resetFilters send them as stored.
     */
    var endDate = ""

    override fun getLayoutId() = R.layout.fragment_arena

    override fun onAttach(context: Context) {
        // Records a screen view on every attach, with this class's simple name as the screen
        // class.
        utils.logScreenView(
            utils.portfolioArena,
            ArenaFragment::class.java.simpleName
        )
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are registered once per fragment instance, with the fragment itself as
        // lifecycle owner. The list observer writes to arenaAdapter, which is only assigned in
        // setupRecyclerView. So initView must have run before the first reply is delivered.
        observeViewModel()
    }

    /**
     * Builds the list with a vertical layout manager, an adapter wired to four callbacks and a
     * scroll listener for paging. It must run before any onClick, observer reply or filter action,
     * because all of them use arenaAdapter.
     */
    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        val rv = requireView().findViewById(ViewIds.rv_arena) as RecyclerView
        rv.layoutManager = linearLayoutManager
        // The invite and share callbacks do the same thing: they pass the game's tradeCount to
        // shareArenaGame and do nothing when it is null. A tapped row opens the game detail only
        // when active is true; false or null opens the join screen. Both screens get the model
        // under the key ArenaGameModel.
        arenaAdapter = ArenaEventAdapter(
            requireContext(), false, mInviteListener = {
                it.tradeCount?.let { it1 -> shareArenaGame(it1) }
            }, mListener = {
                when (it.active) {
                    true -> {
                        val bundle = Bundle()
                        bundle.putSerializable("ArenaGameModel", it)
                        navigator.openArenaGameDetail(baseActivity, bundle)
                    }
                    else -> {
                        val bundle = Bundle()
                        bundle.putSerializable("ArenaGameModel", it)
                        navigator.openJoinArenaGame(baseActivity, bundle)
                    }
                }
            }, mShareListener = {
                it.tradeCount?.let { it1 -> shareArenaGame(it1) }
            }, mJoinListener = {
                it.let { game ->
                    game.tradeCount?.let {
                        // Join acts only when tradeCount is non-null. An active game shows a
                        // message instead of navigating, so join never opens the join screen for a
                        // game marked active.
                        when (game.active) {
                            true -> {
                                showMessage(
                                    "You have already joined this game",
                                    view
                                )
                            }
                            else -> {
                                val bundle = Bundle()
                                bundle.putSerializable("ArenaGameModel", game)
                                navigator.openJoinArenaGame(baseActivity, bundle)
                            }
                        }
                    }
                }
            }
        )
        rv.adapter = arenaAdapter
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dy > 0 limits the check to downward scrolls, and canScrollVertically(1) being
                // false means the list sits at its bottom edge. With pageLoading, this asks for at
                // most one page per reply. Example: a first reply of 10 items moves pageNo from 0
                // to 1, so reaching the bottom requests page 1. An empty reply leaves pageNo
                // unchanged, so a later scroll asks for that same page again.
                if (dy > 0 && !rv.canScrollVertically(1) && !pageLoading) {
                    // More than one cycle means the current tab, which always sends an empty date
                    // range. pageNo is not advanced here but only in the observer, and no further
                    // page is asked for until the request ends.
                    pageLoading = true
                    if (gameCycles.size > 1) {
                        viewModel.loadArenaGameList(
                            buildRequest(
                                gameCycles,
                                pageNo,
                                10,
                                preferenceHelper.getUserId().toInt(),
                                gameTypeFilter,
                                "",
                                ""
                            )
                        )
                    } else {
                        // The else branch serves the completed tab, whose single cycle sends the
                        // stored range along with the page.
                        viewModel.loadArenaGameList(
                            buildRequest(
                                gameCycles,
                                pageNo,
                                10,
                                preferenceHelper.getUserId().toInt(),
                                gameTypeFilter,
                                startDate,
                                endDate
                            )
                        )
                    }
                }
            }
        })
    }

    /**
     * Connects three LiveData streams to the screen: list pages, messages whose ERROR status
     * releases the paging lock, and alerts shown as a snackbar.
     */
    fun observeViewModel() {
        viewModel.arenaGameListLiveData.observe(this) {
            // Cleared on every list emission, even one with null data, so a reply without data
            // still lets the next scroll ask again.
            pageLoading = false
            it.data?.let { it1 ->
                if (it1.size > 0)
                    // Advances only on a non-empty page, so pageNo counts the pages received since
                    // the last reset. An empty list is still passed to the adapter below.
                    pageNo += 1
                // The list is cast to the adapter's element type before updateItems. Every path
                // that sets pageNo back to 0 also empties the adapter before its request.
                arenaAdapter.updateItems(it1 as ArrayList<StockDetailsModel>)
            }
        }
        // A request that ends (or fails) lets the next scroll ask again.
        viewModel.messageLiveData.observe(this, { if (it.status == ResourceStatus.ERROR) pageLoading = false })
        viewModel.alertLiveData.observe(this, {
            // Alerts with null data are ignored; otherwise their message goes to a snackbar on
            // this fragment's view.
            it.data?.let { it1 ->
                showSnackbar(it1.message, view)
            }
        }
        )
    }

    /**
     * Opens the system share chooser with a subject and a plain-text link whose game query
     * parameter is the given id. The adapter callbacks pass the game's tradeCount as that id.
     */
    fun shareArenaGame(gameId: Int) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        val shareBody = "https://app.example/portfolio?active=arena&game=" + gameId
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Join Arena challenge")
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        startActivity(Intent.createChooser(sharingIntent, "Share via"))
        Logger.logInfo("Share body " + shareBody)
    }

    /**
     * Packs the paging and filter values into a new ArenaGameListRequest. The start and end
     * strings go to the range fields as given, empty or not. Every caller in this class passes
     * page size 10 and the user id from preferenceHelper.
     */
    private fun buildRequest(
        gameCycles: MutableList<String>,
        pageNo: Int,
        pageSize: Int,
        userId: Int,
        gameCyclesType: String,
        startDate: String,
        endDate: String
    ): ArenaGameListRequest {
        val request = ArenaGameListRequest()
        request.gameCyles = gameCycles
        request.pageNo = pageNo
        request.pageSize = pageSize
        request.userId = userId
        // duration receives gameCyclesType, which every caller fills from gameTypeFilter.
        request.duration = gameCyclesType
        request.startRangeDate = startDate
        request.endRangeDate = endDate
        return request
    }

    /**
     * Runs on each return to the screen, so coming back always reloads the current tab from page
     * 0, whichever tab was shown before.
     */
    override fun onResume() {
        super.onResume()
        // Fires the click listener that rd_current carries, which after initView is this fragment, so the
        // initial list load runs through onClick.
        requireView().findViewById<AppCompatRadioButton>(ViewIds.rd_current).performClick()
    }

    /**
     * Order matters: the adapter must exist before any listener can fire onClick.
     * setupFilterGameTypeItems also resets gameTypeFilter to "All" each time the view is set up.
     */
    override fun initView() {
        hideActivityProgress()
        setupRecyclerView()
        setupFilterGameTypeItems()
        setupFilterDurationItems()
        // All five views share this fragment as their listener; onClick tells them apart by id.
        requireView().findViewById<AppCompatRadioButton>(ViewIds.rd_current).setOnClickListener(this)
        requireView().findViewById<AppCompatRadioButton>(ViewIds.rd_completed).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(ViewIds.createChallengeBtn).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(ViewIds.ll_filter).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(ViewIds.spinner_games).setOnClickListener(this)
    }

    /**
     * One entry is normally selected, and findSelectedItem falls back to the current filter when
     * none is. "All Games" starts selected, and gameTypeFilter is set to "All" to match it.
     */
    private fun setupFilterGameTypeItems() {
        // Cleared first, so the call from resetFilters rebuilds the four entries instead of
        // appending to them.
        items.clear()
        items.add(GamesTypeModel("All Games", true))

        gameTypeFilter = "All"
        items.add(GamesTypeModel("Daily Games", false))
        items.add(GamesTypeModel("Weekly Games", false))
        items.add(GamesTypeModel("Monthly Games", false))
    }

    private fun setupFilterDurationItems() {
        durationItem.add(GamesTypeModel("Daily", false))
        durationItem.add(GamesTypeModel("Weekly", false))
        durationItem.add(GamesTypeModel("Monthly", false))
    }

    /**
     * Dispatches by view id; a null view or any other id does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            // Current tab: checks this radio and unchecks the other with the theme's styling,
            // hides the filter row, empties the list and restarts at page 0 with the Upcoming and
            // Live cycles.
            R.id.rd_current -> {
                //Radio button config
                ViewUtils.setOneToManyRadioSelector(
                    requireView().findViewById<AppCompatRadioButton>(ViewIds.rd_current),
                    arrayOf<RadioButton>(
                        requireView().findViewById<AppCompatRadioButton>(ViewIds.rd_completed)
                    ), preferenceHelper.getThemeName()
                )
                //Hide the filter
                ViewUtils.makeViewsGone(requireView().findViewById<LinearLayout>(ViewIds.ll_filter))
                arenaAdapter.clearItems()
                pageNo = 0
                gameCycles.clear()
                gameCycles.add("Upcoming")
                gameCycles.add("Live")
                // selectedTab is what the filter row later checks to choose a dialog. It holds
                // Upcoming here even though Live is requested too.
                selectedTab = "Upcoming"
                // Two cycles were just added, so the request goes out with empty dates, whatever
                // range is stored.
                if (gameCycles.size > 1) {
                    viewModel.loadArenaGameList(
                        buildRequest(
                            gameCycles,
                            pageNo,
                            10,
                            preferenceHelper.getUserId().toInt(),
                            gameTypeFilter,
                            "",
                            ""
                        )
                    )
                } else {
                    viewModel.loadArenaGameList(
                        buildRequest(
                            gameCycles,
                            pageNo,
                            10,
                            preferenceHelper.getUserId().toInt(),
                            gameTypeFilter,
                            startDate,
                            endDate
                        )
                    )
                }
            }
            // Completed tab: shows the filter row and loads the Completed cycle with the stored
            // game type and date range. Filters applied earlier therefore still apply after
            // switching back.
            R.id.rd_completed -> {
                //Radio button config
                ViewUtils.setOneToManyRadioSelector(
                    requireView().findViewById<AppCompatRadioButton>(ViewIds.rd_completed),
                    arrayOf<RadioButton>(
                        requireView().findViewById<AppCompatRadioButton>(ViewIds.rd_current)
                    ), preferenceHelper.getThemeName()
                )
                //make the filter visible
                ViewUtils.makeViewsVisible(requireView().findViewById<LinearLayout>(ViewIds.ll_filter))
                arenaAdapter.clearItems()
                pageNo = 0
                gameCycles.clear()
                gameCycles.add("Completed")
                selectedTab = "Completed"
                viewModel.loadArenaGameList(
                    buildRequest(
                        gameCycles,
                        pageNo,
                        10,
                        preferenceHelper.getUserId().toInt(),
                        gameTypeFilter,
                        startDate,
                        endDate
                    )
                )
            }
            // Logs the create-challenge event with no parameters, then opens that screen.
            R.id.createChallengeBtn -> {
                utils.logEvent(utils.arenaCreateChallenge, null)
                navigator.openCreateChallenge(baseActivity)
            }
            R.id.spinner_games -> {
                showGameTypeChooser()
            }
            R.id.ll_filter -> {
                //Check tab is completed or current
                if(selectedTab == "Completed")
                    // Only the exact string Completed picks the completed dialog. Anything else,
                    // including the empty value before any tab click, opens the upcoming one. A
                    // null context opens nothing. findSelectedItem returns the single selected
                    // entry in items. When none or several are selected, it returns a new model
                    // named gameTypeFilter plus " Games", for example "Custom Games" after a
                    // custom filter.
                    context?.let { showCompletedFilterDialog(it, findSelectedItem()) }
                else
                    context?.let { showUpcomingFilterDialog(it, findSelectedItem()) }
            }
        }
    }

    //Find selected item from menu
    private fun findSelectedItem() = items.singleOrNull { it.isSelected == true }
        ?: GamesTypeModel(gameTypeFilter + " Games", true)

    //Show the game type chooser and apply the chosen type
    private fun showGameTypeChooser() {
        // Shows the game type sheet only while an activity is attached, passing the items list and
        // a listener. onSheetShown dismisses whatever sheet it is handed; onObjectSelected applies
        // the chosen type.
        activity?.supportFragmentManager?.let {
            ArenaGameTypeSheet.newInstance(object : ObjectDialogListener {
                override fun onSheetShown(bottmSheet: com.google.android.material.bottomsheet.BottomSheetDialogFragment) {
                    bottmSheet.dismiss()
                }

                override fun onObjectSelected(position: Int, data: Any) {
                    // data is cast to GamesTypeModel, so the sheet must pass objects of that type.
                    // A name matching none of the cases below leaves the filters and the list
                    // untouched.
                    val selectedGamesTypeOption = data as GamesTypeModel
                    when (selectedGamesTypeOption.name) {
                        "Daily Games" -> {
                            // Each case sets durationFilter and gameTypeFilter to the same value,
                            // empties the list and restarts at page 0. With two cycles (the
                            // current tab) the date range is left out; otherwise the stored range
                            // goes with it. Example: Daily on the completed tab sends duration
                            // Daily with startDate and endDate as last applied.
                            durationFilter = "Daily"
                            gameTypeFilter = durationFilter
                            arenaAdapter.clearItems()
                            pageNo = 0
                            if (gameCycles.size > 1) {
                                viewModel.loadArenaGameList(
                                    buildRequest(
                                        gameCycles,
                                        pageNo,
                                        10,
                                        preferenceHelper.getUserId().toInt(),
                                        gameTypeFilter,
                                        "",
                                        ""
                                    )
                                )
                            } else {
                                viewModel.loadArenaGameList(
                                    buildRequest(
                                        gameCycles,
                                        pageNo,
                                        10,
                                        preferenceHelper.getUserId().toInt(),
                                        gameTypeFilter,
                                        startDate,
                                        endDate
                                    )
                                )
                            }

                            requireView().findViewById<AppCompatTextView>(ViewIds.bo).text =
                                durationFilter

                           // Marks the chosen model in items, so findSelectedItem later preselects
                           // the matching radio in the filter dialogs.
                           markSelectedItem(selectedGamesTypeOption)
                        }
                        "Monthly Games" -> {
                            durationFilter = "Monthly"
                            gameTypeFilter = durationFilter
                            arenaAdapter.clearItems()
                            pageNo = 0
                            if (gameCycles.size > 1) {
                                viewModel.loadArenaGameList(
                                    buildRequest(
                                        gameCycles,
                                        pageNo,
                                        10,
                                        preferenceHelper.getUserId().toInt(),
                                        gameTypeFilter,
                                        "",
                                        ""
                                    )
                                )
                            } else {
                                viewModel.loadArenaGameList(
                                    buildRequest(
                                        gameCycles,
                                        pageNo,
                                        10,
                                        preferenceHelper.getUserId().toInt(),
                                        gameTypeFilter,
                                        startDate,
                                        endDate
                                    )
                                )
                            }
                            requireView().findViewById<AppCompatTextView>(ViewIds.bo).text = durationFilter

                            markSelectedItem(selectedGamesTypeOption)

                        }
                        "Weekly Games" -> {
                            durationFilter = "Weekly"
                            gameTypeFilter = durationFilter
                            arenaAdapter.clearItems()
                            pageNo = 0
                            if (gameCycles.size > 1) {
                                viewModel.loadArenaGameList(
                                    buildRequest(
                                        gameCycles,
                                        pageNo,
                                        10,
                                        preferenceHelper.getUserId().toInt(),
                                        gameTypeFilter,
                                        "",
                                        ""
                                    )
                                )
                            } else {
                                viewModel.loadArenaGameList(
                                    buildRequest(
                                        gameCycles,
                                        pageNo,
                                        10,
                                        preferenceHelper.getUserId().toInt(),
                                        gameTypeFilter,
                                        startDate,
                                        endDate
                                    )
                                )
                            }
                            requireView().findViewById<AppCompatTextView>(ViewIds.bo).text = durationFilter

                            markSelectedItem(selectedGamesTypeOption)

                        }

                        "All Games" -> {
                            durationFilter = "All"
                            gameTypeFilter = durationFilter
                            arenaAdapter.clearItems()
                            pageNo = 0
                            if (gameCycles.size > 1) {
                                viewModel.loadArenaGameList(
                                    buildRequest(
                                        gameCycles,
                                        pageNo,
                                        10,
                                        preferenceHelper.getUserId().toInt(),
                                        gameTypeFilter,
                                        "",
                                        ""
                                    )
                                )
                            } else {
                                viewModel.loadArenaGameList(
                                    buildRequest(
                                        gameCycles,
                                        pageNo,
                                        10,
                                        preferenceHelper.getUserId().toInt(),
                                        gameTypeFilter,
                                        startDate,
                                        endDate
                                    )
                                )
                            }
                            // The label shows the option's full name only for All; Daily, Weekly,
                            // Monthly and Custom show the short value. This matches what the
                            // dialogs and resetFilters write.
                            requireView().findViewById<AppCompatTextView>(ViewIds.bo).text =
                                selectedGamesTypeOption.name

                            markSelectedItem(selectedGamesTypeOption)
                        }


                        "Custom Games" -> {
                            // Custom always sends the stored range, even on the current tab,
                            // because this case has no two-cycle branch.
                            durationFilter = "Custom"
                            gameTypeFilter = durationFilter
                            arenaAdapter.clearItems()
                            pageNo = 0
                            viewModel.loadArenaGameList(
                                buildRequest(
                                    gameCycles,
                                    pageNo,
                                    10,
                                    preferenceHelper.getUserId().toInt(),
                                    gameTypeFilter,
                                    startDate,
                                    endDate
                                )
                            )

                            requireView().findViewById<AppCompatTextView>(ViewIds.bo).text = durationFilter

                            // items holds no entry named Custom Games. When none compares equal,
                            // every entry ends unselected, and findSelectedItem falls back to
                            // "Custom Games" built from gameTypeFilter.
                            markSelectedItem(selectedGamesTypeOption)
                        }
                    }
                }
            }, items).show(it, "choose_game_type")
        }
    }

    //Arena Game filter dialog
    private fun showUpcomingFilterDialog(
        context: Context,
        selectedGameTypeOption: GamesTypeModel
    ) {
        // Builds the full-screen, cancelable range filter for the current tab. Apply starts
        // disabled and grey; DateRangeSelectionListener enables it once more than one date is
        // selected.
        val dialog = DialogUtils.createDialog(
            context,
            R.layout.layout_filter_range_datepicker, isCancelable = true, fullScreen = true
        )
        val calendar = dialog.findViewById<CalendarPickerView>(R.id.calendar_view)
        val btnApplyFilter = dialog.findViewById<AppCompatButton>(R.id.btn_apply_filter)
        val noButton = dialog.findViewById<AppCompatTextView>(R.id.tv_reset)
        val durationGroup = dialog.findViewById<RadioGroup>(R.id.radioGroupDuration)
        btnApplyFilter.isEnabled = false
        ViewUtils.setButtonTint(btnApplyFilter, R.color.light_grey)
        val currentCalendar = Calendar.getInstance()
        // The calendar spans from a hundred years before now to one day after now.
        currentCalendar.add(Calendar.YEAR, -100)
        val tomorrowsCalendar = Calendar.getInstance()
        tomorrowsCalendar.add(Calendar.DATE, 1)
        val weekDays = arrayListOf(
            Calendar.SUNDAY, Calendar.SATURDAY
        )
        val todaySelectedDate = calendar.init(
            currentCalendar.time, tomorrowsCalendar.time, TimeZone.getDefault(), Locale.US,
                SimpleDateFormat("MMMM yyyy", Locale.getDefault())
        )
        todaySelectedDate.inMode(CalendarPickerView.SelectionMode.RANGE)
        // The list holds Calendar day-of-week constants, so every Saturday and Sunday is
        // deactivated in the grid.
        todaySelectedDate.withDeactivateDates(weekDays)
        val selectedDatesView =
            dialog.findViewById<AppCompatTextView>(R.id.header_selected_dates_view)
        val headerTitleView = dialog.findViewById<AppCompatTextView>(R.id.header_title_view)
        headerTitleView.text = getString(R.string.text_filter_by)
        dialog.show()
        val today1 = Calendar.getInstance()
        // Today starts selected, before the date listener is attached at the end of this method,
        // so this first selection does not pass through it.
        calendar.selectDate(today1.time)
        selectedGameTypeOption.let {
            // Preselects the duration radio from the option's name. This dialog maps only Daily,
            // Weekly and Monthly, so All Games, Custom Games or any other name clears the group.
            when (selectedGameTypeOption.name) {
                "Daily Games" -> {
                    durationGroup.check(R.id.button_daily)
                }
                "Monthly Games" -> {
                    durationGroup.check(R.id.button_monthly)
                }
                "Weekly Games" -> {
                    durationGroup.check(R.id.button_weekly)
                }
                else -> {
                    durationGroup.clearCheck()
                }
            }
        }


        // Apply reads the first and last selected dates and stores them as dd-MM-yyyy strings in
        // the device locale. With no selection, the previous values stay. It then closes the
        // dialog, empties the list and restarts at page 0.
        btnApplyFilter.setOnClickListener {
            val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            calendar.selectedDates.firstOrNull()?.let {
                startDate =
                    SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(
                        it.time
                    )
            }
            calendar.selectedDates.lastOrNull()?.let {
                endDate =
                    SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(
                        it.time
                    )
            }
            dialog.dismiss()
            arenaAdapter.clearItems()
            pageNo = 0


            //Get and set game type
            if (durationGroup.checkedRadioButtonId != -1) {
                // A checked radio replaces gameTypeFilter and marks the matching entry in items by
                // name. With no radio checked, gameTypeFilter keeps its previous value, for
                // example All after setup.
                when (durationGroup.checkedRadioButtonId) {

                    R.id.button_daily -> {
                        gameTypeFilter = "Daily"
                        markSelectedName(gameTypeFilter + " Games")
                    }

                    R.id.button_monthly -> {
                        gameTypeFilter = "Monthly"
                        markSelectedName(gameTypeFilter + " Games")
                    }
                    R.id.button_weekly -> {
                        gameTypeFilter = "Weekly"
                        markSelectedName(gameTypeFilter + " Games")
                    }
                }
            }

                    // Sends the stored range even on the current tab, where the tab click and the
                    // scroll leave it out.
                    viewModel.loadArenaGameList(
                        buildRequest(
                            gameCycles,
                            pageNo,
                            10,
                            preferenceHelper.getUserId().toInt(),
                            gameTypeFilter,
                            startDate,
                            endDate
                        )
                    )
                    // The label reads All Games for All and the bare value otherwise, for example
                    // Weekly.
                    requireView().findViewById<AppCompatTextView>(ViewIds.bo).text =
                        if (gameTypeFilter == "All") {
                            gameTypeFilter + " Games"
                        } else {
                            gameTypeFilter
                        }

        }
        // Reset closes the dialog and clears every filter through resetFilters, which also reloads
        // the list.
        noButton.setOnClickListener {
            dialog.dismiss()
            resetFilters()
        }
        // Updates the header text and the Apply state on each user tap in this dialog's calendar.
        calendar.setOnDateSelectedListener(
            DateRangeSelectionListener(
                calendar,
                selectedDatesView,
                context,
                btnApplyFilter
            )
        )

    }

    //Arena Game filter dialog
    private fun showCompletedFilterDialog(
        context: Context,
        selectedGameTypeOption: GamesTypeModel
    ) {
        // Same dialog as the upcoming one, with the same bounds and weekend deactivation. It also
        // maps Custom Games to button_custom in both directions and uses
        // CompletedDateSelectionListener.
        val dialog = DialogUtils.createDialog(
            context,
            R.layout.layout_filter_range_datepicker, isCancelable = true, fullScreen = true
        )
        val calendar = dialog.findViewById<CalendarPickerView>(R.id.calendar_view)
        val btnApplyFilter = dialog.findViewById<AppCompatButton>(R.id.btn_apply_filter)
        val noButton = dialog.findViewById<AppCompatTextView>(R.id.tv_reset)
        val durationGroup = dialog.findViewById<RadioGroup>(R.id.radioGroupDuration)
        btnApplyFilter.isEnabled = false
        ViewUtils.setButtonTint(btnApplyFilter, R.color.light_grey)
        val currentCalendar = Calendar.getInstance()
        currentCalendar.add(Calendar.YEAR, -100)
        val tomorrowsCalendar = Calendar.getInstance()
        tomorrowsCalendar.add(Calendar.DATE, 1)
        val weekDays = arrayListOf(
            Calendar.SUNDAY, Calendar.SATURDAY
        )
        val todaySelectedDate = calendar.init(
            currentCalendar.time, tomorrowsCalendar.time, TimeZone.getDefault(), Locale.US,
                SimpleDateFormat("MMMM yyyy", Locale.getDefault())
        )
        todaySelectedDate.inMode(CalendarPickerView.SelectionMode.RANGE)
        todaySelectedDate.withDeactivateDates(weekDays)
        val selectedDatesView =
            dialog.findViewById<AppCompatTextView>(R.id.header_selected_dates_view)
        val headerTitleView = dialog.findViewById<AppCompatTextView>(R.id.header_title_view)
        headerTitleView.text = getString(R.string.text_filter_by)
        dialog.show()
        val today1 = Calendar.getInstance()
        calendar.selectDate(today1.time)
        selectedGameTypeOption.let {
            when (selectedGameTypeOption.name) {
                "Daily Games" -> {
                    durationGroup.check(R.id.button_daily)
                }
                "Monthly Games" -> {
                    durationGroup.check(R.id.button_monthly)
                }
                "Weekly Games" -> {
                    durationGroup.check(R.id.button_weekly)
                }
                "Custom Games" -> {
                    // Only this dialog checks button_custom, matching the Custom value that the
                    // chooser or this dialog may have stored.
                    durationGroup.check(R.id.button_custom)
                }
                else -> {
                    durationGroup.clearCheck()
                }
            }
        }


        // Apply stores dd-MM-yyyy strings as in the upcoming dialog, empties the list and goes
        // back to page 0. A checked radio then sets gameTypeFilter.
        btnApplyFilter.setOnClickListener {
            val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            calendar.selectedDates.firstOrNull()?.let {
                startDate =
                    SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(
                        it.time
                    )
            }
            calendar.selectedDates.lastOrNull()?.let {
                endDate =
                    SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(
                        it.time
                    )
            }
            dialog.dismiss()
            arenaAdapter.clearItems()
            pageNo = 0


            //Get and set game type
            if (durationGroup.checkedRadioButtonId != -1) {
                when (durationGroup.checkedRadioButtonId) {
                    // Custom Games matches none of the four entries in items, so markSelectedName
                    // unselects them all and findSelectedItem later rebuilds "Custom Games" from
                    // gameTypeFilter.
                    R.id.button_custom -> {
                        gameTypeFilter = "Custom"
                        markSelectedName(gameTypeFilter + " Games")
                    }
                    R.id.button_daily -> {
                        gameTypeFilter = "Daily"
                        markSelectedName(gameTypeFilter + " Games")
                    }

                    R.id.button_monthly -> {
                        gameTypeFilter = "Monthly"
                        markSelectedName(gameTypeFilter + " Games")
                    }
                    R.id.button_weekly -> {
                        gameTypeFilter = "Weekly"
                        markSelectedName(gameTypeFilter + " Games")
                    }
                }
            }

            // Opened only when selectedTab is Completed, so gameCycles holds just Completed and
            // the stored range is sent.
            viewModel.loadArenaGameList(
                buildRequest(
                    gameCycles,
                    pageNo,
                    10,
                    preferenceHelper.getUserId().toInt(),
                    gameTypeFilter,
                    startDate,
                    endDate
                )
            )
            requireView().findViewById<AppCompatTextView>(ViewIds.bo).text =
                if (gameTypeFilter == "All") {
                    gameTypeFilter + " Games"
                } else {
                    gameTypeFilter
                }

        }
        noButton.setOnClickListener {
            dialog.dismiss()
            resetFilters()
        }
        // Attached after today was selected, so Apply stays disabled until a user tap leaves more
        // than one date selected.
        calendar.setOnDateSelectedListener(
            CompletedDateSelectionListener(
                calendar,
                selectedDatesView,
                context,
                btnApplyFilter
            )
        )

    }


    /**
     * Sets each entry's flag to whether it equals the given model under GamesTypeModel's equals. A
     * model with no equal entry leaves none selected.
     */
    private fun markSelectedItem(selectedAsset: GamesTypeModel){
        items.forEach { it.isSelected = it == selectedAsset }
    }

    /**
     * Name-based variant for the dialogs, which have only a string. Example: "Weekly Games"
     * selects the Weekly entry and unselects the rest, while "Custom Games" unselects all four.
     */
    private fun markSelectedName(selectedAsset: String){
        items.forEach { it.isSelected = it.name == selectedAsset }
    }

    /**
     * Returns to the unfiltered state. Both filters become All and both dates empty. The list is
     * emptied and reloaded from page 0 for the tab's current gameCycles. The label becomes All
     * Games, and items is rebuilt with All Games selected.
     */
    private fun resetFilters() {
        durationFilter = "All"
        gameTypeFilter= "All"
        // Empty strings are sent as given, so the request after a reset carries no range.
        startDate = ""
        endDate = ""
        arenaAdapter.clearItems()
        pageNo = 0
        viewModel.loadArenaGameList(
            buildRequest(
                gameCycles,
                pageNo,
                10,
                preferenceHelper.getUserId().toInt(),
                gameTypeFilter,
                startDate,
                endDate
            )
        )
        requireView().findViewById<AppCompatTextView>(ViewIds.bo).text =
            "All Games"
        // Rebuilding items restores a single selected entry, so findSelectedItem returns All Games
        // again. It sets gameTypeFilter to All once more, after the request has already gone out.
        setupFilterGameTypeItems()
    }
}
