/*
 * Lists portfolio entries in a horizontal RecyclerView under a header label and type text, with
 * tap targets for importing or creating a portfolio. The adapter is built in init with a no-op
 * click handler, so item taps do nothing until setPortfolioListener supplies one. Portfolio data
 * flows in through setSetPortfolioDetail to that same adapter. The header label and type are shown
 * or hidden together through ViewUtils.
 */
package com.quarilia.presentation.view.dashboard.home.models

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.dashboard.home.adapter.PortfolioStocksAdapter
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.ViewUtils
import org.koin.core.KoinComponent
import org.koin.core.inject

class PortfolioStockCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {

    // Use inject to resolve PreferenceHelper only when msp is accessed
    private val msp: PreferenceHelper by inject()
    private val pfolioStockRecycler: RecyclerView
    private val headerLabel: TextView
    private val headerType: TextView
    /**
     * This is public and mutable, but assigning a new adapter does not attach it to the
     * RecyclerView, which keeps the one set in init.
     */
    var homePfolioStockAdapter: PortfolioStocksAdapter

    init {
        // Inflate the card layout
        inflate(context, R.layout.home_nested_pfolio_stock_item, this)

        // Find views using findViewById
        pfolioStockRecycler = findViewById(R.id.rv_home_pfolio_stock)
        headerLabel = findViewById(R.id.tv_header_label)
        headerType = findViewById(R.id.tv_header_type)

        // PositionNoOpListener is the initial click handler, so tapping an item is ignored until
        // setPortfolioListener replaces it.
        homePfolioStockAdapter = PortfolioStocksAdapter(context, PositionNoOpListener)
        pfolioStockRecycler.setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
        pfolioStockRecycler.setAdapter(homePfolioStockAdapter)
    }

    /**
     * This exposes the privately injected helper; the first call triggers Koin resolution, so Koin
     * must already be started.
     */
    fun getMSP(): PreferenceHelper {
        return msp
    }

    fun getRvPfolioStock(): RecyclerView {
        return pfolioStockRecycler
    }

    fun getTvHeaderLabel(): TextView {
        return headerLabel
    }

    fun getTvHeaderType(): TextView {
        return headerType
    }
    /**
     * This passes both header views and the visibility to ViewUtils.setVisibilityAll. With no
     * argument it uses View.VISIBLE, which is how showHeader works.
     */
    fun setHeaderVisibility(visibility: Int = View.VISIBLE) {
        ViewUtils.setVisibilityAll(headerLabel, visibility, headerType)
    }

    fun showHeader() {
        setHeaderVisibility()
    }

    /**
     * The RelativeLayout is looked up by ViewIds.importPortfolio on every call rather than cached.
     * It must be in this card's view tree, or calling setOnClickListener on the missing view
     * fails.
     */
    fun setImportPortfolioClick(listener: View.OnClickListener?) {
        findViewById<RelativeLayout>(ViewIds.importPortfolio).setOnClickListener(listener)
    }

    /**
     * This uses the same per-call lookup as the import target, keyed by ViewIds.newPortfolio, and
     * carries the same requirement that the view exist.
     */
    fun setNewPortfolioClick(listener: View.OnClickListener?) {
        findViewById<RelativeLayout>(ViewIds.newPortfolio).setOnClickListener(listener)
    }

    /**
     * A null listener clears the current one, so taps on portfolios do nothing.
     */
    fun setPortfolioListener(listener: ((PortfolioListResponse.Portfolio) -> Unit)?){
        // The empty lambda stands in for null, so the adapter always receives a non-null function.
        homePfolioStockAdapter.setClickListener(listener ?: { _ -> })
    }


    fun setSetPortfolioDetail(portfolioList: ArrayList<PortfolioListResponse.Portfolio>) {
        val buyList: ArrayList<PortfolioListResponse.Portfolio> = ArrayList()
        val sellList = ArrayList<PortfolioListResponse.Portfolio>()
        for (portfolio in portfolioList) {
            if (portfolio.quantity == 2) {
                buyList.add(portfolio)
            } else if (portfolio.quantity == 1) {
                sellList.add(portfolio)
            }
        }

        // The adapter gets portfolioList unchanged, so every entry is passed on whatever its
        // quantity.
        homePfolioStockAdapter.setPortfolios(portfolioList)
    }

}
