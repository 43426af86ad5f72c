/*
 * Compound view for a titled vertical stock list backed by a GainerAdapter tagged TopGainerLoser.
 * Its header label, header-type text and icon are looked up once in init. Callers then set the
 * title, attach click and long-click handlers to those views, and push stock lists and row-click
 * handlers through to the adapter.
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

class TopGainersLosersView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Lateinit and assigned only when the adapter calls back with a view, so reading it before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var view: View

    var listItems = ArrayList<Any>()

    val rv_top_gainers_loosers: RecyclerView
    val tvGenieLessonTitle: TextView
    val tvViewAll: TextView
    val ivIcon: ImageView

    var adapter: GainerAdapter

    init {
        inflate(context, R.layout.home_nested_top_gainers_loosers_item, this)
        rv_top_gainers_loosers = findViewById(R.id.rv_top_gainers_loosers)
        tvGenieLessonTitle = findViewById(R.id.tv_header_label)
        tvViewAll = findViewById(R.id.tv_header_type)
        ivIcon = findViewById(R.id.ivIcon)
        // The callback ignores the position and keeps only the reported view.
        adapter = GainerAdapter("TopGainerLoser", context) { position, view -> this.view = view }
        rv_top_gainers_loosers.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rv_top_gainers_loosers.adapter = adapter
    }

    fun setHeaderLongClickListener(listener: OnLongClickListener?) {
        tvGenieLessonTitle.setOnLongClickListener(listener)
    }

    fun setLosersTitle(title: CharSequence) {
        tvGenieLessonTitle.text = title
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
    }

    /**
     * Hands the list straight to the adapter's updateStocks, and this view keeps no reference to
     * it itself.
     */
    fun setSetLosers(mList: ArrayList<MarketStockItem>) {
        adapter.updateStocks(mList)
    }

    fun setTipsClick(listener: OnClickListener?) {
        ivIcon.setOnClickListener(listener)
    }

    /**
     * Shares tvViewAll with setViewAllTopLoserClick, so whichever of the two is called last sets
     * the listener that stays.
     */
    fun setTopLoserClick(listener: OnClickListener?) {
        tvViewAll.setOnClickListener(listener)
    }

    fun setTopLosersBottomClick(l: ((MarketStockItem) -> Unit)?) {
        // A null function is ignored, so any earlier row-click handler on the adapter stays in
        // place.
        l?.let { listener ->
            adapter.setOnStockClick(listener)
        }
    }

    fun setViewAllTopLoserClick(listener: OnClickListener?) {
        tvViewAll.setOnClickListener(listener)
    }
}
