/*
 * A ConstraintLayout section that inflates the home trending stocks layout, shows stocks in a
 * vertical RecyclerView through a GainersLosersAdapter, and wires header, view-all and tips clicks
 * to the host. init inflates the layout, looks up the views, then creates the adapter and attaches
 * it with its layout manager. After construction, the host sets the title and listeners and feeds
 * data through setTopGainerLooserList, which hands both the gainer and the loser lists to the
 * adapter.
 */
package com.quarilia.presentation.view.dashboard.home.models

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.adapters.GainersLosersAdapter
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.TopGainerLooserModel

class TrendingStocksView  @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val rvTrendStocks: RecyclerView
    val tvTrendStocksTitle: TextView
    val tvViewAll: TextView
    val ivIcon: ImageView
    /**
     * Created once in init and attached to rvTrendStocks; every later data update and item click
     * handler goes through this instance.
     */
    var homePfolioTrendStocksAdapter: GainersLosersAdapter

    init {
        View.inflate(context, R.layout.home_nested_trend_stocks_item, this)
        rvTrendStocks = findViewById(R.id.rv_trending_stocks)
        tvTrendStocksTitle = findViewById(R.id.tv_header_label)
        tvViewAll = findViewById(R.id.tv_header_type)
        ivIcon = findViewById(R.id.ivIcon)

        homePfolioTrendStocksAdapter = GainersLosersAdapter(context) { stock, position -> }
        // A vertical, non-reversed LinearLayoutManager lays the stock rows out top to bottom.
        rvTrendStocks.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
        rvTrendStocks.setAdapter(homePfolioTrendStocksAdapter)
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
    }
    /**
     * The long-click handler sits on the title text only, not on the whole section.
     */
    fun setHeaderLongClick(listener: OnLongClickListener?) {
        tvTrendStocksTitle.setOnLongClickListener(listener)
    }

    fun setTrendingStocksTitle(title: CharSequence) {
        tvTrendStocksTitle.setText(title)
    }

    /**
     * tvViewAll is the view with id tv_header_type, so this listener fires on that header text.
     */
    fun setTrendingStocksAllViewListener(listener: OnClickListener?) {
        tvViewAll.setOnClickListener(listener)
    }

    /**
     * A null function is skipped, so any handler set earlier stays on the adapter.
     */
    fun setStockClick(instance: ((MarketStockItem) -> Unit)?) {
        if (instance != null) {
            homePfolioTrendStocksAdapter.setOnItemClickListener(instance)
        }

    }
    fun setTipsClick(listener: OnClickListener?) {
        ivIcon.setOnClickListener(listener)
    }

    /**
     * Reads both lists from the model and passes them to the adapter's updateItems in
     * gainer-then-loser order as ArrayList<MarketStockItem>.
     */
    fun setTopGainerLooserList(gainerLooser: TopGainerLooserModel) {
       var topGainerModel=gainerLooser.topGainerModel
        val topLooserModel=gainerLooser.topLooserModel
       homePfolioTrendStocksAdapter?.updateItems(topGainerModel as ArrayList<MarketStockItem>,topLooserModel as ArrayList<MarketStockItem>)

    }

    fun setTrendingStockList(list: ArrayList<MarketStockItem>?) {
    }
}
