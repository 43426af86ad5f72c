/*
 * Shows a stock's company profile: it asks the StockDetailsViewModel for profile data, then fills
 * the description, name, sector and industry texts, the peer list and the board member grid. Four
 * radio buttons switch between dividend, corporate action, announcement and legal order panels. A
 * click shows its own panel and hides the other three, and the first three buttons also ask the
 * view model to load that panel's data. Results come back through LiveData observers registered in
 * onCreate, which toggle one shared no-data text and scroll the container to the bottom. The
 * adapters those observers write to are lateinit and are created in initView or by clicks, so data
 * must not reach an observer before its adapter exists.
 */
package com.quarilia.presentation.view.stocks.details.companyprofile

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.data.cloud.request.StockCorporateActionRequest
import com.quarilia.data.cloud.request.calendar.EventHeadLinesRequest
import com.quarilia.data.cloud.request.stocks.CompanyProfileRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.market.MarketSummary
import com.quarilia.presentation.view.stocks.details.adapters.AnnouncementAdapter
import com.quarilia.presentation.view.stocks.details.adapters.BoardMemberAdapter
import com.quarilia.presentation.view.stocks.details.adapters.CorporateActionAdapter
import com.quarilia.presentation.view.stocks.details.adapters.DividendDetailAdapter
import com.quarilia.presentation.view.stocks.details.adapters.PeerAdapter
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.text.makeViewGone
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import com.quarilia.presentation.view.utils.text.setOneToManyRadioSelector
import com.quarilia.presentation.view.utils.text.showLongToast

class CompanyProfileFragment() : BaseFragment<StockDetailsViewModel>(), View.OnClickListener {
    // The stock is kept in the arguments, so a fragment the system recreates has it.
    constructor(stockModel: AssetListResponse.AssetItem) : this() { arguments = Bundle().apply { putSerializable("stockModel", stockModel) } }
    /**
     * Read from the arguments on every access. requireArguments throws when no arguments were set,
     * and a missing entry makes the cast to a non-null type throw.
     */
    val stockModel: AssetListResponse.AssetItem get() = requireArguments().getSerializable("stockModel") as AssetListResponse.AssetItem

    /**
     * Holds the profile sections from the last profile response that carried any. updateOfficers
     * copies them into officers.
     */
    private var corporateActions: ArrayList<ProfileSection> = ArrayList()
    /**
     * Last peer list handed to the peer adapter. It is kept by reference, not copied.
     */
    private var peers: ArrayList<PeerQuote> = ArrayList()
    /**
     * A val, so the same list object is cleared and refilled on each profile update and then given
     * to the officer adapter.
     */
    private val officers = ArrayList<ProfileSection>()
    /**
     * Created in initView. Any use before that throws UninitializedPropertyAccessException.
     */
    lateinit var mOfficerAdapter: BoardMemberAdapter
    lateinit var mDividendAdapter: DividendDetailAdapter
    /**
     * Re-created by setupCorporateActionsList on every corporate action click, so it refers to the
     * adapter attached most recently.
     */
    lateinit var mCorporateActionAdapter: CorporateActionAdapter
    /**
     * Created only in the announcement click branch, so marketNewsState results can reach it only
     * after that button has been clicked once.
     */
    lateinit var announcementAdapter: AnnouncementAdapter
    /**
     * Set by the switch observer to "NSE" or "BSE" and forwarded to the next stock detail screen
     * when a peer is tapped. It stays null until the first such event.
     */
    private var exchange: String? = null
    lateinit var mPeersAdapter: PeerAdapter
    /**
     * Passed to the headline request, where null becomes an empty string.
     */
    private var fromDate: String? = null
    private var toDate: String? = null

    /**
     * Maps the arguments onto a new EventHeadLinesRequest. Null dates become empty strings, so
     * from and to are never null; for example, null and null give from = "" and to = "".
     */
    private fun buildEventHeadlinesRequest(
        assetName: String,
        type: String,
        fromDate: String?,
        toDate: String?,
        pageNo: Int,
        pageSize: Int
    ): EventHeadLinesRequest {
        return EventHeadLinesRequest().apply {
            tickerId = assetName
            dayRange = type
            from = fromDate ?: ""
            to = toDate ?: ""
            // The this. prefix targets the request field, because the parameter of the same name
            // would otherwise shadow it.
            this.pageNo = pageNo
            this.pageSize = pageSize
        }
    }

