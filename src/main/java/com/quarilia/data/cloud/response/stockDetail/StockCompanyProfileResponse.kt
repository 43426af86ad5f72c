/*
 * Builds a StockDetailsModel from a company profile response. Its strings are copied into renamed
 * fields, and there are two nested conversions: the officers become holdings, and each peer
 * company becomes an entry in transactions.
 */
package com.quarilia.data.cloud.response.stockDetail

import com.quarilia.data.entity.StockDetailsModel

class StockCompanyProfileResponse {

    var isInId: String? = null

    val officers: CompanyProfileOfficer? = null

    var mgIndustry: String? = null

    val companyDescription: String? = null

    var exchangeCodeBse: String? = null

    var exchangeCodeNse: String? = null

    var peerCompanyList: List<PeerCompanyListResponse>? = null

    /**
     * If either nested part is null, holdings or transactions stays null. An empty peer list gives
     * an empty transactions list.
     */
    fun toEntity(): StockDetailsModel {
        val entity = StockDetailsModel()
        entity.symbol = companyDescription
        entity.name = exchangeCodeBse
        entity.sector = exchangeCodeNse
        entity.price = isInId
        entity.change = mgIndustry
        entity.holdings = officers?.toEntity()
        entity.transactions = peerCompanyList?.map { it.toEntity() }
        return entity
    }
}
