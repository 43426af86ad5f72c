package com.quarilia.data.cloud.response.geniePortfolio

import com.quarilia.profile.entity.ModelEntry

data class InvestModeGeniePfMappingResponse(
    val category: String? = null,
    val horizon: String? = null,
    val type: String? = null,
    val portfolioId: Int? = null
) {
    fun toEntity() : ModelEntry {
        return ModelEntry().apply {
            // Qualified so the values come from this response, not from the entity's own properties
            this.name = this@InvestModeGeniePfMappingResponse.category
            this.description = this@InvestModeGeniePfMappingResponse.horizon
            // Both classes declare category: the entity's takes the response's type, while the
            // response's category goes to name above.
            this.category = this@InvestModeGeniePfMappingResponse.type
            this.score = this@InvestModeGeniePfMappingResponse.portfolioId
        }
    }
}
