/*
 * Shows a titled vertical list of price-shocker stocks backed by a ShockerAdapter, with a view-all
 * label and a tips icon in the header. The constructor inflates the layout, finds the child views
 * and wires the adapter. After that, setPriceShocker pushes rows, and the other setters only
 * attach listeners or the title to child views.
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
import com.quarilia.presentation.view.dashboard.market.adapters.ShockerAdapter
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem

class PriceShockerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    var listItems: ArrayList<MarketStockItem> = ArrayList()
    lateinit var view: View
    val tvGenieLessonTitle: TextView
    val tvViewAll: TextView
    val rv_market_price_shocker: RecyclerView
    val ivIcon: ImageView

    var adapter: ShockerAdapter

    init {
        View.inflate(context, R.layout.home_nested_price_shocker_item, this)
        rv_market_price_shocker = findViewById(R.id.rv_market_price_shocker)
        tvGenieLessonTitle = findViewById(R.id.tv_header_label)
        tvViewAll = findViewById(R.id.tv_header_type)
        ivIcon = findViewById(R.id.ivIcon)
        adapter = ShockerAdapter(context)

        rv_market_price_shocker.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rv_market_price_shocker.adapter = adapter

    }

    /**
     * Passes the list straight to the adapter's updateItems; listItems is not touched.
     */
    fun setPriceShocker(mList: ArrayList<MarketStockItem>) {
        adapter.updateItems(mList)
    }

    /**
     * A null lambda is ignored, leaving any earlier item listener in place on the adapter.
     */
    fun setPriceShockerBottomClick(l: ((MarketStockItem) -> Unit)?) {
        if (l != null) {
            adapter.setOnItemClickListener(l)
        }
    }

    /**
     * The view-all listener goes on the header's tv_header_type label, not on the whole view.
     */
    fun setPriceShockerListener(listener: OnClickListener?) {
        tvViewAll.setOnClickListener(listener)
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
    }

    fun setPriceShockerTitle(title: CharSequence) {
        tvGenieLessonTitle.text = title
    }

    fun setTipsClick(listener: OnClickListener?) {
        ivIcon.setOnClickListener(listener)
    }
}
