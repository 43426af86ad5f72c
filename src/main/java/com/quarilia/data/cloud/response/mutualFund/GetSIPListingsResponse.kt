/*
 * Holds one SIP listing from a cloud response and copies it into a SipListing entity; every field
 * has a default, so absent values become 0 or null.
 */
package com.quarilia.data.cloud.response.mutualFund

import com.quarilia.mutualfunds.entity.SipListing

data class GetSIPListingsResponse(
    val portfolioId: Int = 0,
    val reason: String? = null,
    val remainingTenure: Int = 0,
    val schemeName: String? = null,
    val sipAmount: Int = 0,
    val startDate: String? = null,
    val tickerId: String? = null,
    val totalTenure: Int = 0,
    val id: Int = 0,
    val transactionDate: String? = null,
    var imageUrl: String? =null
) {
    /**
     * Returns a new SipListing with all eleven fields assigned one by one and left unchanged,
     * nulls included.
     */
    fun toEntity(): SipListing {
        val entity = SipListing()
        entity.portfolioId = portfolioId
        entity.reason = reason
        entity.remainingTenure = remainingTenure
        entity.schemeName = schemeName
        entity.sipAmount = sipAmount
        entity.startDate = startDate
        entity.tickerId = tickerId
        entity.id = id
        entity.totalTenure = totalTenure
        entity.transactionDate = transactionDate
        entity.imageUrl = imageUrl
        return entity
    }
}
