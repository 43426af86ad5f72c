/*
 * Shows a two-pane market widget: one pane holds six collapsible corporate-action sections
 * (dividends, bonuses, splits, rights, board meetings, AGMs) and the other a short
 * economic-calendar list capped at five events. The host passes data in through
 * setCorporateActionsData and setCalendarData, and wires callbacks for view-all links,
 * company-name taps and searches through the public setters. populateCorporateActions copies the
 * stored model into six item lists and builds a per-row label for each list. It hands both to the
 * CompanyAdapter/TagAdapter pair of each section, then decides which sections show and reopens the
 * dividend section. Every child click goes to onClick, which switches panes, opens or closes
 * sections, runs date pickers, resets the form, or validates it and reports ticker, name and
 * yyyy-MM-dd dates through searchListener.
 */
package com.quarilia.presentation.view.dashboard.market.corporateactions

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.dashboard.market.MarketSummary
import com.quarilia.presentation.view.dashboard.market.calendar.model.EconomicEvent
import com.quarilia.presentation.view.dashboard.market.calendar.model.SearchSelectedItem
import com.quarilia.presentation.view.dashboard.market.adapters.company.CompanyAdapter
import com.quarilia.presentation.view.dashboard.market.adapters.company.TagAdapter
import com.quarilia.presentation.view.dashboard.market.corporateactions2.AnnualGeneralMeeting
import com.quarilia.presentation.view.dashboard.market.corporateactions2.BoardMeeting
import com.quarilia.presentation.view.dashboard.market.corporateactions2.Bonus
import com.quarilia.presentation.view.dashboard.market.corporateactions2.CorporateActions
import com.quarilia.presentation.view.dashboard.market.corporateactions2.Dividend
import com.quarilia.presentation.view.dashboard.market.corporateactions2.Rights
import com.quarilia.presentation.view.dashboard.market.corporateactions2.Split
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.DatePickerHelper
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.text.ViewUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class CorporateActionsCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),View.OnClickListener {

  /**
   * Raw text of the to-date field, read when search is tapped; if either date field is blank, it
   * is set to null together with fromDateText, so formatDateForApi receives null for both.
   */
  private var toDateText:String? = null
    /**
     * Epoch millis of the last to-date picked in the date picker.
     */
    private var toDateMillis: Long = 0
    /**
     * The picked to-date converted by DateFormatUtils.convertSlashDateToIso from the dd/MM/yyyy
     * text the picker writes.
     */
    private var toDate:String?=null
    private var fromDateText:String?=null
    /**
     * Epoch millis of the picked from-date. It stays 0 until a from-date is picked and is handed
     * to the to-date picker as its minimum date.
     */
    private var fromDateMillis: Long = 0
    private var fromDate:String?=null
    /**
     * Holds the tickerId of searchedCompanyData at search time, despite its name, and is sent as
     * the first search argument.
     */
    private var selectedCompanyName : String? = null
    /**
     * Company picked in the host's search flow. setSearchedSelectedItemData sets it and reset
     * replaces it with an empty item; search reads its tickerId and companyName, not the field
     * text.
     */
    private var searchedCompanyData = SearchSelectedItem()
    /**
     * Set to an empty value whenever either date is picked.
     */
    private var searchCompanyName:String?=null
    /**
     * Search callback taking (tickerId, company name, from date, to date), with dates as
     * yyyy-MM-dd or null. Reset invokes it with a null ticker, an empty name and null dates.
     */
    var searchListener: ((String?,String?,String?,String?) -> Unit)? = null
    lateinit var view: View
    /**
     * Latest model given to setCorporateActionsData; while it is null, populateCorporateActions
     * leaves every section untouched.
     */
    private var corporateActionsModel: CorporateActions? = null
    /**
     * Read by initAdapters when it builds each CompanyAdapter and by setCompanyClickListeners
     * afterwards. It is null while init runs, so the adapters created there start without it.
     */
    var mCompanyNameClickListener: ((String) -> Unit)? = null

    // Data lists
    private var dividendItems: MutableList<Dividend> = mutableListOf()
    /**
     * Like dividendItems above, each of these lists is replaced by a fresh copy of the matching
     * model list on every populateCorporateActions run. Their emptiness decides section
     * visibility, no-data texts and view-all links.
     */
    private var bonusItems: MutableList<Bonus> = mutableListOf()
    private var splitItems: MutableList<Split> = mutableListOf()
    private var rightsItems: MutableList<Rights> = mutableListOf()
    private var boardMeetingItems: MutableList<BoardMeeting> = mutableListOf()
    private var agmItems: MutableList<AnnualGeneralMeeting> = mutableListOf()

    var listItems = arrayListOf<Any>()

    lateinit var corporateActionsAdapter: MarketListAdapter

    /**
     * Created by initEconomicCalendarAdapter, which runs in init and on every tap of the
     * economic-calendar toggle, so each tap installs a new instance.
     */
    lateinit var economicCalendarAdapter: EconomicCalendarAdapter

    /**
     * Root of the corporate-actions pane. It is always shown or hidden opposite to
     * ll_economic_calendar_and_view_all_label, which together form the pane switch.
     */
    val ll_new_corporate_action: LinearLayoutCompat

    /**
     * Runs only when a company or both dates are filled. It shows each outer cl_ container only if
     * its list has items, and shows the shared no-data text when all six lists are empty. Example:
     * with two dividends and no other items, only cl_dividend is visible and the shared text is
     * hidden.
     */
    private fun updateSectionVisibility() {
        var isAnySectionVisible = false

        // These cl_ containers are separate views from the section bodies that
        // setSectionVisibilities toggles, so showing or hiding one does not change whether a
        // section is open.
        if (dividendItems.isNotEmpty()) {
            findViewById<ViewGroup>(ViewIds.cl_dividend).visibility = View.VISIBLE
            isAnySectionVisible = true
        } else {
            findViewById<ViewGroup>(ViewIds.cl_dividend).visibility = View.GONE
        }

        if (bonusItems.isNotEmpty()) {
            findViewById<ViewGroup>(ViewIds.cl_bonus).visibility = View.VISIBLE
            isAnySectionVisible = true
        } else {
            findViewById<ViewGroup>(ViewIds.cl_bonus).visibility = View.GONE
        }

        if (splitItems.isNotEmpty()) {
            findViewById<ViewGroup>(ViewIds.cl_splits).visibility = View.VISIBLE
            isAnySectionVisible = true
        } else {
            findViewById<ViewGroup>(ViewIds.cl_splits).visibility = View.GONE
        }

        if (rightsItems.isNotEmpty()) {
            findViewById<ViewGroup>(ViewIds.cl_rights).visibility = View.VISIBLE
            isAnySectionVisible = true
        } else {
            findViewById<ViewGroup>(ViewIds.cl_rights).visibility = View.GONE
        }

        if (boardMeetingItems.isNotEmpty()) {
            findViewById<ViewGroup>(ViewIds.cl_board_meetings).visibility = View.VISIBLE
            isAnySectionVisible = true
        } else {
            findViewById<ViewGroup>(ViewIds.cl_board_meetings).visibility = View.GONE
        }

        if (agmItems.isNotEmpty()) {
            findViewById<ViewGroup>(ViewIds.cl_agms).visibility = View.VISIBLE
            isAnySectionVisible = true
        } else {
            findViewById<ViewGroup>(ViewIds.cl_agms).visibility = View.GONE
        }

        // The flag is still false here only when all six lists were empty.
        if (!isAnySectionVisible) {
            findViewById<TextView>(ViewIds.text_no_data_found_in_any_tab).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(ViewIds.text_no_data_found_in_any_tab).visibility = View.GONE
        }


    }


    //region UI Components
    // Dividend UI
    val rl_dividend: RelativeLayout
    /**
     * Arrow of the dividend header rl_dividend above. It is rotated to -90 degrees when the
     * section is closed and to 0 when it is open.
     */
    val image_arrow_dividend: AppCompatImageView
    /**
     * Body holding the dividend lists. onClick checks whether this view is VISIBLE to decide if
     * the section is currently open.
     */
    val ll_company_and_other_datas_list_dividend: LinearLayoutCompat

    /**
     * View-all link, wired by setDividendViewAll. Whenever the section is opened it is hidden if
     * the section has no items.
     */
    val text_view_all_dividend: AppCompatTextView
    /**
     * Shown in place of the view-all link when the section is opened with no items.
     */
    val text_no_data_found_dividend: AppCompatTextView
    val divider_bottom_view_all_dividend: View
    /**
     * Company-name column, backed by a CompanyAdapter.
     */
    val rv_company_dividend: RecyclerView
    /**
     * Value column, backed by a TagAdapter. It receives the same per-row label list as the company
     * column.
     */
    val rv_other_data_dividend: RecyclerView

    /**
     * Column headers of the section. setTitleLabels writes all three for dividends, splits and
     * rights, but only the first two for bonus, board meetings and AGMs.
     */
    val text_tag1_title_dividend: AppCompatTextView
    val text_tag2_title_dividend: AppCompatTextView
    val text_tag3_title_dividend: AppCompatTextView

    // Bonus UI
    val rl_bonus: RelativeLayout
    /**
     * Bonus fields play the same roles as the dividend ones. onClick also shows the
     * ll_view_all_no_data_found_bonus row when the section opens and hides it when it closes.
     */
    val image_arrow_bonus: AppCompatImageView
    val ll_company_and_other_datas_list_bonus: LinearLayoutCompat

    val text_view_all_bonus: AppCompatTextView
    val text_no_data_found_bonus: AppCompatTextView
    val divider_bottom_view_all_bonus: View
    val rv_company_bonus: RecyclerView
    val rv_other_data_bonus: RecyclerView

    val text_tag1_title_bonus: AppCompatTextView
    val text_tag2_title_bonus: AppCompatTextView
    val text_tag3_title_bonus: AppCompatTextView

    // Splits UI
    val rl_splits: RelativeLayout
    /**
     * Splits fields mirror the dividend ones, plus the ll_view_all_no_data_found_splits row that
     * onClick shows or hides with the section.
     */
    val image_arrow_splits: AppCompatImageView
    val ll_company_and_other_datas_list_splits: LinearLayoutCompat

    val text_view_all_splits: AppCompatTextView
    val text_no_data_found_splits: AppCompatTextView
    val divider_bottom_view_all_splits: View
    val rv_company_splits: RecyclerView
    val rv_other_data_splits: RecyclerView

    /**
     * setTitleLabels sets all three splits titles and forces the second one visible.
     */
    val text_tag1_title_splits: AppCompatTextView
    val text_tag2_title_splits: AppCompatTextView
    val text_tag3_title_splits: AppCompatTextView

    // Rights UI
    val rl_rights: RelativeLayout
    /**
     * Rights fields mirror the dividend ones, plus the ll_view_all_no_data_found_rights row that
     * follows the section's open state.
     */
    val image_arrow_rights: AppCompatImageView
    val ll_company_and_other_datas_list_rights: LinearLayoutCompat

    val text_view_all_rights: AppCompatTextView
    val text_no_data_found_rights: AppCompatTextView
    val divider_bottom_view_all_rights: View
    val rv_company_rights: RecyclerView
    val rv_other_data_rights: RecyclerView

    /**
     * setTitleLabels sets all three rights titles and forces the third one visible.
     */
    val text_tag1_title_rights: AppCompatTextView
    val text_tag2_title_rights: AppCompatTextView
    val text_tag3_title_rights: AppCompatTextView

    // Board Meetings UI
    val rl_board_meetings: RelativeLayout
    /**
     * Board meeting fields mirror the dividend ones, plus the
     * ll_view_all_no_data_found_board_meetings row that follows the section's open state.
     */
    val image_arrow_board_meetings: AppCompatImageView
    val ll_company_and_other_datas_list_board_meetings: LinearLayoutCompat

    val text_view_all_board_meetings: AppCompatTextView
    val text_no_data_found_board_meetings: AppCompatTextView
    val divider_bottom_view_all_board_meetings: View
    val rv_company_board_meetings: RecyclerView
    val rv_other_data_board_meetings: RecyclerView

    val text_tag1_title_board_meetings: AppCompatTextView
    val text_tag2_title_board_meetings: AppCompatTextView
    val text_tag3_title_board_meetings: AppCompatTextView

    // AGMs UI
    val rl_agms: RelativeLayout
    /**
     * AGM fields mirror the dividend ones, plus the ll_view_all_no_data_found_agms row that
     * follows the section's open state.
     */
    val image_arrow_agms: AppCompatImageView
    val ll_company_and_other_datas_list_agms: LinearLayoutCompat

    val text_view_all_agms: AppCompatTextView
    val text_no_data_found_agms: AppCompatTextView
    val divider_bottom_view_all_agms: View
    val rv_company_agms: RecyclerView
    val rv_other_data_agms: RecyclerView

    val text_tag1_title_agms: AppCompatTextView
    val text_tag2_title_agms: AppCompatTextView
    val text_tag3_title_agms: AppCompatTextView



    /**
     * View-all link of the economic-calendar pane, wired by setCalendarViewAllClick.
     */
    val tvViewAll :TextView
    /**
     * Pane toggles. In onClick, the chosen one gets the montserrat_bold tint and the other gets
     * toggle_unselected.
     */
    val rd_corporate_action: RadioButton
    val rd_economic_calendar: RadioButton
    /**
     * List of the economic-calendar pane; initEconomicCalendarAdapter gives it a new adapter each
     * time.
     */
    val recycler_view_eco_calendar: RecyclerView

    val ll_economic_calendar:LinearLayoutCompat


    /**
     * Bound to R.id.tv_header_label and written only by setCalendarTitle.
     */
    val tvGenieLessonTitle:TextView
    //endregion

    // Data lists
    var eventHeadlinesLists = arrayListOf<MarketSummary>()
    /**
     * Like eventHeadlinesLists above, this list keeps at most the first five entries it was given.
     * It is replayed into the new adapter each time its pane is chosen.
     */
    var economicCalendarLists = arrayListOf<EconomicEvent>()

    // Adapters
    lateinit var companyAdapterDividend: CompanyAdapter
    /**
     * Each section has one CompanyAdapter and one TagAdapter. initAdapters creates all twelve, and
     * each tap on rd_corporate_action creates them again.
     */
    lateinit var otherDataAdapterDividend: TagAdapter

    lateinit var companyAdapterBonus: CompanyAdapter
    lateinit var otherDataAdapterBonus: TagAdapter

    lateinit var companyAdapterSplits: CompanyAdapter
    lateinit var otherDataAdapterSplits: TagAdapter

    lateinit var companyAdapterRights: CompanyAdapter
    lateinit var otherDataAdapterRights: TagAdapter

    lateinit var companyAdapterBoardMeetings: CompanyAdapter
    lateinit var otherDataAdapterBoardMeetings: TagAdapter

    lateinit var companyAdapterAGMs: CompanyAdapter
    lateinit var otherDataAdapterAGMs: TagAdapter

    /**
     * Order matters here: the layout must be inflated before any findViewById, and the view fields
     * must be assigned before initAdapters and the click wiring use them.
     */
    init {
        // Inflates the layout directly into this view, so every findViewById below searches the
        // inflated children.
        View.inflate(context, R.layout.home_nested_calendar_item, this)
        ll_new_corporate_action = findViewById(R.id.ll_new_corporate_action)
        rl_dividend = findViewById(R.id.rl_dividend)
        image_arrow_dividend = findViewById(R.id.image_arrow_dividend)
        ll_company_and_other_datas_list_dividend = findViewById(R.id.ll_company_and_other_datas_list_dividend)
        text_view_all_dividend = findViewById(R.id.text_view_all_dividend)
        text_no_data_found_dividend = findViewById(R.id.text_no_data_found_dividend)
        divider_bottom_view_all_dividend = findViewById(R.id.divider_bottom_view_all_dividend)
        rv_company_dividend = findViewById(R.id.rv_company_dividend)
        rv_other_data_dividend = findViewById(R.id.rv_other_data_dividend)
        text_tag1_title_dividend = findViewById(R.id.text_tag1_title_dividend)
        text_tag2_title_dividend = findViewById(R.id.text_tag2_title_dividend)
        text_tag3_title_dividend = findViewById(R.id.text_tag3_title_dividend)
        rl_bonus = findViewById(R.id.rl_bonus)
        image_arrow_bonus = findViewById(R.id.image_arrow_bonus)
        ll_company_and_other_datas_list_bonus = findViewById(R.id.ll_company_and_other_datas_list_bonus)
        text_view_all_bonus = findViewById(R.id.text_view_all_bonus)
        text_no_data_found_bonus = findViewById(R.id.text_no_data_found_bonus)
        divider_bottom_view_all_bonus = findViewById(R.id.divider_bottom_view_all_bonus)
        rv_company_bonus = findViewById(R.id.rv_company_bonus)
        rv_other_data_bonus = findViewById(R.id.rv_other_data_bonus)
        text_tag1_title_bonus = findViewById(R.id.text_tag1_title_bonus)
        text_tag2_title_bonus = findViewById(R.id.text_tag2_title_bonus)
        text_tag3_title_bonus = findViewById(R.id.text_tag3_title_bonus)
        rl_splits = findViewById(R.id.rl_splits)
        image_arrow_splits = findViewById(R.id.image_arrow_splits)
        ll_company_and_other_datas_list_splits = findViewById(R.id.ll_company_and_other_datas_list_splits)
        text_view_all_splits = findViewById(R.id.text_view_all_splits)
        text_no_data_found_splits = findViewById(R.id.text_no_data_found_splits)
        divider_bottom_view_all_splits = findViewById(R.id.divider_bottom_view_all_splits)
        rv_company_splits = findViewById(R.id.rv_company_splits)
        rv_other_data_splits = findViewById(R.id.rv_other_data_splits)
        text_tag1_title_splits = findViewById(R.id.text_tag1_title_splits)
        text_tag2_title_splits = findViewById(R.id.text_tag2_title_splits)
        text_tag3_title_splits = findViewById(R.id.text_tag3_title_splits)
        rl_rights = findViewById(R.id.rl_rights)
        image_arrow_rights = findViewById(R.id.image_arrow_rights)
        ll_company_and_other_datas_list_rights = findViewById(R.id.ll_company_and_other_datas_list_rights)
        text_view_all_rights = findViewById(R.id.text_view_all_rights)
        text_no_data_found_rights = findViewById(R.id.text_no_data_found_rights)
        divider_bottom_view_all_rights = findViewById(R.id.divider_bottom_view_all_rights)
        rv_company_rights = findViewById(R.id.rv_company_rights)
        rv_other_data_rights = findViewById(R.id.rv_other_data_rights)
        text_tag1_title_rights = findViewById(R.id.text_tag1_title_rights)
        text_tag2_title_rights = findViewById(R.id.text_tag2_title_rights)
        text_tag3_title_rights = findViewById(R.id.text_tag3_title_rights)
        rl_board_meetings = findViewById(R.id.rl_board_meetings)
        image_arrow_board_meetings = findViewById(R.id.image_arrow_board_meetings)
        ll_company_and_other_datas_list_board_meetings = findViewById(R.id.ll_company_and_other_datas_list_board_meetings)
        text_view_all_board_meetings = findViewById(R.id.text_view_all_board_meetings)
        text_no_data_found_board_meetings = findViewById(R.id.text_no_data_found_board_meetings)
        divider_bottom_view_all_board_meetings = findViewById(R.id.divider_bottom_view_all_board_meetings)
        rv_company_board_meetings = findViewById(R.id.rv_company_board_meetings)
        rv_other_data_board_meetings = findViewById(R.id.rv_other_data_board_meetings)
        text_tag1_title_board_meetings = findViewById(R.id.text_tag1_title_board_meetings)
        text_tag2_title_board_meetings = findViewById(R.id.text_tag2_title_board_meetings)
        text_tag3_title_board_meetings = findViewById(R.id.text_tag3_title_board_meetings)
        rl_agms = findViewById(R.id.rl_agms)
        image_arrow_agms = findViewById(R.id.image_arrow_agms)
        ll_company_and_other_datas_list_agms = findViewById(R.id.ll_company_and_other_datas_list_agms)
        text_view_all_agms = findViewById(R.id.text_view_all_agms)
        text_no_data_found_agms = findViewById(R.id.text_no_data_found_agms)
        divider_bottom_view_all_agms = findViewById(R.id.divider_bottom_view_all_agms)
        rv_company_agms = findViewById(R.id.rv_company_agms)
        rv_other_data_agms = findViewById(R.id.rv_other_data_agms)
        text_tag1_title_agms = findViewById(R.id.text_tag1_title_agms)
        text_tag2_title_agms = findViewById(R.id.text_tag2_title_agms)
        text_tag3_title_agms = findViewById(R.id.text_tag3_title_agms)
        recycler_view_eco_calendar = findViewById(R.id.recycler_view_eco_calendar)
        tvGenieLessonTitle = findViewById(R.id.tv_header_label)
        rd_corporate_action = findViewById(R.id.rd_corporate_action)
        rd_economic_calendar = findViewById(R.id.rd_economic_calendar)
        ll_economic_calendar = findViewById(R.id.ll_economic_calendar)
        tvViewAll = findViewById(R.id.tv_view_all_economic_calendar)

        // The two init calls run back to back; the second leaves the economic pane visible until
        // the simulated toggle tap below switches back.
        initAdapters()
        initEconomicCalendarAdapter()
        rd_corporate_action.setOnClickListener(this)
        rd_economic_calendar.setOnClickListener(this)
        rl_dividend.setOnClickListener(this)
        rl_bonus.setOnClickListener(this)
        rl_splits.setOnClickListener(this)
        rl_rights.setOnClickListener(this)
        rl_board_meetings.setOnClickListener(this)
        rl_agms.setOnClickListener(this)
        findViewById<AppCompatTextView>(ViewIds.edit_from_date).setOnClickListener(this)
        findViewById<AppCompatTextView>(ViewIds.edit_to_date).setOnClickListener(this)
        // Simulates a tap, so onClick runs the corporate-action branch: adapters are rebuilt, the
        // toggles are tinted and the corporate pane is shown. That branch also taps btn_reset, but
        // btn_reset only gets this class as its listener on the next line, so that inner reset
        // does not reach onClick.
        rd_corporate_action.performClick()
        findViewById<AppCompatTextView>(ViewIds.btn_search).setOnClickListener(this)
        findViewById<AppCompatTextView>(ViewIds.btn_reset).setOnClickListener(this)
        // Starts with every per-section no-data text hidden; the section branches of onClick show
        // them when needed.
        hideNoDataTexts()
        setTitleLabels()
        // corporateActionsModel is still null at this point, so this call changes nothing; the
        // sections are filled once setCorporateActionsData supplies a model.
        populateCorporateActions()
        // Clears the date and company fields and the selected company. searchListener is still
        // null here, so nothing is reported to the host yet.
        findViewById<AppCompatTextView>(ViewIds.btn_reset).performClick()
    }

    /** Initializes RecyclerViews & Adapters for corporate actions */
    private fun initAdapters() {
        // show corporate list, hide economic calendar list
        ll_new_corporate_action.visibility = VISIBLE
        // The two panes are exclusive: showing the corporate root always goes with hiding the
        // economic container, and initEconomicCalendarAdapter does the reverse.
        findViewById<LinearLayoutCompat>(ViewIds.ll_economic_calendar_and_view_all_label).visibility = GONE

        // Dividend
        rv_company_dividend.layoutManager = LinearLayoutManager(rv_company_dividend.context, LinearLayoutManager.VERTICAL, false)
        // The listener is captured as it is right now. A listener set later reaches existing
        // adapters only through setCompanyClickListeners.
        companyAdapterDividend = CompanyAdapter(rv_company_dividend.context, mCompanyNameClickListener)
        rv_company_dividend.adapter = companyAdapterDividend

        rv_other_data_dividend.layoutManager = LinearLayoutManager(rv_other_data_dividend.context, LinearLayoutManager.VERTICAL, false)
        // The string given to each TagAdapter is the section key: dividend, bonus, splits, rights,
        // board_meetings or agms. The same keys are used with namesByTab and the set calls in
        // populateCorporateActions.
        otherDataAdapterDividend = TagAdapter(rv_other_data_dividend.context, "dividend")
        rv_other_data_dividend.adapter = otherDataAdapterDividend

        // Bonus
        rv_company_bonus.layoutManager = LinearLayoutManager(rv_company_bonus.context, LinearLayoutManager.VERTICAL, false)
        companyAdapterBonus = CompanyAdapter(rv_company_bonus.context, mCompanyNameClickListener)
        rv_company_bonus.adapter = companyAdapterBonus

        rv_other_data_bonus.layoutManager = LinearLayoutManager(rv_other_data_bonus.context, LinearLayoutManager.VERTICAL, false)
        otherDataAdapterBonus = TagAdapter(rv_other_data_bonus.context, "bonus")
        rv_other_data_bonus.adapter = otherDataAdapterBonus

        // Splits
        rv_company_splits.layoutManager = LinearLayoutManager(rv_company_splits.context, LinearLayoutManager.VERTICAL, false)
        companyAdapterSplits = CompanyAdapter(rv_company_splits.context, mCompanyNameClickListener)
        rv_company_splits.adapter = companyAdapterSplits

        rv_other_data_splits.layoutManager = LinearLayoutManager(rv_other_data_splits.context, LinearLayoutManager.VERTICAL, false)
        otherDataAdapterSplits = TagAdapter(rv_other_data_splits.context, "splits")
        rv_other_data_splits.adapter = otherDataAdapterSplits

        // Rights
        rv_company_rights.layoutManager = LinearLayoutManager(rv_company_rights.context, LinearLayoutManager.VERTICAL, false)
        companyAdapterRights = CompanyAdapter(rv_company_rights.context, mCompanyNameClickListener)
        rv_company_rights.adapter = companyAdapterRights

        rv_other_data_rights.layoutManager = LinearLayoutManager(rv_other_data_rights.context, LinearLayoutManager.VERTICAL, false)
        otherDataAdapterRights = TagAdapter(rv_other_data_rights.context, "rights")
        rv_other_data_rights.adapter = otherDataAdapterRights

        // Board Meetings
        rv_company_board_meetings.layoutManager = LinearLayoutManager(rv_company_board_meetings.context, LinearLayoutManager.VERTICAL, false)
        companyAdapterBoardMeetings = CompanyAdapter(rv_company_board_meetings.context, mCompanyNameClickListener)
        rv_company_board_meetings.adapter = companyAdapterBoardMeetings

        rv_other_data_board_meetings.layoutManager = LinearLayoutManager(rv_other_data_board_meetings.context, LinearLayoutManager.VERTICAL, false)
        otherDataAdapterBoardMeetings = TagAdapter(rv_other_data_board_meetings.context, "board_meetings")
        rv_other_data_board_meetings.adapter = otherDataAdapterBoardMeetings

        // AGMs
        rv_company_agms.layoutManager = LinearLayoutManager(rv_company_agms.context, LinearLayoutManager.VERTICAL, false)
        companyAdapterAGMs = CompanyAdapter(rv_company_agms.context, mCompanyNameClickListener)
        rv_company_agms.adapter = companyAdapterAGMs

        rv_other_data_agms.layoutManager = LinearLayoutManager(rv_other_data_agms.context, LinearLayoutManager.VERTICAL, false)
        otherDataAdapterAGMs = TagAdapter(rv_other_data_agms.context, "agms")
        rv_other_data_agms.adapter = otherDataAdapterAGMs
    }


    /** Initializes the Economic Calendar adapter */
    private fun initEconomicCalendarAdapter() {
        // show economic calendar list, hide corporate list
        findViewById<LinearLayoutCompat>(ViewIds.ll_economic_calendar_and_view_all_label).visibility = VISIBLE
        ll_new_corporate_action.visibility = GONE

        recycler_view_eco_calendar.layoutManager = LinearLayoutManager(recycler_view_eco_calendar.context, LinearLayoutManager.VERTICAL, false)
        // Replaces any previous adapter; setCalendarData then fills the new one.
        economicCalendarAdapter = EconomicCalendarAdapter(recycler_view_eco_calendar.context)
        recycler_view_eco_calendar.adapter = economicCalendarAdapter
    }

    /** Converts a dd/MM/yyyy date to yyyy-MM-dd, or null if it cannot be parsed */
    private fun formatDateForApi(dateStr: String?): String? {
        // A null input gives null, so a missing date is passed on as null instead of failing.
        if (dateStr == null) return null
        // Formatters are built on each call with the default locale and the default lenient
        // parsing. A day of 31 in a 30-day month therefore rolls over to the 1st of the next month
        // instead of throwing. Text that does not start with a dd/MM/yyyy date throws
        // ParseException and the method returns null.
        val inputFormat = SimpleDateFormat("dd/MM/yyyy")
        val outputFormat = SimpleDateFormat("yyyy-MM-dd")
        return try {
            val date = inputFormat.parse(dateStr)
            outputFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }

    /** Reset all arrows to initial state (-90°) and hide all lists */
    private fun resetArrows() {
        // Closes every section: all arrows go back to -90 degrees, and every body, view-all link,
        // divider and no-data text is hidden. Callers then open exactly one section.
        image_arrow_dividend.rotation = -90f
        image_arrow_bonus.rotation = -90f
        image_arrow_splits.rotation = -90f
        image_arrow_rights.rotation = -90f
        image_arrow_board_meetings.rotation = -90f
        image_arrow_agms.rotation = -90f
        setSectionVisibilities(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE)
        hideNoDataTexts()
    }

    /** Validate search inputs (dates/company) and show toasts as needed */
    private fun validateSearchInputs(): Boolean {
        // Rules: a single date without the other is rejected; with neither date a company name is
        // required; with both dates the company is optional. Each failed rule shows its own toast.
        val hasFrom = !TextUtils.isEmpty(findViewById<AppCompatTextView>(ViewIds.edit_from_date).text.toString())
        val hasTo = !TextUtils.isEmpty(findViewById<AppCompatTextView>(ViewIds.edit_to_date).text.toString())
        var isValid = true

        if (hasFrom || hasTo) {
            if (!hasFrom) {
                ViewUtils.showViewToast(this, "Please enter from date")
                isValid = false
            } else if (!hasTo) {
                ViewUtils.showViewToast(this, "Please enter to date")
                isValid = false
            }
        } else {
            // no dates
            val hasCompany = !TextUtils.isEmpty(findViewById<AppCompatTextView>(ViewIds.edit_company).text.toString())
            if (!hasCompany) {
                ViewUtils.showViewToast(this, "Please enter company name or from/to date.")
                isValid = false
            }
        }

        // The date order is checked even when an earlier check failed
        val fromDate = findViewById<AppCompatTextView>(ViewIds.edit_from_date).text.toString()
        val toDate =findViewById<AppCompatTextView>(ViewIds.edit_to_date).text.toString()
        // A true result here rejects the search with the from-after-end message, whatever the
        // checks above decided. It can add a second toast after one of theirs.
        if (DateFormatUtils.isSecondDateAfterFirstSlash(fromDate,toDate)) {
            ViewUtils.showViewToast(this, "From date cannot be after end date.")
            return false
        }

        return isValid
    }

    /** Set visibility of each section in one shot */
    private fun setSectionVisibilities(
        dividendVis: Int,
        bonusVis: Int,
        splitsVis: Int,
        rightsVis: Int,
        boardVis: Int,
        agmsVis: Int
    ) {
        // Dividend
        ll_company_and_other_datas_list_dividend.visibility = dividendVis
        // Body, view-all link and divider of a section always share one value, so a section opens
        // or closes as a unit. No-data texts are left to the callers.
        text_view_all_dividend.visibility = dividendVis
        divider_bottom_view_all_dividend.visibility = dividendVis
        // Bonus
        ll_company_and_other_datas_list_bonus.visibility = bonusVis
        text_view_all_bonus.visibility = bonusVis
        divider_bottom_view_all_bonus.visibility = bonusVis
        // Splits
        ll_company_and_other_datas_list_splits.visibility = splitsVis
        text_view_all_splits.visibility = splitsVis
        divider_bottom_view_all_splits.visibility = splitsVis
        // Rights
        ll_company_and_other_datas_list_rights.visibility = rightsVis
        text_view_all_rights.visibility = rightsVis
        divider_bottom_view_all_rights.visibility = rightsVis
        // Board Meetings
        ll_company_and_other_datas_list_board_meetings.visibility = boardVis
        text_view_all_board_meetings.visibility = boardVis
        divider_bottom_view_all_board_meetings.visibility = boardVis
        // AGMs
        ll_company_and_other_datas_list_agms.visibility = agmsVis
        text_view_all_agms.visibility = agmsVis
        divider_bottom_view_all_agms.visibility = agmsVis
    }

    /** Populate all RecyclerViews and visibility based on UI data */
    private fun populateCorporateActions() {
        // All work is skipped while no model is stored, as during init.
        corporateActionsModel?.let { model ->
            // Initialize lists
            dividendItems = mutableListOf()
            bonusItems = mutableListOf()
            splitItems = mutableListOf()
            rightsItems = mutableListOf()
            boardMeetingItems = mutableListOf()
            agmItems = mutableListOf()

            // Add data to lists
            model.dividends?.let { dividendItems.addAll(it as MutableList<Dividend>) }
            model.bonuses?.let { bonusItems.addAll(it as MutableList<Bonus>) }
            model.splits?.let { splitItems.addAll(it as MutableList<Split>) }
            model.rights?.let { rightsItems.addAll(it as MutableList<Rights>) }
            model.boardMeetings?.let { boardMeetingItems.addAll(it as MutableList<BoardMeeting>) }
            model.annualGeneralMeetings?.let { agmItems.addAll(it as MutableList<AnnualGeneralMeeting>) }

            // Set click listeners for company names
            setCompanyClickListeners()

            // -------- Per row, the longest of its column texts
            val namesByTab = model.toMap()

            // Dividend
            val dividendLabels = dividendItems.map { d: Dividend ->
                pickRow(d.companyName!!, d.xdDate!!, d.value!!.toString())
            }
            // The company adapter and the tag adapter of a section get the same label list, one
            // entry per row. A null in any field read with !! throws out of this method. When
            // called from setCorporateActionsData, that exception is caught and logged, and the
            // adapters of this and later sections are not updated.
            companyAdapterDividend.setItems(namesByTab?.get("dividend"), dividendLabels)
            otherDataAdapterDividend.setDividends(dividendItems, "dividend", dividendLabels)
            // Setting the adapter again after new items makes the RecyclerView discard its current
            // item views and lay the list out again.
            rv_company_dividend.adapter = companyAdapterDividend
            rv_other_data_dividend.adapter = otherDataAdapterDividend

            // Only the dividend section gets its no-data text and view-all link set here; the
            // other sections get theirs when their header is tapped.
            if (dividendItems.size != 0) {
                text_no_data_found_dividend.visibility = View.GONE
                text_view_all_dividend.visibility = View.VISIBLE
            } else {
                text_no_data_found_dividend.visibility = View.VISIBLE
                text_view_all_dividend.visibility = View.GONE
            }

            // Bonus
            val bonusLabels = bonusItems.map { b: Bonus ->
                pickRow(b.companyName!!, b.xbDate!!, b.remarks!!)
            }
            // Bonus labels compare the company name, the ex-bonus date and the remarks.
            companyAdapterBonus.setItems(namesByTab?.get("bonus"), bonusLabels)
            otherDataAdapterBonus.setBonuses(bonusItems, "bonus", bonusLabels)
            rv_company_bonus.adapter = companyAdapterBonus
            rv_other_data_bonus.adapter = otherDataAdapterBonus

            // Splits
            val splitsLabels = splitItems.map { s: Split ->
                val companyName = s.companyName!!
                val xsDate = s.xsDate!!
                val first = if (companyName.length > xsDate.length) companyName else xsDate
                val oldFaceValue = s.oldFaceValue!!.toString()
                if (first.length > oldFaceValue.length) {
                    first
                } else {
                    val newFaceValue = s.newFaceValue!!.toString()
                    if (oldFaceValue.length > newFaceValue.length) oldFaceValue else newFaceValue
                }
            }
            companyAdapterSplits.setItems(namesByTab?.get("splits"), splitsLabels)
            otherDataAdapterSplits.setSplits(splitItems, "splits", splitsLabels)
            rv_company_splits.adapter = companyAdapterSplits
            rv_other_data_splits.adapter = otherDataAdapterSplits

            // Rights
            val rightsLabels = rightsItems.map { r: Rights ->
                val companyName = r.companyName!!
                val xrDate = r.xrDate!!
                val first = if (companyName.length > xrDate.length) companyName else xrDate
                val ratios = r.ratios!!
                if (first.length > ratios.length) {
                    first
                } else {
                    val faceValue = r.faceValueOfferedInstrument!!.toString()
                    if (ratios.length > faceValue.length) ratios else faceValue
                }
            }
            companyAdapterRights.setItems(namesByTab?.get("rights"), rightsLabels)
            otherDataAdapterRights.setRights(rightsItems, "rights", rightsLabels)
            rv_company_rights.adapter = companyAdapterRights
            rv_other_data_rights.adapter = otherDataAdapterRights

            // Board Meetings
            val meetingsLabels = boardMeetingItems.map { bm: BoardMeeting ->
                pickRow(bm.companyName!!, bm.boardMeetDate!!, bm.purpose!!)
            }
            // Board-meeting labels compare the company name, the meeting date and the purpose.
            companyAdapterBoardMeetings.setItems(namesByTab?.get("board_meetings"), meetingsLabels)
            otherDataAdapterBoardMeetings.setBoardMeetings(boardMeetingItems, "board_meetings", meetingsLabels)
            rv_company_board_meetings.adapter = companyAdapterBoardMeetings
            rv_other_data_board_meetings.adapter = otherDataAdapterBoardMeetings

            // AGMs
            val agmLabels = agmItems.map { agm: AnnualGeneralMeeting ->
                pickRow(agm.companyName!!, agm.agmDate!!, agm.remarks!!.ifEmpty { agm.purpose!! })
            }
            // For AGMs the third text is the remarks, or the purpose when the remarks are empty; a
            // null remarks throws before ifEmpty is reached. Only this section also calls
            // notifyDataSetChanged after setting items.
            companyAdapterAGMs.setItems(namesByTab?.get("agms"), agmLabels)
            companyAdapterAGMs.notifyDataSetChanged()
            otherDataAdapterAGMs.setAgms(agmItems, "agms", agmLabels)
            otherDataAdapterAGMs.notifyDataSetChanged()
            rv_company_agms.adapter = companyAdapterAGMs
            rv_other_data_agms.adapter = otherDataAdapterAGMs

            // Section visibility depends on the active search filters
            val companyText = findViewById<AppCompatTextView>(ViewIds.edit_company).text.trim().toString()
            val fromText = findViewById<AppCompatTextView>(ViewIds.edit_from_date).text.trim().toString()
            val toText = findViewById<AppCompatTextView>(ViewIds.edit_to_date).text.trim().toString()

            // Example: company empty, from filled, to empty gives false, so showAllSections runs
            // and all six containers show, including empty ones.
            val shouldUpdate = when {
                companyText.isNotEmpty() -> true
                fromText.isNotEmpty() && toText.isNotEmpty() -> true
                else -> false
            }

            if (shouldUpdate) {
                updateSectionVisibility()
            } else {
                showAllSections()
            }

            // From either state, the dividend branch of onClick leaves dividends open and every
            // other section closed, so each refresh ends on the dividend section.
            rl_dividend.performClick()
        }
    }

    /** Set label texts for all section titles */
    private fun setTitleLabels() {
        // Titles not set here keep whatever text the layout gives them.
        text_tag1_title_dividend.text = "Ex-Dividend"
        text_tag2_title_dividend.text = "Div Value"
        text_tag3_title_dividend.text = "Description"
        text_tag1_title_bonus.text = "Ex-Bonus"
        text_tag2_title_bonus.text = "Description"
        text_tag1_title_splits.text = "Ex-Splits"
        text_tag2_title_splits.text = "Old-FV"
        text_tag3_title_splits.text = "New-FV"
        text_tag2_title_splits.visibility = View.VISIBLE
        text_tag1_title_rights.text = "Ex-Rights"
        text_tag2_title_rights.text = "Ratio"
        text_tag3_title_rights.text = "FV"
        text_tag3_title_rights.visibility = View.VISIBLE
        text_tag1_title_board_meetings.text = "Date"
        text_tag2_title_board_meetings.text = "Purpose"
        text_tag1_title_agms.text = "Date"
        text_tag2_title_agms.text = "Purpose"
    }

    /**
     * Show all sections when no specific filter is applied.
     */
    private fun showAllSections() {
        // Shows every outer container even when its list is empty. An empty section's own no-data
        // text appears once that section is opened.
        findViewById<ViewGroup>(ViewIds.cl_dividend).visibility = View.VISIBLE
        findViewById<ViewGroup>(ViewIds.cl_bonus).visibility = View.VISIBLE
        findViewById<ViewGroup>(ViewIds.cl_splits).visibility = View.VISIBLE
        findViewById<ViewGroup>(ViewIds.cl_rights).visibility = View.VISIBLE
        findViewById<ViewGroup>(ViewIds.cl_board_meetings).visibility = View.VISIBLE
        findViewById<ViewGroup>(ViewIds.cl_agms).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.text_no_data_found_in_any_tab).visibility = View.GONE
    }

    /** Sets click listeners for company name clicks in all adapters */
    private fun setCompanyClickListeners() {
        // A null listener leaves each adapter's current listener in place instead of clearing it.
        if(mCompanyNameClickListener!=null) {
            companyAdapterDividend.setListener(mCompanyNameClickListener)
            companyAdapterBonus.setListener(mCompanyNameClickListener)
            companyAdapterSplits.setListener(mCompanyNameClickListener)
            companyAdapterRights.setListener(mCompanyNameClickListener)
            companyAdapterBoardMeetings.setListener(mCompanyNameClickListener)
            companyAdapterAGMs.setListener(mCompanyNameClickListener)
        }
    }

    /** Hides the "no data found" text of every section */
    fun hideNoDataTexts() {
        // Only the six per-section texts are hidden; the shared text_no_data_found_in_any_tab is
        // left to updateSectionVisibility and showAllSections.
        text_no_data_found_dividend.visibility = View.GONE
        text_no_data_found_bonus.visibility = View.GONE
        text_no_data_found_splits.visibility = View.GONE
        text_no_data_found_rights.visibility = View.GONE
        text_no_data_found_board_meetings.visibility = View.GONE
        text_no_data_found_agms.visibility = View.GONE
    }

    /**
     * Returns the longest of three strings, with ties going to the later argument. Trace: lengths
     * 5, 5, 3 give second, because first is not longer than second and second beats third. Lengths
     * 4, 2, 4 give third, because first beats second but not third.
     */
    private fun pickRow(first: String, second: String, third: String): String =
        if (first.length > second.length) {
            if (first.length > third.length) first else third
        } else {
            if (second.length > third.length) second else third
        }


    /**
     * Unlike the other view-all setters, this one also runs populateCorporateActions. With a model
     * stored, that rebuilds every section and reopens dividends, and any exception it throws is
     * not caught here.
     */
    fun setAgmsViewAll(viewAllAgm: OnClickListener?) {
        text_view_all_agms.setOnClickListener(viewAllAgm)
        populateCorporateActions()
    }

    /**
     * Replaces any earlier listener on the board-meeting view-all link; null removes it.
     */
    fun setBoardMeetingsViewAll(viewAllBoardMeetings: OnClickListener?) {
        text_view_all_board_meetings.setOnClickListener(viewAllBoardMeetings)
    }

    /**
     * Replaces any earlier listener on the bonus view-all link; null removes it.
     */
    fun setBonusViewAll(viewAllBonus: OnClickListener?) {
        text_view_all_bonus.setOnClickListener(viewAllBonus)
    }

    /**
     * Keeps indices 0 to 4, so at most five events reach the adapter, and a null argument changes
     * nothing. When onClick passes economicCalendarLists itself, the field is replaced by a new
     * list before the loop, but the loop reads the old list through data, so the same five events
     * survive.
     */
    fun setCalendarData(data: ArrayList<EconomicEvent>?) {
        if(data!=null) {
            try {
                economicCalendarLists = arrayListOf()
                data.forEachIndexed { index, s ->
                    if (index < 5)
                        economicCalendarLists.add(s)
                }
                economicCalendarAdapter.setItems(economicCalendarLists)
                Logger.logInfo("cal Data ${economicCalendarLists.size}")
            } catch (e: Exception) {
                e.message?.let { Logger.logInfo(it) }
            }
        }
    }

    /**
     * Writes the pane header text shown in tv_header_label.
     */
    fun setCalendarTitle(title: CharSequence) {
        tvGenieLessonTitle.text = title
    }

    /**
     * Wires the economic-calendar view-all link; null removes any earlier listener.
     */
    fun setCalendarViewAllClick(listener: OnClickListener?) {
        tvViewAll.setOnClickListener(listener)
    }

    /**
     * A null argument is ignored, so an existing listener cannot be cleared this way. A non-null
     * one is stored for future adapters and pushed to the current ones at once.
     */
    fun setCompanyNameFromListClick(clickListener: ((String) -> Unit)?) {
        if (clickListener != null) {
            mCompanyNameClickListener = clickListener
            setCompanyClickListeners()
        }
    }


    /**
     * Rewrites the titles, stores the model, then fills the sections. Any exception, such as one
     * from a null field read with !!, is logged if it has a message, and the model stays stored.
     */
    fun setCorporateActionsData(newCorporateActionsModel: CorporateActions) {
        try {
            setTitleLabels()
            corporateActionsModel = newCorporateActionsModel
            populateCorporateActions()
        } catch (e: Exception) {
            e.message?.let { Logger.logInfo(it) }
        }

    }

    /**
     * Replaces any earlier listener on the dividend view-all link; null removes it.
     */
    fun setDividendViewAll(viewAllDividend: OnClickListener?) {
        text_view_all_dividend.setOnClickListener(viewAllDividend)
    }

    /**
     * Same five-item cap and error logging as setCalendarData, but the capped list goes to
     * corporateActionsAdapter.submitItems.
     */
    fun setEventHeadlines(data: ArrayList<MarketSummary>?) {
        if(data!=null) {
            try {
                eventHeadlinesLists = arrayListOf()
                data.forEachIndexed { index, s ->
                    if (index < 5)
                        eventHeadlinesLists.add(s)
                }
                corporateActionsAdapter.submitItems(eventHeadlinesLists)
            } catch (e: Exception) {
                e.message?.let { Logger.logInfo(it) }
            }
        }
    }

    /**
     * Passes the listener straight to ConstraintLayout. The child views keep this class as their
     * own listener regardless.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
    }


    /**
     * Replaces any earlier listener on the rights view-all link; null removes it.
     */
    fun setRightsViewAll(viewAllRights: OnClickListener?) {
        text_view_all_rights.setOnClickListener(viewAllRights)
    }

    /**
     * The host's listener replaces any earlier one on the company field, so tapping the field runs
     * the host's search.
     */
    fun setSearchCompanyEditClick(searchCompanyName: OnClickListener?) {
        findViewById<AppCompatTextView>(ViewIds.edit_company).setOnClickListener(searchCompanyName)
    }

    /**
     * A null argument is ignored, so a stored search callback stays in place.
     */
    fun setSearchCorporateActionClick(searchListener: ((String?, String?, String?, String?) -> Unit)?) {
        if (searchListener != null) {
            this.searchListener = searchListener
        }
    }

    /**
     * Shows the company name in the field and keeps the item, so its tickerId and companyName
     * become the first two search arguments. A null item is ignored.
     */
    fun setSearchedSelectedItemData(searchedSelectedItem: SearchSelectedItem?) {
        if(searchedSelectedItem!=null){
            try {
                findViewById<AppCompatTextView>(ViewIds.edit_company).text=searchedSelectedItem.companyName
                searchedCompanyData = searchedSelectedItem
                searchedSelectedItem.tickerId
                searchedSelectedItem.companyName
            } catch (e: Exception) {
                e.message?.let { Logger.logInfo(it) }
            }

        }


    }

    /**
     * Replaces any earlier listener on the splits view-all link; null removes it.
     */
    fun setSplitsViewAll(viewAllSplits: OnClickListener?) {
        text_view_all_splits.setOnClickListener(viewAllSplits)
    }



    fun setCorporateActionClick(executeAlarmDialog: ((String) -> Unit)?) {
    }

    /**
     * Handles every child registered in init, matched by id; any other id falls through with no
     * effect.
     */
    override  fun onClick(v: View?){
        when(v?.id){
            // Rebuilds the economic adapter, refills it from the cached five events, then tints
            // the toggles. The pane swap at the end repeats what initEconomicCalendarAdapter
            // already did.
            R.id.rd_economic_calendar->{
                initEconomicCalendarAdapter()
                setCalendarData(economicCalendarLists)
                Logger.logInfo("Economic Data "+economicCalendarLists.size)
                rd_corporate_action.backgroundTintList= ColorStateList.valueOf(resources.getColor(R.color.toggle_unselected))
                rd_economic_calendar.backgroundTintList=ColorStateList.valueOf(resources.getColor(R.color.montserrat_bold))
                ll_new_corporate_action.visibility= GONE
                findViewById<LinearLayoutCompat>(ViewIds.ll_economic_calendar_and_view_all_label).visibility= VISIBLE
            }
            // Rebuilds all twelve section adapters and tints the toggles. It ends with a simulated
            // reset, which clears the form and sends a null ticker, an empty name and null dates
            // to searchListener, once that callback is set.
            R.id.rd_corporate_action->{
                initAdapters()
                setEventHeadlines(eventHeadlinesLists)
                Logger.logInfo("Corporate Data "+eventHeadlinesLists.size)
                rd_economic_calendar.backgroundTintList=ColorStateList.valueOf(resources.getColor(R.color.toggle_unselected))
                rd_corporate_action.backgroundTintList=ColorStateList.valueOf(resources.getColor(R.color.montserrat_bold))
                ll_new_corporate_action.visibility= VISIBLE
                findViewById<LinearLayoutCompat>(ViewIds.ll_economic_calendar_and_view_all_label).visibility= GONE
                findViewById<AppCompatTextView>(ViewIds.btn_reset).performClick()
            }
            // Both branches end with dividends open and every other section closed, so tapping an
            // open dividend header does not collapse it. Only the else branch resets the other
            // arrows first.
            R.id.rl_dividend->{
                // toggle dividend section
                if(ll_company_and_other_datas_list_dividend.visibility==View.VISIBLE) {
                    setSectionVisibilities(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE)
                    image_arrow_dividend.rotation = 0f

                    if (dividendItems.size != 0) {
                        text_no_data_found_dividend.visibility = View.GONE
                        text_view_all_dividend.visibility = View.VISIBLE
                    } else {
                        text_no_data_found_dividend.visibility = View.VISIBLE
                        text_view_all_dividend.visibility = View.GONE
                    }
                }
                else{
                    resetArrows()
                    setSectionVisibilities(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE)
                    image_arrow_dividend.rotation=0f
                    if (dividendItems.size != 0) {
                        text_no_data_found_dividend.visibility = View.GONE
                        text_view_all_dividend.visibility = View.VISIBLE
                    } else {
                        text_no_data_found_dividend.visibility = View.VISIBLE
                        text_view_all_dividend.visibility = View.GONE
                    }
                }
            }
            // Tapping an open bonus section closes it and falls back to dividends open with their
            // arrow at 0. Tapping a closed one resets all sections and opens bonus alone, with its
            // no-data text or view-all link chosen by list size.
            R.id.rl_bonus->{
                // toggle bonus section
                if(ll_company_and_other_datas_list_bonus.visibility==View.VISIBLE) {
                    findViewById<LinearLayoutCompat>(ViewIds.ll_view_all_no_data_found_bonus).visibility =  View.GONE
                    setSectionVisibilities(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE)
                    image_arrow_bonus.rotation = -90f
                    image_arrow_dividend.rotation=0f
                    if (dividendItems.size != 0) {
                        text_no_data_found_dividend.visibility = View.GONE
                        text_view_all_dividend.visibility = View.VISIBLE
                    } else {
                        text_no_data_found_dividend.visibility = View.VISIBLE
                        text_view_all_dividend.visibility = View.GONE
                    }
                }
                else{
                    findViewById<LinearLayoutCompat>(ViewIds.ll_view_all_no_data_found_bonus).visibility = View.VISIBLE
                    resetArrows()
                    setSectionVisibilities(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE)
                    image_arrow_bonus.rotation=0f
                    if (bonusItems.size != 0) {
                        text_no_data_found_bonus.visibility = View.GONE
                        text_view_all_bonus.visibility = View.VISIBLE
                    } else {
                        text_no_data_found_bonus.visibility = View.VISIBLE
                        text_view_all_bonus.visibility = View.GONE
                    }
                }
            }
            // Same open and close pattern as bonus, using the splits list and the splits
            // no-data/view-all row.
            R.id.rl_splits->{
                // toggle splits section
                if(ll_company_and_other_datas_list_splits.visibility==View.VISIBLE) {
                    findViewById<LinearLayoutCompat>(ViewIds.ll_view_all_no_data_found_splits).visibility =  View.GONE
                    setSectionVisibilities(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE)
                    image_arrow_splits.rotation = -90f
                    image_arrow_dividend.rotation=0f
                    image_arrow_dividend.rotation=0f
                    if (dividendItems.size != 0) {
                        text_no_data_found_dividend.visibility = View.GONE
                        text_view_all_dividend.visibility = View.VISIBLE
                    } else {
                        text_no_data_found_dividend.visibility = View.VISIBLE
                        text_view_all_dividend.visibility = View.GONE
                    }
                }
                else{
                    resetArrows()
                    findViewById<LinearLayoutCompat>(ViewIds.ll_view_all_no_data_found_splits).visibility =  View.VISIBLE
                    setSectionVisibilities(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE)
                    image_arrow_splits.rotation=0f
                    if (splitItems.size != 0) {
                        text_no_data_found_splits.visibility = View.GONE
                        text_view_all_splits.visibility = View.VISIBLE
                    } else {
                        text_no_data_found_splits.visibility = View.VISIBLE
                        text_view_all_splits.visibility = View.GONE
                    }
                }
            }
            // Same open and close pattern as bonus, using the rights list and the rights
            // no-data/view-all row.
            R.id.rl_rights->{
                // toggle rights section
                if(ll_company_and_other_datas_list_rights.visibility==View.VISIBLE) {
                    findViewById<LinearLayoutCompat>(ViewIds.ll_view_all_no_data_found_rights).visibility =  View.GONE
                    setSectionVisibilities(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE)
                    image_arrow_rights.rotation = -90f
                    image_arrow_dividend.rotation=0f
                    if (dividendItems.size != 0) {
                        text_no_data_found_dividend.visibility = View.GONE
                        text_view_all_dividend.visibility = View.VISIBLE
                    } else {
                        text_no_data_found_dividend.visibility = View.VISIBLE
                        text_view_all_dividend.visibility = View.GONE
                    }
                }
                else{
                    resetArrows()
                    findViewById<LinearLayoutCompat>(ViewIds.ll_view_all_no_data_found_rights).visibility =  View.VISIBLE
                    setSectionVisibilities(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE)
                    image_arrow_rights.rotation=0f
                    if (rightsItems.size != 0) {
                        text_no_data_found_rights.visibility = View.GONE
                        text_view_all_rights.visibility = View.VISIBLE
                    } else {
                        text_no_data_found_rights.visibility = View.VISIBLE
                        text_view_all_rights.visibility = View.GONE
                    }
                }
            }
            // Same open and close pattern as bonus, using the board-meeting list and its
            // no-data/view-all row.
            R.id.rl_board_meetings->{
                // toggle board meetings section
                if(ll_company_and_other_datas_list_board_meetings.visibility==View.VISIBLE) {
                    findViewById<LinearLayoutCompat>(ViewIds.ll_view_all_no_data_found_board_meetings).visibility =  View.GONE
                    setSectionVisibilities(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE)
                    image_arrow_board_meetings.rotation = -90f
                    image_arrow_dividend.rotation=0f
                    if (dividendItems.size != 0) {
                        text_no_data_found_dividend.visibility = View.GONE
                        text_view_all_dividend.visibility = View.VISIBLE
                    } else {
                        text_no_data_found_dividend.visibility = View.VISIBLE
                        text_view_all_dividend.visibility = View.GONE
                    }
                } else{
                    resetArrows()
                    findViewById<LinearLayoutCompat>(ViewIds.ll_view_all_no_data_found_board_meetings).visibility =  View.VISIBLE
                    setSectionVisibilities(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE)
                    image_arrow_board_meetings.rotation=0f
                    if (boardMeetingItems.size != 0) {
                        text_no_data_found_board_meetings.visibility = View.GONE
                        text_view_all_board_meetings.visibility = View.VISIBLE
                    } else {
                        text_no_data_found_board_meetings.visibility = View.VISIBLE
                        text_view_all_board_meetings.visibility = View.GONE
                    }
                }
            }
            // Same open and close pattern as bonus, using the AGM list and its no-data/view-all
            // row.
            R.id.rl_agms->{
                // toggle AGMs section
                if(ll_company_and_other_datas_list_agms.visibility==View.VISIBLE) {
                    findViewById<LinearLayoutCompat>(ViewIds.ll_view_all_no_data_found_agms).visibility =  View.GONE
                    setSectionVisibilities(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE)
                    image_arrow_agms.rotation = -90f
                    image_arrow_dividend.rotation = 0f
                    if (dividendItems.size != 0) {
                        text_no_data_found_dividend.visibility = View.GONE
                        text_view_all_dividend.visibility = View.VISIBLE
                    } else {
                        text_no_data_found_dividend.visibility = View.VISIBLE
                        text_view_all_dividend.visibility = View.GONE
                    }
                }
                else{
                    resetArrows()
                    findViewById<LinearLayoutCompat>(ViewIds.ll_view_all_no_data_found_agms).visibility =  View.VISIBLE
                    setSectionVisibilities(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE)
                    image_arrow_agms.rotation=0f
                    if (agmItems.size != 0) {
                        text_no_data_found_agms.visibility = View.GONE
                        text_view_all_agms.visibility = View.VISIBLE
                    } else {
                        text_no_data_found_agms.visibility = View.VISIBLE
                        text_view_all_agms.visibility = View.GONE
                    }
                }
            }
            R.id.edit_from_date->{
                // The view's context must be a FragmentActivity, or the cast throws
                // ClassCastException. The callback writes the picked day into the field, where
                // validateSearchInputs and search read it back, and stores its ISO form and its
                // millis.
                val datePicker= DatePickerHelper(context as FragmentActivity) {it: DatePickerHelper ->
                    val dateFormat  = SimpleDateFormat(DatePickerHelper.getDatePattern("dd/MM/yyyy"), Locale.getDefault())
                    val dayFormat  = SimpleDateFormat("EEEE")
                    val formattedDate =dateFormat.format(it.calendar.time)
                    // Splitting on "/" expects three parts from the pattern
                    // DatePickerHelper.getDatePattern returns; with fewer, reading date1[2]
                    // throws.
                    val date1 = formattedDate.split("/")
                    fromDate = formattedDate?.let { it1 -> DateFormatUtils.convertSlashDateToIso(it1) }
                    val day: String = date1[0]
                    val month : String = date1[1]
                    val year : String = date1[2]
                    Logger.logInfo("DATE --> $day")
                    Logger.logInfo("MONTH --> $month")
                    Logger.logInfo("YEAR --> $year")
                    fromDateMillis = it.calendar.timeInMillis
                    findViewById<AppCompatTextView>(ViewIds.edit_from_date).text = formattedDate
                    searchCompanyName = ""

                }
                datePicker.show()

            }
            R.id.edit_to_date->{
                // A to-date can only be picked once the from field has text; otherwise a toast
                // asks for the from date first.
                if(!TextUtils.isEmpty(findViewById<AppCompatTextView>(ViewIds.edit_from_date).text.toString())) {
                    val datePicker = DatePickerHelper(context as FragmentActivity) { it: DatePickerHelper ->
                        val dateFormat =
                            SimpleDateFormat(DatePickerHelper.getDatePattern("dd/MM/yyyy"), Locale.getDefault())
                        val dayFormat = SimpleDateFormat("EEEE")
                        val formattedDate = dateFormat.format(it.calendar.time)
                        val date1 = formattedDate.split("/")
                        toDate = formattedDate?.let { DateFormatUtils.convertSlashDateToIso(it) }
                        val day: String = date1[0]
                        val month: String = date1[1]
                        val year: String = date1[2]
                        Logger.logInfo("DATE --> $day")
                        Logger.logInfo("MONTH --> $month")
                        Logger.logInfo("YEAR --> $year")
                        toDateMillis = it.calendar.timeInMillis
                        findViewById<AppCompatTextView>(ViewIds.edit_to_date).text = formattedDate
                        searchCompanyName = ""
                        toDateMillis = it.calendar.timeInMillis
                    }
                    // Passes fromDateMillis as the picker's minimum date, which is 0 if no
                    // from-date was picked in this view.
                    datePicker.showWithMinDate(fromDateMillis)
                } else{
                    ViewUtils.showViewToast(this,"Please enter from date")
                }
            }
            R.id.edit_company->{
                Logger.logInfo("Search")
                bundleOf("From" to "corporate_summary")
            }
            R.id.btn_reset->{
                // The tickerId is cleared and searchedCompanyData is replaced by an empty item, so
                // no company name is kept.
                searchedCompanyData.tickerId=null
                searchedCompanyData = SearchSelectedItem()
                // With all three fields empty, the next search fails validation until a company or
                // both dates are entered again.
                findViewById<AppCompatTextView>(ViewIds.edit_from_date).text = ""
                findViewById<AppCompatTextView>(ViewIds.edit_to_date).text = ""
                findViewById<AppCompatTextView>(ViewIds.edit_company).text = ""
                // Tells the host to reload without filters: a null ticker, an empty name and null
                // dates.
                searchListener?.invoke(null,"",null, null)
            }
            R.id.btn_search->{
                // Both dates or neither: if either field is blank, both become null, so a single
                // date is never sent. Example: from filled and to blank gives null for both, and
                // validateSearchInputs then rejects the search with the to-date toast.
                fromDateText=findViewById<AppCompatTextView>(ViewIds.edit_from_date).text.toString()
                toDateText=findViewById<AppCompatTextView>(ViewIds.edit_to_date).text.toString()
                if (fromDateText.isNullOrBlank() || toDateText.isNullOrBlank()) {
                    fromDateText = null
                    toDateText = null
                }
                // Ticker and name come from searchedCompanyData, which only
                // setSearchedSelectedItemData and reset change, not from the company field's text.
                selectedCompanyName=searchedCompanyData.tickerId
                val companyName=searchedCompanyData.companyName.orEmpty()
                val isInputsValid = validateSearchInputs()

                if (isInputsValid)
                    // The dates go out in yyyy-MM-dd form through formatDateForApi; text it cannot
                    // parse is sent as null.
                    searchListener?.invoke(selectedCompanyName,companyName,formatDateForApi(fromDateText), formatDateForApi(toDateText))
            }
        }
    }

}
