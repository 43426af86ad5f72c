/*
 * Shows a titled vertical list of top gainers or losers through a GainerAdapter created with the
 * "TopGainerLoser" tag, plus header long-click, view-all and tips hooks. Layout inflation, view
 * lookup and adapter wiring all happen in the constructor, so the setters can be called at any
 * time afterwards. Data reaches the rows only through setGainerLosers.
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

class TopGainersView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    var listItems: ArrayList<Any> = ArrayList()
    /**
     * Set from the adapter's click callback to the clicked row's view; it throws if read before
     * the first such callback.
     */
    lateinit var view: View
    val tvGenieLessonTitle: TextView
    val tvViewAll: TextView
    val rv_top_gainers_loosers: RecyclerView
    val ivIcon: ImageView

    var adapter: GainerAdapter

    init {
        View.inflate(context, R.layout.home_nested_top_gainers_loosers_item, this)
        rv_top_gainers_loosers = findViewById(R.id.rv_top_gainers_loosers)
        tvGenieLessonTitle = findViewById(R.id.tv_header_label)
        tvViewAll = findViewById(R.id.tv_header_type)
        ivIcon = findViewById(R.id.ivIcon)
        // remembers the row view reported back by the adapter
        adapter = GainerAdapter("TopGainerLoser", context,  clickListener = { position: MarketStockItem, view: View ->
            this@TopGainersView.view = view
        })
        rv_top_gainers_loosers.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rv_top_gainers_loosers.adapter = adapter

    }

    fun setGainerLosers(mList: ArrayList<MarketStockItem>) {
        adapter.updateStocks(mList)
    }

    fun setGainersLoosersTitle(title: CharSequence) {
        tvGenieLessonTitle.text = title
    }

    fun setHeaderLongClickListener(listener: OnLongClickListener?) {
        tvGenieLessonTitle.setOnLongClickListener(listener)
    }

    /**
     * Both this method and setTopGainerLooserClick set the listener of the same tvViewAll label,
     * so whichever is called last replaces the other.
     */
    fun setViewAllTopGainerLoserClick(listener: OnClickListener?) {
        tvViewAll.setOnClickListener(listener)
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
    }

    fun setTopGainerLooserClick(listener: OnClickListener?) {
        tvViewAll.setOnClickListener(listener)
    }

    /**
     * Null is ignored, so passing null keeps the previous stock listener rather than removing it.
     */
    fun setTopGainersBottomClick(l: ((MarketStockItem) -> Unit)?) {
        if (l != null) {
            adapter.setOnStockClick(l)
        }
    }

    fun setTipsClick(listener: OnClickListener?) {
        ivIcon.setOnClickListener(listener)
    }
}