    /**
     * On SUCCESS it toggles the corporate action header against the shared no-data text, puts
     * non-empty lists into the current corporate action adapter, and scrolls to the bottom unless
     * a skip is pending. Every other status is ignored.
     */
    private fun observeCorporateActions() {
        viewModel.corporateActionsLive.observe(
            this, object :
                Observer<ResponseWrapper<List<StockCorporateActionModel>>> {
                override fun onChanged(t: ResponseWrapper<List<StockCorporateActionModel>>) {
                    when (t.status) {
                        ResourceStatus.SUCCESS -> {
                            // data is asserted non-null on SUCCESS, so a null list throws here.
                            if (t.data!!.isEmpty()) {
                                requireView().findViewById<LinearLayoutCompat>(R.id.ll_corp_actions_title)
                                    .makeViewGone()
                                requireView()
                                    .findViewById<AppCompatTextView>(R.id.text_no_data_found)
                                    .makeViewsVisible()
                            } else {
                                requireView().findViewById<LinearLayoutCompat>(R.id.ll_corp_actions_title)
                                    .makeViewsVisible()
                                requireView()
                                    .findViewById<AppCompatTextView>(R.id.text_no_data_found)
                                    .makeViewGone()
                            }
                            // An empty list only hides the header; the adapter keeps whatever rows
                            // it already had.
                            if (t.data!!.isNotEmpty()) {
                                Logger.logInfo("Success")
                                // The cast needs the view model to deliver an ArrayList, or it
                                // throws ClassCastException.
                                mCorporateActionAdapter.replaceItems(t.data as ArrayList<StockCorporateActionModel>)
                            }
                            // post defers the scroll until after the pending layout pass, so
                            // fullScroll measures the container with its new rows.
                            if (!isPendingScroll) {
                                requireView().findViewById<NestedScrollView>(R.id.data_container)
                                    .post {
                                        requireView().findViewById<NestedScrollView>(R.id.data_container)
                                            .fullScroll(View.FOCUS_DOWN)

                                    }

                            } else {
                                // The skip is used up by this one update, so the next update
                                // scrolls again.
                                isPendingScroll = false
                            }

                        }
                        else -> {

                        }
                    }
                }
            }
        )
    }

    /**
     * Listens to corporateActionsState, which requestDividends feeds. It toggles the dividend
     * header against the shared no-data text and handles scrolling the same way
     * observeCorporateActions does.
     */
    private fun observeDividends() {
        viewModel.corporateActionsState.observe(
            this, object :
                Observer<ResponseWrapper<List<StockCorporateActionModel>>> {
                override fun onChanged(t: ResponseWrapper<List<StockCorporateActionModel>>) {
                    when (t.status) {
                        ResourceStatus.SUCCESS -> {
                            if (t.data!!.isEmpty()) {
                                requireView().findViewById<LinearLayoutCompat>(R.id.ll_dividend_title)
                                    .makeViewGone()
                                requireView()
                                    .findViewById<AppCompatTextView>(R.id.text_no_data_found)
                                    .makeViewsVisible()
                            } else {
                                requireView().findViewById<LinearLayoutCompat>(R.id.ll_dividend_title)
                                    .makeViewsVisible()
                                requireView()
                                    .findViewById<AppCompatTextView>(R.id.text_no_data_found)
                                    .makeViewGone()
                            }
                            if (t.data!!.isNotEmpty()) {

                                Logger.logInfo("Success")
                            }
                            if (!isPendingScroll) {
                                requireView().findViewById<NestedScrollView>(R.id.data_container)
                                    .post {
                                        requireView().findViewById<NestedScrollView>(R.id.data_container)
                                            .fullScroll(View.FOCUS_DOWN)
                                    }
                            } else {
                                // isPendingScroll is shared with the corporate action observer, so
                                // whichever update arrives first uses up the skip.
                                isPendingScroll = false
                            }
                        }
                        else -> {

                        }
                    }
                }
            }
        )
    }

