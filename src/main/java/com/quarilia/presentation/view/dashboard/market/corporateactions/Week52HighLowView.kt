/*
 * Compound view showing a titled vertical list of stocks through a TopGainersAdapter tagged
 * 52WkHighLow, inflated from the same layout as Week52LowView. Header views are bound in init.
 * Callers set the title, show or hide the header pair, attach view-all and icon clicks, and pass
 * stock lists and row-click handlers on to the adapter.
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
import com.quarilia.presentation.view.dashboard.market.adapters.TopGainersAdapter
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem
import com.quarilia.presentation.view.utils.text.setVisibilityAll

class Week52HighLowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)                 : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set only from the adapter callback in init, so reading this lateinit property before that
     * callback runs throws.
     */
    lateinit var view: View

    var listItems: ArrayList<Any> = ArrayList()

    val rv_52_wk_h: RecyclerView
    val tvHeaderLabel: TextView
    val tvHeaderType: TextView
    val ivIcon: ImageView

    var mAdapter: TopGainersAdapter

    init {
        inflate(context, R.layout.home_nested_52wkhigh_low_item, this)
        rv_52_wk_h = findViewById(R.id.rv_52_wk_h)
        tvHeaderLabel = findViewById(R.id.tv_header_label)
        tvHeaderType = findViewById(R.id.tv_header_type)
        ivIcon = findViewById(R.id.ivIcon)

        mAdapter = TopGainersAdapter("52WkHighLow", context) { position, view -> this.view = view }
        rv_52_wk_h.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rv_52_wk_h.adapter = mAdapter
    }

    fun set52WkViewAllListener(listener: OnClickListener?) {
        tvHeaderType.setOnClickListener(listener)
    }

    fun setBottom52weekClick(l: ((MarketStockItem) -> Unit)?) {
        // A null function is skipped and leaves any earlier handler in place, while a non-null one
        // goes to the adapter's setOnItemClickListener.
        l?.let { listener ->
            mAdapter.setOnItemClickListener(listener)
        }
    }

    /**
     * Passes the value, View.VISIBLE by default, to setVisibilityAll on the label together with
     * tvHeaderType.
     */
    fun setHeaderVisibility(visibility: Int = View.VISIBLE) {
        tvHeaderLabel.setVisibilityAll(visibility, tvHeaderType)
    }

    /**
     * Shorthand for setHeaderVisibility with its default argument.
     */
    fun showHeader() {
        setHeaderVisibility()
    }
    fun setHighLow52Week(mList: ArrayList<MarketStockItem>) {
        // Rows come from the adapter's updateItems, unlike the GainerAdapter views, which use
        // updateStocks.
        mAdapter.updateItems(mList)
    }

    fun setLowHighTitle(title: CharSequence) {
        tvHeaderLabel.text=title
    }

    fun setTipsClick(listener: OnClickListener?) {
        ivIcon.setOnClickListener(listener)
    }
}
