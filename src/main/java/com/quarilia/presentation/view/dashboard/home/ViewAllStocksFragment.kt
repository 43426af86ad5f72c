/*
 * Shows paged stock rows, 20 per request, for the exchange held in exchange, with two radio
 * buttons that choose which list of a summary response is displayed. Rows arrive through two
 * streams: getSummary delivers gainer and loser lists, while _stocksData delivers a plain list.
 * Both streams append to the adapter and advance page. An exchange switch from getSwitchStatus
 * resets page, empties the rows and reloads. Scrolling to the bottom requests the next page, and
 * the value "NSE" is sent as "NSI" by the scroll and switch paths. Tapping a row opens stock
 * detail with symbols derived from the row's RIC.
 */
package com.quarilia.presentation.view.dashboard.home

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem
import com.quarilia.presentation.view.dashboard.market.viewAllStocks.adapter.GainerListAdapter
import com.quarilia.presentation.view.dashboard.market.viewAllStocks.viewmodel.GainersLosersViewModel
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.text.ViewUtils

class ViewAllStocksFragment : BaseFragment<GainersLosersViewModel>(), View.OnClickListener {

    /**
     * Set to true by the first radio button and false by the second. In the summary observer, true
     * selects the gainers list.
     */
    private var isBseSelected = true
    var page = 0
    /**
     * This is the exchange code passed to loadStocks. It starts as "BSE".
     */
    var exchange = "BSE"
    lateinit var adapter: GainerListAdapter