    // When set, the next list update skips the scroll to the bottom once.
    private var isPendingScroll = false

    /**
     * The observers use the fragment itself as lifecycle owner, so each is added once per fragment
     * instance and removed when the fragment is destroyed, not when its view is.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeData()
        observeDividends()
        observeCorporateActions()

    }

    /**
     * Sends the purpose flag with the stock title as the symbol, and sends nothing when the title
     * is null. initView reaches it through the dividend button's performClick, passing "Dividend".
     */
    fun requestDividends(purposeFlag: String) {
        val title = stockModel.title
        if (title != null) {
            viewModel.loadCorporateActionsState(
                StockCorporateActionRequest(
                    purposeFlag,
                    title
                )
            )
        }
    }

    /**
     * Requests page 0 with a page size of 10 for the stock's title, with an empty day range.
     * Unlike the other request methods, it asserts the title is non-null and throws if it is
     * missing.
     */
    private fun loadEventHeadlines() {
        val name = stockModel.title!!
        viewModel.loadEventHeadlines(
            buildEventHeadlinesRequest(
                name,
                "",
                fromDate,
                toDate,
                0,
                10
            )
        )
    }

    /**
     * Uses the same null guard as requestDividends but calls loadCorporateActions, a separate view
     * model call from the dividend one.
     */
    private fun requestCorporateActions(purposeFlag: String) {
        val symbolKey = stockModel.title
        if (symbolKey != null) {
            val requestP =
                StockCorporateActionRequest(
                    purposeFlag,
                    symbolKey
                )
            viewModel.loadCorporateActions(requestP)
        }
    }

    /**
     * Runs on every corporate action click, so each click attaches a new adapter and drops the
     * rows the previous one showed.
     */
    private fun setupCorporateActionsList() {
        requireView().findViewById<RecyclerView>(R.id.corporateActions).apply {
            layoutManager = LinearLayoutManager(activity)
            mCorporateActionAdapter =
                CorporateActionAdapter(context)
            adapter = mCorporateActionAdapter
        }
    }

    /**
     * Called once from initView, before the dividend button is clicked programmatically.
     */
    private fun setupDividendList() {
        requireView().findViewById<RecyclerView>(R.id.dividendListItems).apply {
            layoutManager = LinearLayoutManager(activity)
            mDividendAdapter =
                DividendDetailAdapter(context)
            adapter = mDividendAdapter
        }
    }

    /**
     * Copies each profile section's label, heading, value and detail text into new ProfileSection
     * objects and shows them in the board member grid. A null argument keeps the sections from the
     * previous update, which are then rebuilt and shown again.
     */
    private fun updateOfficers(sections: List<ProfileSection>?) {
        sections?.let {
            // The cast needs an ArrayList. The list is held by reference, so later changes to it
            // by its owner show up here.
            corporateActions = it as ArrayList<ProfileSection>
        }
        officers.clear()
        // With no sections, officers is cleared and the adapter is emptied, so no previous rows
        // remain.
        mOfficerAdapter.replaceItems(officers)
        if (corporateActions.size > 0) {
            for (i in corporateActions.indices) {
                val profileSection = ProfileSection()
                val profileDetail = ProfileDetail()
                profileSection.label = corporateActions[i].label
                profileSection.heading = corporateActions[i].heading
                profileSection.value = corporateActions[i].value
                // Every section must have a non-null detail; otherwise the assertion throws and
                // the remaining sections are not added.
                profileDetail.text = corporateActions[i].detail!!.text
                profileSection.detail = profileDetail
                officers.add(profileSection)
                mOfficerAdapter.replaceItems(officers)
            }
        }
    }

    /**
     * A null list leaves the adapter showing the previous peers.
     */
    private fun updatePeers(list: List<PeerQuote>?) {
        list?.let {
            // The cast needs an ArrayList, as in updateOfficers.
            peers = it as ArrayList<PeerQuote>
            mPeersAdapter.replaceItems(peers)
        }
    }

