/*
 * Compound view for a titled vertical stock list that reuses the 52-week layout and a
 * GainerAdapter tagged 52WkHighLow. Init binds the header views and the list. Callers then set the
 * title and header visibility, attach view-all and icon clicks, and pass stock lists and row-click
 * handlers on to the adapter.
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
import com.quarilia.presentation.view.utils.text.setVisibilityAll

class Week52LowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Set only when the adapter's callback reports a view, so reading this lateinit property
     * before then throws.
     */
    lateinit var view: View
    var listItems: ArrayList<Any> = ArrayList()
    val rv_52_wk_h: RecyclerView
    val tvHeaderLabel: TextView
    val tvHeaderType: TextView
    val ivIcon: ImageView

    var mAdapter: GainerAdapter

    init {
        inflate(context, R.layout.home_nested_52wkhigh_low_item, this)
        rv_52_wk_h = findViewById(R.id.rv_52_wk_h)
        tvHeaderLabel = findViewById(R.id.tv_header_label)
        tvHeaderType = findViewById(R.id.tv_header_type)
        ivIcon = findViewById(R.id.ivIcon)

        // Uses the same tag string as Week52HighLowView but with GainerAdapter, so rows are fed by
        // updateStocks and clicks by setOnStockClick.
        mAdapter = GainerAdapter("52WkHighLow", context) { position, view -> this.view = view }
        rv_52_wk_h.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rv_52_wk_h.adapter = mAdapter
    }

    fun set52WkLowViewAllListener(listener: OnClickListener?) {
        tvHeaderType.setOnClickListener(listener)
    }

    /**
     * Applies the given value, View.VISIBLE unless one is passed, through setVisibilityAll on the
     * label, with tvHeaderType passed along.
     */
    fun setHeaderVisibility(visibility: Int = View.VISIBLE) {
        tvHeaderLabel.setVisibilityAll(visibility, tvHeaderType)
    }

    fun showHeader() {
        setHeaderVisibility()
    }

    fun setLow52Week(mList: ArrayList<MarketStockItem>) {
        mAdapter.updateStocks(mList)
    }

    fun setLow52weekClick(l: ((MarketStockItem) -> Unit)?) {
        // Registers through the same adapter call as setLowBottom52weekClick, and a null function
        // changes nothing.
        l?.let { listener ->
            mAdapter.setOnStockClick(listener)
        }

    }

    fun setLowBottom52weekClick(l: ((MarketStockItem) -> Unit)?) {
        l?.let { listener ->
            mAdapter.setOnStockClick(listener)
        }
    }

    fun setLowTitle(title: CharSequence) {
        tvHeaderLabel.text=title
    }

    fun setTipsClick(listener: OnClickListener?) {
        ivIcon.setOnClickListener(listener)
    }
}
