/*
 * Maps the portfolio-buy reply, read through its annotated JSON names, into a
 * CreatePortfolioDraft.
 */
package com.quarilia.data.cloud.response.portfolio

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.CreatePortfolioDraft

data class GeniePortfolioBuyResponse(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("message") val message: String? = null
) {
    fun toEntity(): CreatePortfolioDraft {
        return CreatePortfolioDraft().apply {
            portfolioId = id
            // The reply's message text becomes the draft's portfolio name.
            portfolioName = message
        }
    }
}