    /**
     * Registers the profile, exchange switch and market news observers. onCreate calls it before
     * the dividend and corporate action observers.
     */
    fun observeData() {
        viewModel.profileState.observe(
            this, object :
                Observer<ResponseWrapper<ProfileInfo>> {
                override fun onChanged(it: ResponseWrapper<ProfileInfo>?) {
                    // A null wrapper or null data leaves the screen unchanged.
                    it?.data?.let { response ->
                        response.ticker?.let {
                            // The ticker text goes into the description view. With no ticker, that
                            // view is hidden instead.
                            requireView().findViewById<AppCompatTextView>(R.id.text_company_description)
                                .makeViewsVisible()
                            requireView().findViewById<TextView>(R.id.text_company_description).text =
                                response.ticker
                        } ?: requireView().findViewById<AppCompatTextView>(R.id.text_company_description)
                            .makeViewGone()
                        // companyName, sector and industry are asserted non-null, so a null value
                        // throws. An empty string shows "-" in place of the value.
                        if (response.companyName!!.isNotEmpty()) {
                            requireView().findViewById<TextView>(R.id.text_bse).text =
                                response.companyName
                        } else {
                            requireView().findViewById<TextView>(R.id.text_bse).text = "-"
                        }
                        if (response.sector!!.isNotEmpty()) {
                            requireView().findViewById<TextView>(R.id.text_nse).text =
                                response.sector
                        } else {
                            requireView().findViewById<TextView>(R.id.text_nse).text = "-"
                        }
                        if (response.industry!!.isNotEmpty()) {
                            requireView().findViewById<TextView>(R.id.text_text_label_isin).text =
                                response.industry
                        } else {
                            requireView().findViewById<TextView>(R.id.text_text_label_isin).text = "-"
                        }
                        // Peers and officers are refreshed after the text fields, from the same
                        // response.
                        updatePeers(response.peers)
                        updateOfficers(response.overview?.sections)
                    }
                }

            })
        // The view model's switch events are started before switchState is observed.
        viewModel.observeSwitchEvents()
        viewModel.switchState.observe(this,
            object : Observer<ResponseWrapper<String>> {
                override fun onChanged(t: ResponseWrapper<String>) {
                    // Null data throws on the assertion. Only "NSE" and "BSE" are acted on; any
                    // other value leaves exchange and the profile untouched.
                    val value = t.data!!

                    if (value == "NSE") {
                        // exchange stores the received value, which a later peer tap forwards.
                        exchange = t.data
                        stockModel.title?.let {
                            viewModel.loadCompanyProfile(
                                CompanyProfileRequest(
                                    it, "BSE"
                                )
                            )
                        }
                    } else if (value == "BSE") {
                        exchange = t.data
                        stockModel.title?.let {
                            viewModel.loadCompanyProfile(
                                CompanyProfileRequest(
                                    it, "BSE"
                                )
                            )
                        }
                    }
                }
            })

        // On ERROR it shows the shared no-data text, hides the announcement panel and shows the
        // message as a toast. On SUCCESS it fills the announcement adapter when the list has rows
        // and then always scrolls to the bottom, without checking isPendingScroll.
        viewModel.marketNewsState.observe(
            this,
            object : Observer<ResponseWrapper<List<MarketSummary>>> {
                override fun onChanged(it: ResponseWrapper<List<MarketSummary>>) {
                    when (it.status) {
                        ResourceStatus.ERROR -> {
                            requireView()
                                .findViewById<AppCompatTextView>(R.id.text_no_data_found)
                                .makeViewsVisible()
                            requireView().findViewById<LinearLayoutCompat>(R.id.ll_announcement)
                                .makeViewGone()
                            // toString turns a null message into the text "null".
                            showLongToast(it.message.toString())
                        }

                        ResourceStatus.SUCCESS -> {
                            Logger.logInfo("Success")
                            // The cast needs a non-null ArrayList. A list with size 0 takes the
                            // else branch and shows the no-data text.
                            if ((it.data as ArrayList<MarketSummary>).size > 0) {
                                announcementAdapter.replaceItems(it.data)
                                requireView()
                                    .findViewById<AppCompatTextView>(R.id.text_no_data_found)
                                    .makeViewGone()
                                requireView()
                                    .findViewById<LinearLayoutCompat>(R.id.ll_announcement)
                                    .makeViewsVisible()
                            } else {
                                requireView()
                                    .findViewById<AppCompatTextView>(R.id.text_no_data_found)
                                    .makeViewsVisible()
                                requireView()
                                    .findViewById<LinearLayoutCompat>(R.id.ll_announcement)
                                    .makeViewGone()
                            }
                            requireView().findViewById<NestedScrollView>(R.id.data_container)
                                .post {
                                    requireView().findViewById<NestedScrollView>(R.id.data_container)
                                        .fullScroll(View.FOCUS_DOWN)
                                }
                        }


                        else -> {}
                    }
                }

            })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_stock_detail_company_profile
    }

