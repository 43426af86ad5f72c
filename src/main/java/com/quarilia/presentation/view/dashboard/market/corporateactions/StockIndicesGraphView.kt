/*
 * Compound view that inflates its layout into itself and lists market index entries in a
 * horizontal RecyclerView. Data and click handlers set from outside go straight to a
 * MarketGraphAdapter created in init, so both setters work at any point after construction.
 */
package com.quarilia.presentation.view.dashboard.market.corporateactions

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.adapters.MarketGraphAdapter
import com.quarilia.presentation.view.dashboard.market.adapters.MarketIndex
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketIndiceDetailsModel

class StockIndicesGraphView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    var listItems: ArrayList<MarketIndex> = ArrayList()
    val rv_graph: RecyclerView
    lateinit var adapter: MarketGraphAdapter

    init {
        inflate(context, R.layout.market_nested_view_bse_graph, this)

        listItems = MarketIndex.getIndices(4)

        rv_graph = findViewById(R.id.rv_graph)
        // The adapter is built with an empty callback, so item clicks reach callers only once
        // setOnGraphClick passes a listener to it.
        adapter = MarketGraphAdapter(context) {}
        rv_graph.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rv_graph.adapter = adapter
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
    }

    fun setOnGraphClick(l: ((MarketIndiceDetailsModel) -> Unit)?) {
        // A null argument is ignored, leaving any earlier listener on the adapter in place.
        l?.let { listener ->
            adapter.setListener(listener)
        }
    }
    fun setStockIndicesList(list: ArrayList<MarketIndiceDetailsModel>?) {
        // Null or empty input is skipped, so the list keeps its previous items instead of being
        // cleared.
        if (list?.isNotEmpty()==true) {
            adapter.setItems(list)
        }
    }
}
