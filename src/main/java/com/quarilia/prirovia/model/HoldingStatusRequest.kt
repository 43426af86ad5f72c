/*
 * Bundles an auth id, portfolio id, token and freshness flag, all nullable.
 */
package com.quarilia.prirovia.model

data class HoldingStatusRequest(
    var priroViaAuthId: String? = null,

    var portfolioId: Int? = null,

    var token: String? = null,

    var latestUpdated: Boolean? = null
)
{
    /**
     * Defers to Any, so equality is by identity and not by field values, as a data class would
     * otherwise give.
     */
    override fun equals(obj: Any?): Boolean {
        return super.equals(obj)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun toString(): String {
        return "FetchPriroViaHoldingStatusModel(priroViaAuthId=$priroViaAuthId, portfolioId=$portfolioId, token=$token, latestUpdated=$latestUpdated)"
    }
}
