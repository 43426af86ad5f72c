/*
 * Carries one mutual-fund holding as received from the cloud and turns it into a
 * PortfolioHoldingMapper entity through toEntity, which copies each constructor value into one
 * mapper field.
 */
package com.quarilia.data.cloud.response.portfolio

import com.quarilia.data.entity.PortfolioHoldingMapper

data class MfPortfolioHoldingResponse(
    val annualizedReturn: String,
    val currentValue: Double,
    val displayName: String,
    val exchangeCode: String,
    val ltp: Double,
    val netChange: Double,
    val percentChange: Double,
    val purchasePrice: Double,
    var quantity: String? = null,
    val tickerId: String,
    val amfiCode: String,
    val value: Double,
    var imageUrl: String? = null
) {
    /**
     * Builds a new mapper on each call and assigns all thirteen values. Quantity and imageUrl may
     * be null and are passed on unchanged, so the mapper fields they land in must accept null.
     */
    fun toEntity(): PortfolioHoldingMapper {
        val mapper = PortfolioHoldingMapper()
        mapper.symbol = annualizedReturn
        mapper.quantity = currentValue
        mapper.companyName = displayName
        mapper.exchange = exchangeCode
        mapper.currentValue = ltp
        mapper.pnl = netChange
        mapper.invested = percentChange
        mapper.returns = purchasePrice
        mapper.isin = quantity
        mapper.sector = tickerId
        mapper.weight = value
        mapper.tickerId = amfiCode
        mapper.type = imageUrl
        return mapper
    }

}
