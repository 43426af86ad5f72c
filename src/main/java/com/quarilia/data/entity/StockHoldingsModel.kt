/*
 * Wraps a list of stock detail entries and converts it into a ProfileOverview whose sections come
 * from StockDetailEntity.toDetail.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.companyprofile.ProfileOverview

class StockHoldingsModel {

    var holdings: List<StockDetailEntity>? = null

    fun toStockHoldings(): ProfileOverview {
        val overview = ProfileOverview()
        overview.sections = holdings?.map { it.toDetail() }
        return overview
    }
}