    /**
     * Loads the profile for the title, wires the peer list and the board member grid, then clicks
     * the dividend button in code so the dividend panel is selected and requested on first
     * display.
     */
    override fun initView() {
        stockModel.title?.let {
            viewModel.loadCompanyProfile(
                CompanyProfileRequest(
                    it, "BSE"
                )
            )
        }
        // Tapping a peer opens a stock detail screen for that peer's symbol, carrying the current
        // exchange, and then finishes the current activity.
        requireView().findViewById<RecyclerView>(R.id.recyclerview_peers).apply {
            layoutManager = LinearLayoutManager(fragmentContext)
            mPeersAdapter =
                PeerAdapter(fragmentContext!!, "", "") { it ->
                    val bundle = Bundle()
                    bundle.putString("From", "active_stocks")
                    // Only the title is set on the new model, so the opened screen receives the
                    // peer symbol as its title.
                    val model: AssetListResponse.AssetItem = AssetListResponse.AssetItem()
                    model.title = it.symbol
                    bundle.putString(AppConstants.switchKey, exchange)
                    bundle.putSerializable("StockDetails", model)

                    navigator.openStockDetail(fragmentContext, bundle)
                    activity?.finish()
                }
            adapter = mPeersAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerview_board_members)
            .apply {

                // Board members are laid out two per row.
                layoutManager =
                    GridLayoutManager(
                        context,
                        2
                    )
                mOfficerAdapter =
                    BoardMemberAdapter(fragmentContext!!)
                adapter = mOfficerAdapter

            }
        // The dividend adapter must exist before the performClick below triggers the dividend
        // request.
        setupDividendList()
        requireView().findViewById<AppCompatRadioButton>(R.id.rd_btn_dividend)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatRadioButton>(R.id.rd_btn_corp_actions)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatRadioButton>(R.id.rd_btn_announcement)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatRadioButton>(R.id.rd_btn_legal_orders)
            .setOnClickListener(this)
        // performClick runs onClick for the dividend button, so the dividend request and panel
        // switching happen here without user input. The listeners above must be set first, or the
        // click would do nothing.
        requireView().findViewById<AppCompatRadioButton>(R.id.rd_btn_dividend)
            .performClick()


    }

