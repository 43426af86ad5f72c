/*
 * Shows a titled vertical list of active stocks with a header label, a view-all label and a tips
 * icon, all inflated from one layout in the constructor. Rows reach a GainerAdapter through
 * setActiveStocks, and the other setters only hand listeners or the title to child views or the
 * adapter, so they can be called in any order after construction.
 */
package com.quarilia.presentation.view.dashboard.market.corporateactions

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.adapters.GainerAdapter
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem

class ActiveStocksView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    var listItems: ArrayList<Any> = ArrayList()
    /**
     * Holds the last row view passed to the adapter's click callback; reading it before any such
     * callback throws because it is lateinit.
     */
    lateinit var view: View

    val rv_active_stocks: RecyclerView
    val tvGenieLessonTitle: TextView
    val tvViewAll: TextView
    val ivIcon: ImageView

    var adapter: GainerAdapter

    init {
        View.inflate(context, R.layout.home_nested_active_stocks_item, this)
        rv_active_stocks = findViewById(R.id.rv_active_stocks)
        tvGenieLessonTitle = findViewById(R.id.tv_header_label)
        tvViewAll = findViewById(R.id.tv_header_type)
        ivIcon = findViewById(R.id.ivIcon)
        // remembers the row view reported back by the adapter
        adapter = GainerAdapter("ActiveStock", context,  clickListener = { position: MarketStockItem, view: View ->
            this@ActiveStocksView.view = view
        })

        rv_active_stocks.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rv_active_stocks.adapter = adapter
    }

    /**
     * Only the first inner list is shown and the others are ignored, so [[A, B], [C]] displays A
     * and B. An empty outer list makes mList[0] throw IndexOutOfBoundsException.
     */
    fun setActiveStocks(mList: ArrayList<ArrayList<MarketStockItem>>) {
        val list = mList[0]
        adapter.updateStocks(list)
    }

    /**
     * A null lambda is ignored rather than clearing anything, so a listener set earlier stays on
     * the adapter.
     */
    fun setActiveStocksBottomClick(l: ((MarketStockItem) -> Unit)?) {
        if (l != null) {
            adapter.setOnStockClick(l)
        }
    }

    fun setActiveStocksTitle(title: CharSequence) {
        tvGenieLessonTitle.text = title
    }

    fun setMarketActiveStocksListener(listener: OnClickListener?) {
        tvViewAll.setOnClickListener(listener)
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
    }

    fun setHeaderLongClickListener(listener: OnLongClickListener?) {
       tvGenieLessonTitle.setOnLongClickListener(listener)
    }

    fun setTipsClick(listener: OnClickListener?) {
        ivIcon.setOnClickListener(listener)
    }
}
