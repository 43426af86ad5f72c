/*
 * Turns a pie-chart sector response into an InvestmentProfile, converting each sector item through
 * its own toEntity while keeping null items as null entries.
 */
package com.quarilia.data.cloud.response.geniePortfolio

import com.quarilia.profile.entity.InvestmentProfile

data class GeniePieChartSectorListResponse(
    var id: Int? = null,
    var genieSectorDataList: List<GenieSectorDataListItem?>? = null,
    var portfolioName: String? = null,
    var xirrReturn: String? = null,
    var standardDeviation: String? = null,
    var startDate: String? = null,
    var category: String? = null
) {

    fun toEntity(): InvestmentProfile {
        return InvestmentProfile().apply {
            portfolioId = id
            // Sections are replaced only when the list is present, while the fields below are
            // assigned even when null.
            if (genieSectorDataList != null) {
                sections = genieSectorDataList?.map { it?.toEntity() }?.toMutableList()
            }
            profileName = portfolioName
            // xirrReturn, standardDeviation, category and startDate are stored in profileType,
            // currency, status and region, so code reading the entity finds them under those
            // names.
            profileType = xirrReturn
            status = category
            currency = standardDeviation
            region = startDate
        }
    }
}
