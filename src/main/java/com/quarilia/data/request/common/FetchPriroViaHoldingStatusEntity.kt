/*
 * Holds an auth id, portfolio id, token and latestUpdated flag, all nullable, and copies each into
 * a new HoldingStatusRequest via toEntity.
 */
package com.quarilia.data.request.common

import com.quarilia.prirovia.model.HoldingStatusRequest

data class FetchPriroViaHoldingStatusEntity(
    var priroViaAuthId: String? = null,
    var portfolioId: Int? = null,
    var token: String? = null,
    var latestUpdated: Boolean?= null
) {
    fun toEntity(): HoldingStatusRequest {
        return HoldingStatusRequest().apply {
            priroViaAuthId = this@FetchPriroViaHoldingStatusEntity.priroViaAuthId
            portfolioId = this@FetchPriroViaHoldingStatusEntity.portfolioId
            token = this@FetchPriroViaHoldingStatusEntity.token
            // latestUpdated is a nullable Boolean, so an unset flag stays distinct from false
            // after the copy.
            latestUpdated = this@FetchPriroViaHoldingStatusEntity.latestUpdated
        }
    }

}

/**
 * FetchPriroViaHoldingStatusRequest2 is this same type under another name.
 */
typealias FetchPriroViaHoldingStatusRequest2 = FetchPriroViaHoldingStatusEntity
