/*
 * Converts a stock details response into ProfileInfo. It copies the string fields and hands the
 * nested parts to StockHoldingsModel.toStockHoldings and PeerCompanyEntity.build.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.companyprofile.ProfileInfo

class StockDetailsModel {

    var name: String? = null
    var symbol: String? = null
    var sector: String? = null
    var price: String? = null
    var change: String? = null
    var holdings: StockHoldingsModel? = null
    var transactions: List<PeerCompanyEntity>? = null

    fun toStockDetails(): ProfileInfo {
        val profileInfo = ProfileInfo()

        profileInfo.companyName = name
        profileInfo.ticker = symbol
        profileInfo.sector = sector
        profileInfo.industry = price
        // A null holdings leaves overview null rather than an empty ProfileOverview.
        profileInfo.overview = holdings?.toStockHoldings()
        profileInfo.peers = transactions?.map { it.build() }
        profileInfo.website = change

        return profileInfo
    }
}
