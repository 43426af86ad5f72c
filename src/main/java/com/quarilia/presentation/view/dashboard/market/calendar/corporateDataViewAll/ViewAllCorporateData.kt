/*
 * Shows corporate-action listings in six tabs (dividends, bonus, splits, rights, board meetings,
 * AGMs) and lets the user filter them by company and date range. Intent extras set the ticker,
 * company name, dates and starting tab; initView then draws the search summary, builds the pager
 * and wires every click handler. The user edits the filter in a modify-search panel. The company
 * comes back from a search screen through onActivityResult, and the dates come from picker dialogs
 * as dd/MM/yyyy text. A search converts the dates to yyyy-MM-dd, refreshes the summary and, if
 * validateInputs passes, dispatchDataFetch resets and reloads every attached tab fragment.
 */
package com.quarilia.presentation.view.dashboard.market.calendar.corporateDataViewAll

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.DatePickerHelper
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.TabFragmentAdapter
import com.quarilia.presentation.view.utils.text.ViewUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Acts as its own click listener; onClick dispatches on the clicked view's id.
 */
class ViewAllCorporateData : BaseActivity<CorporateActionsViewModel>(), View.OnClickListener {

    /**
     * The intent carries no extras, so an activity opened this way starts with no ticker or dates,
     * and corpType "" leaves the pager on its first tab.
     */
    companion object Launcher {
        fun createIntent(context: Context): Intent {
            return Intent(context, ViewAllCorporateData::class.java)
        }
    }

