/*
 * Edit-icon click handler used by stock rows: passes the row's item to the listener with count 0
 * and code 10.
 */
package com.quarilia.presentation.view.portfolio.transactions

import android.view.View

internal class StockItemClickListener(private val listener: (Int?, PortfolioItem, Int) -> Unit, private val item: PortfolioItem) : View.OnClickListener {

    override fun onClick(view: View) {
        listener(0, item, 10)
    }
}