    override fun getLayoutId(): Int = R.layout.fragment_view_stocks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observers exist before initView's performClick sends the first load, so that
        // response is not missed.
        observeStocks()
    }

    override fun initView() {
        // The double-bang throws if the fragment has no activity when initView runs.
        adapter = activity?.let {
            GainerListAdapter(requireContext()) { item, _ ->
                if (item.tickerId == null || TextUtils.isEmpty(item.tickerId)) return@GainerListAdapter
                val bundle = Bundle().apply { putString("From", "active_stocks") }
                val stock = AssetListResponse.AssetItem()
                // Derive the BSE (.BO) and NSE (.NS) symbols from the RIC
                if (item.ric != null && item.ric!!.endsWith(".BO")) {
                    stock.setCategory(item.ric)
                    stock.setAmount(item.ric!!.replace(".BO", ".NS"))
                } else {
                    stock.setAmount(item.ric)
                    stock.setCategory(item.ric?.replace(".NS", ".BO"))
                }
                stock.title = item.tickerId
                bundle.putSerializable("StockDetails", stock)
                // The host activity must be ViewAllStocksMfsActivity, otherwise this cast throws.
                // Its exchange value is sent to the detail screen under the switch key.
                bundle.putString(AppConstants.switchKey, (activity as ViewAllStocksMfsActivity).exchange)
                navigator.openStockDetail(context, bundle)
            }
        }!!

        val recycler = requireView().findViewById<RecyclerView>(R.id.recyl_top_gainers)
        recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recycler.adapter = adapter

        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The list is looked up again here instead of using the callback's recyclerView.
                // Each downward event at the bottom sends a request with the current page, and
                // page advances only when results arrive.
                if (dy > 0 && !requireView().findViewById<RecyclerView>(R.id.recyl_top_gainers).canScrollVertically(1)) {
                    // "NSE" is rewritten to "NSI" before the request, and any code other than
                    // these three sends no request.
                    if (exchange == "NSE" || exchange == "NSI") {
                        exchange = "NSI"
                        viewModel.loadStocks(exchange, page, 20)
                    } else if (exchange == "BSE") {
                        exchange = "BSE"
                        viewModel.loadStocks(exchange, page, 20)
                    }
                }
            }
        })

        requireView().findViewById<AppCompatRadioButton>(R.id.rd_btn_one_selector).setOnClickListener(this)
        requireView().findViewById<AppCompatRadioButton>(R.id.rd_btn_two_selector).setOnClickListener(this)

        // performClick runs onClick for the first button, which selects it, clears the rows and
        // loads page 0.
        requireView().findViewById<AppCompatRadioButton>(R.id.rd_btn_one_selector).performClick()

        setupClearbitLink()
    }

    private fun setupClearbitLink() {
        val linearLayout = requireView().findViewById<LinearLayout>(R.id.ll_clearbit)
        // The link row stays hidden until a non-empty list has been added by the summary observer.
        linearLayout.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_clearbit).setOnClickListener {
            val bundle = Bundle().apply { putString("Clearbit", "https://clearbit.com") }
            navigator.openWebView(context, bundle)
        }
    }

    private fun observeStocks() {
        viewModel.getSummary().observe(this) {
            // Deliveries without data are ignored and leave page unchanged.
            val data = it.data ?: return@observe
            val gainersList = ArrayList<MarketStockItem>()
            val loserList = ArrayList<MarketStockItem>()
            if (data.topGainerModel != null) gainersList.addAll(data.topGainerModel!!)
            if (data.topLooserModel != null) loserList.addAll(data.topLooserModel!!)
            // Page advances on every summary with data, even when both lists are empty. For
            // example, page 0 becomes 1 and nothing is added.
            page += 1
            // When isBseSelected is false, or the gainers list is empty, the losers list is shown
            // if it has any rows.
            if (isBseSelected && gainersList.size > 0) {
                adapter.addItems(gainersList)
                requireView().findViewById<LinearLayout>(R.id.ll_clearbit).visibility = View.VISIBLE
            } else if (loserList.size > 0) {
                adapter.addItems(loserList)
                requireView().findViewById<LinearLayout>(R.id.ll_clearbit).visibility = View.VISIBLE
            }
        }

        viewModel._stocksData.observe(this) {
            // The data is assumed to be an ArrayList of MarketStockItem, and the cast throws
            // otherwise.
            if (it.data != null && (it.data as ArrayList<MarketStockItem>).size > 0) {
                page += 1
                adapter.addItems(it.data)
            }
        }

        viewModel.observeSwitch()
        // An exchange switch clears the rows shown and reloads from the first page.
        viewModel.getSwitchStatus().observe(this) {
            page = 0
            adapter.clearItems()
            // Any value other than "NSE" or "BSE" still clears the rows but reloads nothing.
            if (it.data == "NSE") {
                exchange = "NSI"
                viewModel.loadStocks(exchange, page, 20)
            } else if (it.data == "BSE") {
                exchange = "BSE"
                viewModel.loadStocks(exchange, page, 20)
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == null) return
        // Both branches reset page, restyle the pair of buttons, clear the rows and reload for the
        // current exchange. They differ only in isBseSelected and in which button is highlighted.
        if (v.id == R.id.rd_btn_one_selector) {
            isBseSelected = true
            page = 0
            ViewUtils.setOneToManyRadioSelector(
                requireView().findViewById<AppCompatRadioButton>(R.id.rd_btn_one_selector),
                arrayOf<RadioButton>(requireView().findViewById<AppCompatRadioButton>(R.id.rd_btn_two_selector)),
                preferenceHelper.themeName
            )
            requireView().findViewById<AppCompatRadioButton>(R.id.rd_btn_one_selector)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
            requireView().findViewById<AppCompatRadioButton>(R.id.rd_btn_two_selector)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.montserrat_bold))
            adapter.clearItems()
            // The reload keeps the current exchange, and only an exchange switch changes it.
            viewModel.loadStocks(exchange, page, 20)
        } else if (v.id == R.id.rd_btn_two_selector) {
            isBseSelected = false
            page = 0
            ViewUtils.setOneToManyRadioSelector(
                requireView().findViewById<AppCompatRadioButton>(R.id.rd_btn_two_selector),
                arrayOf<RadioButton>(requireView().findViewById<AppCompatRadioButton>(R.id.rd_btn_one_selector)),
                preferenceHelper.themeName
            )
            requireView().findViewById<AppCompatRadioButton>(R.id.rd_btn_one_selector)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.montserrat_bold))
            requireView().findViewById<AppCompatRadioButton>(R.id.rd_btn_two_selector)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
            adapter.clearItems()
            viewModel.loadStocks(exchange, page, 20)
        }
    }
}
