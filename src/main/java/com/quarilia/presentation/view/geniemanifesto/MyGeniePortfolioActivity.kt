/*
 * Shows a recommended portfolio that arrives in the launching Intent. initView must run first: it
 * sets up the toolbar, reads a RecommendationModel from the "genie" extra and registers the header
 * click listeners, and only then does populateViews read that model to fill count and name labels
 * and build an AllocationAdapter for mutual funds and a StockAdapter for stocks, each in its own
 * RecyclerView. Tapping a section header toggles its ExpandableLayout: expanding swaps in the down
 * arrow and rebuilds that section's adapter from the same model, while collapsing only swaps the
 * arrow back. The SeekBar callbacks are empty.
 */
package com.quarilia.presentation.view.geniemanifesto

import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.createportfolio.CreatePortfolioViewModel
import com.quarilia.presentation.view.createportfolio.adapter.AllocationAdapter
import com.quarilia.presentation.view.createportfolio.adapter.StockAdapter
import com.quarilia.presentation.view.portfolio.detail.RecommendationModel
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.ThemeDateUtils
import net.cachapa.expandablelayout.ExpandableLayout

class MyGeniePortfolioActivity : BaseActivity<CreatePortfolioViewModel>(), View.OnClickListener,
    SeekBar.OnSeekBarChangeListener {

    /**
     * A lateinit property, so reading it before initView assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recommendationModel: RecommendationModel
    private lateinit var genieAdapter: AllocationAdapter
    private lateinit var genieAdapterStocks: StockAdapter
    /**
     * Both amounts start at 0 and nothing in this class reassigns them, so every adapter built
     * here receives a totalValue of 0.
     */
    private var stocksAmount: Long = 0
    private var mfAmount: Long = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_my_genie_portfolio
    }

    /**
     * The counts use safe calls, so a null list makes size.toString() produce "null" and the label
     * "null Mutual Funds"; with four allocations the labels read "4" and "4 Mutual Funds". A
     * missing portfolio name likewise gives "null Risk Portfolio".
     */
    private fun populateViews() {
        findViewById<AppCompatTextView>(ViewIds.text_mutual_funds).text =
            recommendationModel.getAllocations()?.size.toString()
        findViewById<AppCompatTextView>(ViewIds.text_stocks).text =
            recommendationModel.getHoldings()?.size.toString()
        findViewById<AppCompatTextView>(ViewIds.text_mf_count).text =
            "${recommendationModel.getAllocations()?.size} Mutual Funds"
        findViewById<AppCompatTextView>(ViewIds.text_stocks_count).text =
            "${recommendationModel.getHoldings()?.size} Stocks"
        findViewById<AppCompatTextView>(ViewIds.text_portfolio_name).text =
            "${recommendationModel.getSummary()?.getPortfolio()?.name} Risk Portfolio"

        findViewById<RecyclerView>(ViewIds.recycler_mutual_funds).layoutManager = LinearLayoutManager(this)
        // totalAllocation is read right after construction to fill the percentage label, so if it
        // equals 100, the label reads "(100%)".
        genieAdapter = AllocationAdapter(
            allocations = recommendationModel.getAllocations(),
            context = this,
            detailed = true,
            precision = NumberFormatUtils.removeCommas("0").toInt(),
            totalValue = mfAmount
        )
        findViewById<RecyclerView>(ViewIds.recycler_mutual_funds).adapter = genieAdapter
        findViewById<AppCompatTextView>(ViewIds.text_allocation_value).text =
            "(${genieAdapter.totalAllocation}%)"


        findViewById<RecyclerView>(ViewIds.recycler_stocks).layoutManager = LinearLayoutManager(this)
        genieAdapterStocks = StockAdapter(
            stocks = recommendationModel.getHoldings(),
            context = this,
            detailed = true,
            precision = NumberFormatUtils.removeCommas("0").toInt(),
            totalValue = stocksAmount
        )
        findViewById<RecyclerView>(ViewIds.recycler_stocks).adapter = genieAdapterStocks
        // The stock label wraps totalQuantity in the same percent format, and only this method
        // sets it, so rebuilding the adapter in onClick leaves the label unchanged.
        findViewById<AppCompatTextView>(ViewIds.text_allocation_value_stocks).text =
            "(${genieAdapterStocks.totalQuantity}%)"

    }

    private fun setupToolbar() {
        hideActionBar()
        // Casting null to the non-null Toolbar type throws, so childView must exist and contain
        // toolbar_portfolio before this runs.
        val toolbar: Toolbar = childView?.findViewById(R.id.toolbar_portfolio) as Toolbar
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
    }

    override fun initView() {
        setupToolbar()
        recommendationModel = RecommendationModel()
        // The "genie" extra is required: if getParcelable returns null, the non-null cast throws
        // and initView stops before any view is filled.
        val newCaseRequest =
            intent?.extras?.getParcelable<RecommendationModel>("genie") as RecommendationModel
        recommendationModel = newCaseRequest

        findViewById<LinearLayoutCompat>(ViewIds.cl_asset1_allocation).setOnClickListener(this)
        findViewById<LinearLayoutCompat>(ViewIds.cl_asset2_allocation).setOnClickListener(this)

        // Has to come after recommendationModel is assigned, since populateViews reads it for
        // every label and adapter.
        populateViews()

    }

    override fun onClick(v: View?) {

        // A null view matches no branch and nothing happens.
        when (v?.id) {
            R.id.cl_asset1_allocation -> {

                // The expanded state is read from the ExpandableLayout itself, so no separate flag
                // has to be kept in step with it.
                if (!findViewById<ExpandableLayout>(ViewIds.ll_asset1_list).isExpanded) {
                    findViewById<AppCompatImageView>(ViewIds.img_asset1_arrow).setImageDrawable(
                        ThemeDateUtils.resolveDrawable(
                            this, R.attr.downIcon
                        )
                    )
                    findViewById<ExpandableLayout>(ViewIds.ll_asset1_list).expand()
                    // Each expansion attaches a fresh layout manager and a new adapter built from
                    // the current model.
                    findViewById<RecyclerView>(ViewIds.recycler_mutual_funds).layoutManager =
                        LinearLayoutManager(this)
                    // As in populateViews, the allocation list is passed to the adapter as is,
                    // even when it is null.
                    genieAdapter = AllocationAdapter(
                        allocations = recommendationModel.getAllocations(),
                        context = this,
                        detailed = true,
                        precision = NumberFormatUtils.removeCommas("0").toInt(),
                        totalValue = mfAmount
                    )
                    findViewById<RecyclerView>(ViewIds.recycler_mutual_funds).adapter = genieAdapter


                } else {
                    // Collapsing only swaps the icon and hides the layout; the adapter stays
                    // attached to the RecyclerView.
                    findViewById<AppCompatImageView>(ViewIds.img_asset1_arrow).setImageDrawable(
                        ThemeDateUtils.resolveDrawable(
                            this, R.attr.nextIcon
                        )
                    )
                    findViewById<ExpandableLayout>(ViewIds.ll_asset1_list).collapse()

                }
            }
            R.id.cl_asset2_allocation -> {
                // Mirrors the mutual-fund branch for the stock section, using the holdings list
                // and stocksAmount.
                if (!findViewById<ExpandableLayout>(ViewIds.ll_asset2_list).isExpanded) {
                    findViewById<AppCompatImageView>(ViewIds.img_asset2_arrow).setImageDrawable(
                        ThemeDateUtils.resolveDrawable(
                            this, R.attr.downIcon
                        )
                    )
                    findViewById<ExpandableLayout>(ViewIds.ll_asset2_list).expand()
                    findViewById<RecyclerView>(ViewIds.recycler_stocks).layoutManager =
                        LinearLayoutManager(this)
                    genieAdapterStocks = StockAdapter(
                        stocks = recommendationModel.getHoldings(),
                        context = this,
                        detailed = true,
                        precision = NumberFormatUtils.removeCommas("0").toInt(),
                        totalValue = stocksAmount
                    )
                    findViewById<RecyclerView>(ViewIds.recycler_stocks).adapter = genieAdapterStocks


                } else {
                    findViewById<AppCompatImageView>(ViewIds.img_asset2_arrow).setImageDrawable(
                        ThemeDateUtils.resolveDrawable(
                            this, R.attr.nextIcon
                        )
                    )
                    findViewById<ExpandableLayout>(ViewIds.ll_asset2_list).collapse()

                }
            }
        }
    }


    /**
     * All three SeekBar callbacks do nothing, so any SeekBar given this listener leaves the screen
     * unchanged.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
