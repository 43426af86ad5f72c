/*
 * Top-level recommendation reply. Its toEntity hands off to the PortfolioTemplate, RecomStock and
 * RecomFund mappers to build one PortfolioMapper.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.PortfolioMapper

class RecommendationResponse {
    var portfolioTemplate: PortfolioTemplate? = null
    var funds: List<RecomFund>? = null
    var stocks: List<RecomStock>? = null

    fun toEntity(): PortfolioMapper {
        val get = PortfolioMapper()

        get.summary = portfolioTemplate?.toEntity()

        // A null list stays null instead of becoming empty. Stocks go to entries and funds go to
        // items.
        get.entries = stocks?.map { it.toEntity() }
        get.items = funds?.map { it.toEntity() }

        return get
    }
}
