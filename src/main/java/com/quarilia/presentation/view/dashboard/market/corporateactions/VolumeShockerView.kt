/*
 * Builds a card from home_nested_volume_shocker_item that lists MarketStockItem rows vertically
 * through a GainersAdapter created and attached in init. Callers pass the rows with
 * setVolumeShocker. They wire clicks through setters that forward to the header label, the header
 * type text, the icon or the adapter. Every view property is assigned in init after View.inflate,
 * because the views must exist before findViewById can find them.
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
import com.quarilia.ViewIds
import com.quarilia.presentation.view.dashboard.market.adapters.GainersAdapter
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem

class VolumeShockerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    lateinit var view: View

    var listItems: ArrayList<Any?> = arrayListOf()


    val rv_market_volume_shocker: RecyclerView
    val tvGenieLessonTitle: TextView
    val tvViewAll: TextView
    var adapter: GainersAdapter
    val ivIcon: ImageView

    init {
        // Inflating with this as the root attaches the layout's views to this ConstraintLayout.
        // That is what lets the findViewById calls below find them.
        View.inflate(context, R.layout.home_nested_volume_shocker_item, this)
        rv_market_volume_shocker = findViewById(R.id.rv_market_volume_shocker)
        tvGenieLessonTitle = findViewById(R.id.tv_header_label)
        tvViewAll = findViewById(R.id.tv_header_type)
        ivIcon = findViewById(R.id.ivIcon)
        adapter = GainersAdapter(context)
        rv_market_volume_shocker.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rv_market_volume_shocker.adapter = adapter

    }

    /**
     * A null action leaves any listener already set on that text in place. The view is looked up
     * again on each call instead of being stored.
     */
    fun setClearBitClick(clickAction:((View)-> Unit)?){
        clickAction?.let { action ->
            findViewById<TextView>(ViewIds.clearBitText).setOnClickListener(action)
        }

    }
    fun setHeaderLongClickListener(longClickListener: OnLongClickListener?) {
        tvGenieLessonTitle.setOnLongClickListener(longClickListener)
    }

    override fun setOnClickListener(onClickListener: OnClickListener?) {
        super.setOnClickListener(onClickListener)
    }

    fun setTipsClick(tipsClickListener: OnClickListener?){
        ivIcon.setOnClickListener(tipsClickListener)
    }

    fun setVolumeShocker(mList: ArrayList<MarketStockItem>) {
        adapter.setItems(mList)
    }

    /**
     * As with setClearBitClick, a null action keeps the adapter's current listener instead of
     * clearing it.
     */
    fun setVolumeShockerBottomClick(clickAction:((MarketStockItem)-> Unit)?){
        clickAction?.let { action ->
            adapter.setListener(action)
        }

    }

    fun setVolumeShockerListener(set: OnClickListener?) {
        tvViewAll.setOnClickListener(set)
    }

    fun setVolumeShockerTitle(title: CharSequence) {
        tvGenieLessonTitle.text=title
    }

}
