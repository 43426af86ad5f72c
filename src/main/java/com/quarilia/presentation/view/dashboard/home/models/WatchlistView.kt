/*
 * Shows a watchlist header and a vertical RecyclerView backed by PortfolioStockAdapter. init
 * inflates the layout, gives the clear view and the adapter no-op click handlers, and attaches the
 * adapter. The setters then swap in real handlers and pass rows to updateItems.
 */
package com.quarilia.presentation.view.dashboard.home.models

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.dashboard.home.adapter.PortfolioStockAdapter
import com.quarilia.presentation.view.dashboard.home.investments.SectionModel
import com.quarilia.presentation.view.utils.PreferenceHelper
import org.koin.core.KoinComponent
import org.koin.core.inject

class WatchlistView : ConstraintLayout, KoinComponent {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    )

    val mSP: PreferenceHelper by inject()
    val wishlist_recycler_view: RecyclerView
    val tv_header_type: TextView
    var homeGetWatchListAdapter: PortfolioStockAdapter

    init {
        inflate(context, R.layout.activity_watchlist_layout_demo_linear, this)
        wishlist_recycler_view = findViewById(R.id.wishlist_recycler_view)
        tv_header_type = findViewById(R.id.tv_header_type)
        // Attaching even an empty listener makes the view clickable; setClearBitClick replaces it
        // later.
        findViewById<TextView>(ViewIds.tvClearBit).setOnClickListener {}
        homeGetWatchListAdapter =
            PortfolioStockAdapter(context) { sectionModel, view ->

            }
        wishlist_recycler_view.layoutManager = LinearLayoutManager(context)
        wishlist_recycler_view.adapter = homeGetWatchListAdapter
    }

    fun setWatchlistData(watchlistData: ArrayList<SectionModel>) {
        homeGetWatchListAdapter.updateItems(watchlistData)
    }

    /**
     * A null argument is skipped, so the adapter keeps its earlier item handler.
     */
    fun setWatchlistOnClick(clickAction: ((SectionModel) -> Unit)?) {
        clickAction?.let { homeGetWatchListAdapter.setOnItemClick(it) }
    }

    /**
     * The view is looked up again by ViewIds.tvClearBit. A null clickAction leaves the current
     * listener in place, which at first is the empty one set in init.
     */
    fun setClearBitClick(clickAction: ((View) -> Unit)?) {
        clickAction?.let {
            findViewById<TextView>(ViewIds.tvClearBit).setOnClickListener(clickAction)
        }
    }

    /**
     * Unlike the other setters, this one passes null through, which removes the header's listener.
     */
    fun setWatchlistViewAll(clickAction: OnClickListener?) {
        tv_header_type.setOnClickListener(clickAction)
    }
}