    /**
     * Each branch hides the shared no-data text, marks its own radio button against the other
     * three, and shows its panel while passing the other three panels to makeViewsGone. The
     * dividend, corporate action and announcement branches also send a request.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rd_btn_dividend -> {
                requireView()
                    .findViewById<AppCompatTextView>(R.id.text_no_data_found)
                    .makeViewGone()
                // The request is sent before the panels switch, and the result reaches
                // observeDividends.
                requestDividends("Dividend")
                requireView()
                    .findViewById<LinearLayoutCompat>(R.id.ll_dividend).apply { this.makeViewsVisible() }
                requireView()
                    .findViewById<LinearLayoutCompat>(R.id.ll_corp_actions)
                    .makeViewsGone(
                        requireView().findViewById(R.id.ll_legal_actions),
                        requireView().findViewById(R.id.ll_announcement)
                    )
                // The current theme name from preferenceHelper is passed to the selector along
                // with the three buttons to deselect.
                requireView().findViewById<AppCompatRadioButton>(R.id.rd_btn_dividend)
                    .setOneToManyRadioSelector(
                        arrayOf<RadioButton>(
                            requireView().findViewById(R.id.rd_btn_corp_actions),
                            requireView().findViewById(R.id.rd_btn_announcement),
                            requireView().findViewById(R.id.rd_btn_legal_orders)
                        ),
                        preferenceHelper.getThemeName()
                    )
            }
            R.id.rd_btn_corp_actions -> {
                requireView()
                    .findViewById<AppCompatTextView>(R.id.text_no_data_found)
                    .makeViewGone()
                // Uses the "Corporate" flag; results reach observeCorporateActions through
                // corporateActionsLive.
                requestCorporateActions(
                    "Corporate"
                )
                requireView()
                    .findViewById<AppCompatRadioButton>(R.id.rd_btn_corp_actions)
                    .setOneToManyRadioSelector(
                        arrayOf<RadioButton>(
                            requireView().findViewById(R.id.rd_btn_dividend),
                            requireView().findViewById(R.id.rd_btn_announcement),
                            requireView().findViewById(R.id.rd_btn_legal_orders)
                        ),
                        preferenceHelper.getThemeName()
                    )
                requireView()
                    .findViewById<LinearLayoutCompat>(R.id.ll_corp_actions)
                    .makeViewsVisible()
                requireView()
                    .findViewById<LinearLayoutCompat>(R.id.ll_dividend)
                    .makeViewsGone(
                        requireView().findViewById(R.id.ll_legal_actions),
                        requireView().findViewById(R.id.ll_announcement)
                    )
                // A new adapter is attached on every click, after the request has been sent.
                setupCorporateActionsList()
            }
            R.id.rd_btn_announcement -> {
                requireView().findViewById<AppCompatTextView>(R.id.text_no_data_found).makeViewGone()
                // Requests the first ten headlines, using the dates held in fromDate and toDate.
                loadEventHeadlines()
                requireView()
                    .findViewById<AppCompatRadioButton>(R.id.rd_btn_announcement)
                    .setOneToManyRadioSelector(
                        arrayOf<RadioButton>(
                            requireView().findViewById(R.id.rd_btn_dividend),
                            requireView().findViewById(R.id.rd_btn_corp_actions),
                            requireView().findViewById(R.id.rd_btn_legal_orders)
                        ),
                        preferenceHelper.getThemeName()
                    )
                requireView()
                    .findViewById<LinearLayoutCompat>(R.id.ll_announcement)
                    .makeViewsVisible()
                requireView()
                    .findViewById<LinearLayoutCompat>(R.id.ll_dividend)
                    .makeViewsGone(
                        requireView().findViewById(R.id.ll_corp_actions),
                        requireView().findViewById(R.id.ll_legal_actions)
                    )
                // A new vertical LinearLayoutManager and AnnouncementAdapter are created on every
                // click, replacing any earlier ones.
                requireView().findViewById<RecyclerView>(R.id.rc_announcement).apply {
                    layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
                    announcementAdapter =
                        AnnouncementAdapter(
                            this.context
                        )
                    adapter = announcementAdapter
                }
            }
            // This branch sends no request. It only switches the selection, hides the other three
            // panels and gives the legal order list a layout manager.
            R.id.rd_btn_legal_orders -> {
                requireView()
                    .findViewById<AppCompatTextView>(R.id.text_no_data_found)
                    .makeViewGone()
                requireView().findViewById<AppCompatRadioButton>(R.id.rd_btn_legal_orders)
                    .setOneToManyRadioSelector(
                        arrayOf<RadioButton>(
                            requireView().findViewById(R.id.rd_btn_dividend),
                            requireView().findViewById(R.id.rd_btn_announcement),
                            requireView().findViewById(R.id.rd_btn_corp_actions)
                        ),
                        preferenceHelper.getThemeName()
                    )
                requireView()
                    .findViewById<LinearLayoutCompat>(R.id.ll_dividend)
                    .makeViewsGone(
                        requireView().findViewById(R.id.ll_corp_actions),
                        requireView().findViewById(R.id.ll_announcement)
                    )
                // The legal order list receives a layout manager here but no adapter.
                requireView().findViewById<RecyclerView>(R.id.legal_orders).apply {
                    layoutManager = LinearLayoutManager(fragmentContext)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
