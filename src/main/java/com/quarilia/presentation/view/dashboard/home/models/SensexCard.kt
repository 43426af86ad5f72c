/*
 * Shows market index entries in a horizontal RecyclerView, with a header label, a header-type text
 * that takes a "view all" listener, and a market status block. The SensexAdapter is created in
 * init. Callers push items with setStockIndicesList and register item taps with
 * setSensexItemClickListener, both of which go to that adapter. The visibility helpers for the
 * header and the status block default to View.VISIBLE, which the show methods rely on.
 */
package com.quarilia.presentation.view.dashboard.home.models

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.home.adapter.SensexAdapter
import com.quarilia.presentation.view.dashboard.home.investments.IndiceDetailsModel
import com.quarilia.presentation.view.utils.text.ViewUtils

class SensexCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val headerRecycler: RecyclerView
    private val headerLabel: TextView
    private val headerType: TextView
    private val marketStatusLayout: LinearLayout
    /**
     * This is public and mutable, but reassigning it does not attach the new adapter to
     * headerRecycler, which keeps the one set in init.
     */
    var homePfolioHeaderAdapter: SensexAdapter

    init {
        // Inflate the card layout
        inflate(context, R.layout.home_nested_sensex_item, this)

        // Find views using findViewById
        headerRecycler = findViewById(R.id.rv_home_header)
        headerLabel = findViewById(R.id.tv_header_label)
        headerType = findViewById(R.id.tv_header_type)
        marketStatusLayout = findViewById(R.id.ll_close)

        homePfolioHeaderAdapter = SensexAdapter(context)
        headerRecycler.setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
        headerRecycler.setAdapter(homePfolioHeaderAdapter)
    }

    fun getRvHeader(): RecyclerView {
        return headerRecycler
    }

    fun getTvHeaderLabel(): TextView {
        return headerLabel
    }

    fun getTvHeaderType(): TextView {
        return headerType
    }

    /**
     * This returns the same ll_close layout whose visibility setMarketStatusVisibility changes.
     */
    fun getLl_close(): LinearLayout {
        return marketStatusLayout
    }

    fun setContainerColor(color: Int) {
        // Only the index list is passed to ViewUtils together with the color; the card root is
        // not.
        ViewUtils.setBackgroundResources(headerRecycler, color, headerRecycler)
    }

    fun setHeaderVisibility(visibility: Int = View.VISIBLE) {
        ViewUtils.setVisibilityAll(headerLabel, visibility, headerType)
    }

    fun showHeader() {
        setHeaderVisibility()
    }

    /**
     * A null listener is skipped, so any earlier listener stays on headerType. The "view all" tap
     * lives on the header type text, not on the label.
     */
    fun setIndicesViewAll(listener: OnClickListener?) {
        if (listener != null) {
            headerType.setOnClickListener(listener)
        }
    }

    /**
     * Only marketStatusLayout is passed to ViewUtils.setVisibilityAll. The default of VISIBLE is
     * what showMarketStatus uses.
     */
    fun setMarketStatusVisibility(visibility: Int = View.VISIBLE) {
        ViewUtils.setVisibilityAll(marketStatusLayout, visibility)
    }

    fun showMarketStatus() {
        setMarketStatusVisibility()
    }

    /**
     * Null is ignored, so an item-click listener set earlier remains on the adapter.
     */
    fun setSensexItemClickListener(listener: ((IndiceDetailsModel) -> Unit)?) {
        if (listener != null) {
            homePfolioHeaderAdapter.setOnItemClickListener(listener)
        }
    }

    /**
     * Both a null list and an empty list leave the adapter untouched; for example, passing an
     * empty list does not reach setItems. Any list with at least one entry is handed over whole.
     */
    fun setStockIndicesList(indiceList: ArrayList<IndiceDetailsModel>?) {
        indiceList?.let {
            val size = indiceList.size
            if (size > 0) {
                homePfolioHeaderAdapter.setItems(indiceList)
            }
        }
    }
}