    /**
     * Each fragment is built on first access, which happens when setupViewPager adds it to the
     * adapter.
     */
    val dividendsFragment by lazy { DividendsFragment(true) }
    val agmsFragment by lazy { AnnualGeneralMeetingFragment(true) }
    val bonusFragment by lazy { BonusFragment(true) }
    val rightsFragment by lazy { ViewAllRightsFragment(true) }
    val splitsFragment by lazy { ViewAllSplitsFragment(true) }
    val boardMeetingsFragment by lazy { BoardMeetingFragment(true) }
    /**
     * Never reassigned in this file, so it stays 0 and is passed as the first argument of every
     * load call in dispatchDataFetch.
     */
    private var currentPage = 0
    private var companyName: String = ""
    private var selectedCompanyName: String = ""
    /**
     * Matched in setupViewPager to pick the starting tab; any unmatched value keeps tab 0.
     */
    private var corpType = ""
    /**
     * Public, like fromDate and toDate; together they hold the active filter. After a search the
     * dates hold yyyy-MM-dd text or null.
     */
    var ticker: String? = null
    var fromDate: String? = null
    /**
     * Set by the from-date picker and passed as the minimum date to the to-date picker; it is 0L
     * until a from date is picked.
     */
    private var fromDateMillis: Long = 0L
    var toDate: String? = null
    /**
     * Store the DateFormatUtils.convertSlashDateToIso form of the picked dd/MM/yyyy text.
     */
    private var fromDateText: String? = null
    private var toDateText: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_view_all_corporate_data
    }

    override fun initView() {
        // Gives the lateinit property a value even when the event_calendar extra is absent.
        stockItem = AssetListResponse.AssetItem()
        if (intent.hasExtra("event_calendar")) {
            stockItem =
                intent.getSerializableExtra("event_calendar") as AssetListResponse.AssetItem
            // The item's title becomes the ticker; the !! throws if the title is null.
            ticker = stockItem.title!!
            showModifySearch()
            // The item's date field is shown as the company text, which matches how
            // onActivityResult treats a picked item.
            findViewById<AppCompatTextView>(ViewIds.edit_company).text = stockItem.date.toString()
        }

        if (intent.hasExtra("corp_type")) {
            corpType = intent.getStringExtra("corp_type").toString()
        }
        if (intent.hasExtra("corp_ticker")) {
            ticker = intent.getStringExtra("corp_ticker")
            // A missing name defaults to "", so the summary shows empty text next to the ticker.
            companyName = intent.getStringExtra("corp_ticker_name") ?: ""

        }
        if (intent.hasExtra("corp_from")) {
            fromDate = intent.getStringExtra("corp_from")
        }
        if (intent.hasExtra("corp_to")) {
            toDate = intent.getStringExtra("corp_to")
        }
        // Runs before setupViewPager and uses the raw corp_from and corp_to extras, which
        // formatShortDate must be able to parse as yyyy-MM-dd.
        updateSearchSummary(companyName, fromDate, toDate)
        hideGenieBadge()
        hideActionBar()
        // Must come after corp_type is read, because the pager picks its starting tab from
        // corpType.
        setupViewPager()
        findViewById<AppCompatImageView>(ViewIds.ic_close).setOnClickListener(this)
        findViewById<AppCompatTextView>(ViewIds.edit_company).setOnClickListener(this)
        findViewById<AppCompatTextView>(ViewIds.edit_from_date).setOnClickListener(this)
        findViewById<AppCompatTextView>(ViewIds.btn_search).setOnClickListener(this)
        findViewById<AppCompatTextView>(ViewIds.btn_cancel).setOnClickListener(this)
        findViewById<AppCompatTextView>(ViewIds.edit_to_date).setOnClickListener(this)
        findViewById<AppCompatTextView>(ViewIds.text_modify_search).setOnClickListener(this)
        findViewById<AppCompatImageView>(ViewIds.iv_cancel).setOnClickListener(this)
    }

    private lateinit var stockItem: AssetListResponse.AssetItem

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only requestCode 111 paired with resultCode 11110000; any other result is
        // ignored after the super call.
        if (requestCode == 111 && resultCode == 11110000) {
            if (data != null) {
                if (data.hasExtra("bundle_search_item")) {
                    val bundle = data.getBundleExtra("bundle_search_item")
                    // The picked item is read under the same key that edit_company's click passes
                    // as "From" to the company search.
                    val assetItem = bundle?.getSerializable("dion_search_market_view_all")
                    // The cast throws if the bundle is missing or holds nothing under that key.
                    ticker = (assetItem as AssetListResponse.AssetItem).title
                    selectedCompanyName = assetItem.date!!
                    findViewById<AppCompatTextView>(ViewIds.edit_company).text =
                        selectedCompanyName
                    // Keeping the field in step with the edit text lets Modify Search restore the
                    // picked company later.
                    companyName = selectedCompanyName
                }
            }
            // Validation reads the on-screen fields, so it runs with the current inputs even when
            // no item came back.
            if (validateInputs()) {
                dispatchDataFetch()
            }
        }
    }

    private fun setupViewPager() {
        // The order of addFragment calls fixes the page indices used below: Dividends 0, Bonus 1,
        // Splits 2, Rights 3, Board Meetings 4, AGMs 5.
        val viewPagerAdapter = TabFragmentAdapter(this)
        viewPagerAdapter.addFragment(dividendsFragment, "Dividends")
        viewPagerAdapter.addFragment(bonusFragment, "Bonus")
        viewPagerAdapter.addFragment(splitsFragment, "Splits")
        viewPagerAdapter.addFragment(rightsFragment, "Rights")
        viewPagerAdapter.addFragment(boardMeetingsFragment, "Board Meetings")
        viewPagerAdapter.addFragment(agmsFragment, "AGMs")


        val viewPager = findViewById<ViewPager2>(ViewIds.viewPagerCorporateData)
        viewPager.adapter = viewPagerAdapter
        // For example, corpType "rights" selects index 3, the Rights tab. An empty or unknown
        // value leaves the pager on index 0.
        when (corpType) {
            "dividend" -> {
                viewPager.setCurrentItem(0, true)
            }
            "bonus" -> {
                viewPager.setCurrentItem(1, true)
            }
            "splits" -> {
                viewPager.setCurrentItem(2, true)
            }
            "rights" -> {
                viewPager.setCurrentItem(3, true)
            }
            "board_meetings" -> {
                viewPager.setCurrentItem(4, true)
            }
            "agms" -> {
                viewPager.setCurrentItem(5, true)
            }
            else -> {
            }
        }

        // Swiping between pages is turned off.
        viewPager.isUserInputEnabled = false
        val viewLayout = findViewById<TabLayout>(ViewIds.tab_corporate_data)
        viewPagerAdapter.attachTabs(viewLayout, viewPager)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ic_close -> {
                finish()
            }
            R.id.text_modify_search -> {
                // Reopens the edit panel and refills its fields from the stored companyName,
                // fromDate and toDate.
                showModifySearch()
                restoreEditFields(companyName, fromDate, toDate)
            }
            R.id.btn_cancel -> {
                // Ticker and both dates end null before the fetch, so every tab reloads with no
                // filter.
                clearEditFields()
                clearSearchSummary()
                dispatchDataFetch()
            }

            R.id.iv_cancel -> {
                // Only hides the panel; the stored filter and the loaded data are left as they
                // are.
                showViewAll()
            }
            R.id.edit_company -> {
                // The "From" value names the key the search screen's result uses, which
                // onActivityResult reads back.
                val bundle = bundleOf(
                    "From" to "dion_search_market_view_all"
                )

                navigator.openCompanySearch(
                    this,
                    bundle
                )
            }

            R.id.btn_search -> {
                // The date fields hold dd/MM/yyyy text written by the pickers or by
                // restoreEditFields.
                val fromDateUi = findViewById<AppCompatTextView>(ViewIds.edit_from_date).text.toString()
                val toDateUi = findViewById<AppCompatTextView>(ViewIds.edit_to_date).text.toString()
                // This local shadows the field. The field is updated inside updateSearchSummary,
                // and only when ticker is non-null.
                val companyName = findViewById<AppCompatTextView>(ViewIds.edit_company).text.toString()
                // The day, month and year are reordered into yyyy-MM-dd. An empty field makes
                // parse throw, so the stored date becomes null.
                fromDate = fromDateUi.formatApiDate()
                toDate = toDateUi.formatApiDate()

                // The summary is refreshed before validation, so it shows the new values even when
                // the fetch is then refused.
                updateSearchSummary(companyName, fromDate, toDate)
                if (validateInputs()) {
                    dispatchDataFetch()
                }
            }
            R.id.edit_from_date -> {
                // The callback formats the picked day, logs its parts, records its millis as the
                // lower bound for the to-date picker, and writes the text into the field.
                val datePicker = DatePickerHelper(this, callback = { res ->
                    val dateParser = SimpleDateFormat(DatePickerHelper.getDatePattern("dd/MM/yyyy"), Locale.getDefault())
                    val weekDay = SimpleDateFormat("EEEE")
                    val selectedString: String = dateParser.format(res.calendar.time)
                    val selectedDate = selectedString.split("/".toRegex()).toTypedArray()
                    fromDateText = DateFormatUtils.convertSlashDateToIso(selectedString)
                    val date = selectedDate[0]
                    val month = selectedDate[1]
                    val year = selectedDate[2]
                    Logger.logInfo("DATE --> $date")
                    Logger.logInfo("MONTH --> $month")
                    Logger.logInfo("YEAR --> $year")
                    setFromDateMillis(res.calendar.timeInMillis)
                    findViewById<AppCompatTextView>(ViewIds.edit_from_date).text =
                        selectedString
                })
                datePicker.show()
            }

            R.id.edit_to_date -> {
                val datePicker = DatePickerHelper(this, callback = { res ->
                    val dateParser = SimpleDateFormat(DatePickerHelper.getDatePattern("dd/MM/yyyy"), Locale.getDefault())
                    val weekDay = SimpleDateFormat("EEEE")
                    val selectedString: String = dateParser.format(res.calendar.time)
                    val selectedDate = selectedString.split("/".toRegex()).toTypedArray()
                    toDateText = DateFormatUtils.convertSlashDateToIso(selectedString)
                    val date = selectedDate[0]
                    val month = selectedDate[1]
                    val year = selectedDate[2]
                    Logger.logInfo("DATE --> $date")
                    Logger.logInfo("MONTH --> $month")
                    Logger.logInfo("YEAR --> $year")
                    onToDateMillis(res.calendar.timeInMillis)
                    findViewById<AppCompatTextView>(ViewIds.edit_to_date).text =
                        selectedString
                    onToDateMillis(res.calendar.timeInMillis)
                })
                // The to-date picker gets fromDateMillis as its minimum date; that value is 0L
                // until a from date has been picked.
                datePicker.showWithMinDate(fromDateMillis)
            }
        }
    }

    /**
     * Declared as a member extension, so it can only be called inside this class. A null receiver
     * returns null. Text that does not match dd/MM/yyyy prints its stack trace and returns null.
     * Parsing is lenient by default, so out-of-range parts roll over instead of failing.
     */
    fun String?.formatApiDate(): String? {
        this ?: return null
        val inputFormat = SimpleDateFormat("dd/MM/yyyy")
        val outputFormat = SimpleDateFormat("yyyy-MM-dd")
        return try {
            val date = inputFormat.parse(this)
            outputFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Reads the three edit fields as text. The first matching when branch decides. A from date
     * alone asks for a to date, and a to date alone asks for a from date. With all three empty it
     * asks for a company or dates. Any other combination passes.
     */
    private fun validateInputs(): Boolean {
        val fromDateInput = findViewById<AppCompatTextView>(ViewIds.edit_from_date).text.toString()
        val toDateInput = findViewById<AppCompatTextView>(ViewIds.edit_to_date).text.toString()
        val companyNameInput = findViewById<AppCompatTextView>(ViewIds.edit_company).text.toString()
        val initialValidation = when {
            !TextUtils.isEmpty(fromDateInput) && TextUtils.isEmpty(toDateInput) -> {
                ViewUtils.showLongToast(this, "Please enter to date")
                false
            }
            TextUtils.isEmpty(fromDateInput) && !TextUtils.isEmpty(toDateInput) -> {
                ViewUtils.showLongToast(this, "Please enter from date")
                false
            }
            TextUtils.isEmpty(companyNameInput) && TextUtils.isEmpty(fromDateInput) && TextUtils.isEmpty(
                toDateInput
            ) -> {
                ViewUtils.showLongToast(this, "Please enter company name or from/to date.")
                false
            }
            TextUtils.isEmpty(companyNameInput) && !TextUtils.isEmpty(fromDateInput) && TextUtils.isEmpty(
                toDateInput
            ) -> {
                ViewUtils.showLongToast(this, "Please enter company name or from/to date.")
                false
            }
            TextUtils.isEmpty(companyNameInput) && TextUtils.isEmpty(fromDateInput) && !TextUtils.isEmpty(
                toDateInput
            ) -> {
                ViewUtils.showLongToast(this, "Please enter company name or from/to date.")
                false
            }
            else -> {
                true
            }
        }

        // Whenever DateFormatUtils.isSecondDateAfterFirstSlash returns true for the from and to
        // text, it toasts and returns false, whatever the first check decided. Both checks can
        // therefore toast on one call.
        val finalValidation = if (
            DateFormatUtils.isSecondDateAfterFirstSlash(
                fromDateInput,
                toDateInput
            )
        ) {
            ViewUtils.showLongToast(this, "From date cannot be after end date.")
            false
        } else {
            initialValidation
        }

        return finalValidation
    }

    /**
     * With a ticker set, it shows the company name and the Modify Search link, and shows the date
     * line only when both dates are non-null. Without a ticker it shows the date line only if both
     * dates exist, and hides all three views otherwise.
     */
    private fun updateSearchSummary(
        companyNameInput: String,
        fromDateInput: String?,
        toDateInput: String?
    ) {
        when {
            ticker != null -> {
                ViewUtils.makeViewsVisible(findViewById<AppCompatTextView>(ViewIds.text_company_name))
                ViewUtils.makeViewsVisible(findViewById<AppCompatTextView>(ViewIds.text_modify_search))
                findViewById<AppCompatTextView>(ViewIds.text_company_name).text =
                    companyNameInput
                // Reads back the displayed text, so the field matches what the summary shows.
                companyName = findViewById<AppCompatTextView>(ViewIds.text_company_name).text.toString()

                if (fromDateInput != null && toDateInput != null) {
                    ViewUtils.makeViewsVisible(findViewById<AppCompatTextView>(ViewIds.text_modify_search))
                    ViewUtils.makeViewsVisible(findViewById<AppCompatTextView>(ViewIds.text_filter_from))

                    // The line reads "dd MMM yy, dd MMM yy" for from and to, with month names in
                    // the default locale.
                    findViewById<AppCompatTextView>(ViewIds.text_filter_from).text =
                        fromDateInput.formatShortDate() + ", " + toDateInput.formatShortDate()
                } else {
                    ViewUtils.makeViewsGone(findViewById<AppCompatTextView>(ViewIds.text_filter_from))
                }
            }
            // Without a ticker the company name view is left as it was.
            fromDateInput != null && toDateInput != null -> {
                ViewUtils.makeViewsVisible(findViewById<AppCompatTextView>(ViewIds.text_modify_search))
                ViewUtils.makeViewsVisible(findViewById<AppCompatTextView>(ViewIds.text_filter_from))

                findViewById<AppCompatTextView>(ViewIds.text_filter_from).text =
                    fromDateInput.formatShortDate() + ", " + toDateInput.formatShortDate()
            }
            else -> {
                // Reached when there is no ticker and at least one date is null; it hides the
                // company name, the date line and the Modify Search link.
                ViewUtils.makeViewsGone(findViewById<AppCompatTextView>(ViewIds.text_filter_from))
                ViewUtils.makeViewsGone(findViewById<AppCompatTextView>(ViewIds.text_company_name))
                ViewUtils.makeViewsGone(findViewById<AppCompatTextView>(ViewIds.text_modify_search))
            }
        }
    }

    /**
     * The company text is always written. The date fields change only when the fromDate field is
     * non-null; otherwise they keep their current text.
     */
    private fun restoreEditFields(
        companyName: String,
        fromDateInput: String?,
        toDateInput: String?
    ) {
        findViewById<AppCompatTextView>(ViewIds.edit_company).text =
            companyName
        if (fromDate != null) {
            findViewById<AppCompatTextView>(ViewIds.edit_from_date).text =
                fromDateInput.formatDisplayDate()
            findViewById<AppCompatTextView>(ViewIds.edit_to_date).text =
                toDateInput.formatDisplayDate()
        }
    }

    /**
     * The reverse of formatApiDate: yyyy-MM-dd becomes dd/MM/yyyy. Null input and text that fails
     * to parse both return null.
     */
    fun String?.formatDisplayDate(): String? {
        this ?: return null
        val inputFormat = SimpleDateFormat("yyyy-MM-dd")
        val outputFormat = SimpleDateFormat("dd/MM/yyyy")

        return try {
            val date = inputFormat.parse(this)
            outputFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Turns yyyy-MM-dd into "dd MMM yy" for the summary line, and returns null on null or
     * unparsable input.
     */
    fun String?.formatShortDate(): String? {
        this ?: return null
        val inputFormat = SimpleDateFormat("yyyy-MM-dd")
        val outputFormat = SimpleDateFormat("dd MMM yy")

        return try {
            val date = inputFormat.parse(this)
            outputFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }

    fun onToDateMillis(millis: Long) {

    }

    /**
     * Later picks overwrite this bound; nothing here resets it to 0.
     */
    fun setFromDateMillis(millis: Long) {
        fromDateMillis = millis
    }

    /**
     * The edit panel and the view-all header are toggled as a pair, so only one of them is visible
     * at a time.
     */
    private fun showModifySearch() {
        ViewUtils.makeViewsVisible(findViewById<RelativeLayout>(ViewIds.rl_modify_search))
        ViewUtils.makeViewsGone(findViewById<RelativeLayout>(ViewIds.ll_view_all))
    }

    private fun showViewAll() {
        ViewUtils.makeViewsGone(findViewById<RelativeLayout>(ViewIds.rl_modify_search))
        ViewUtils.makeViewsVisible(findViewById<RelativeLayout>(ViewIds.ll_view_all))
    }

    /**
     * Ticker and both dates end null, so the next updateSearchSummary call takes its hide-all
     * branch.
     */
    private fun clearEditFields() {
        companyName = ""
        fromDate = ""
        toDate = ""
        findViewById<AppCompatTextView>(ViewIds.edit_company).text = ""
        findViewById<AppCompatTextView>(ViewIds.edit_from_date).text = ""
        findViewById<AppCompatTextView>(ViewIds.edit_to_date).text = ""
        ticker = null
        fromDate = null
        toDate = null
    }

    /**
     * Clears and hides the company and date summary lines, but leaves the Modify Search link's
     * visibility unchanged.
     */
    private fun clearSearchSummary() {
        findViewById<AppCompatTextView>(ViewIds.text_company_name).text = ""
        findViewById<AppCompatTextView>(ViewIds.text_filter_from).text = ""
        ViewUtils.makeViewsGone(findViewById<AppCompatTextView>(ViewIds.text_company_name))
        ViewUtils.makeViewsGone(findViewById<AppCompatTextView>(ViewIds.text_filter_from))
    }
    /**
     * Empties each adapter and resets its page number before loading, so stale rows are dropped.
     * Only fragments currently added to the fragment manager are reloaded.
     */
    private fun dispatchDataFetch() {
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            if (fragment is DividendsFragment) {
                fragment.otherDataAdapterDividend.clearItems()
                fragment.pageNo = 0
                // currentPage is still 0, so this and every other load call below gets 0 and 20 as
                // its arguments.
                fragment.loadPage(currentPage, 20)
            }
            if (fragment is BonusFragment) {
                fragment.otherDataAdapterBonus.clear()
                fragment.pageNo = 0
                fragment.loadPage(currentPage, 20)
            }
            if (fragment is ViewAllSplitsFragment) {
                fragment.splitsAdapter.clearItems()
                fragment.pageNo = 0
                fragment.loadData(currentPage, 20)
            }
            if (fragment is ViewAllRightsFragment) {
                fragment.rightsAdapter.clearItems()
                fragment.pageNo = 0
                fragment.loadData(currentPage, 20)
            }
            // Board-meeting and AGM fragments reset a field named pagination and reload through
            // refreshFirstPage instead of pageNo and loadPage.
            if (fragment is BoardMeetingFragment) {
                fragment.otherDataAdapterBom.clear()
                fragment.pagination = 0
                fragment.refreshFirstPage(currentPage, 20)
            }
            if (fragment is AnnualGeneralMeetingFragment) {
                fragment.otherDataAdapterAGMs.clear()
                fragment.pagination = 0
                fragment.refreshFirstPage(currentPage, 20)
            }
        }
    }
}
