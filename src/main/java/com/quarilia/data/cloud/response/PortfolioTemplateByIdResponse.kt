/*
 * Response model holding scores and answer columns. Its toEntity flattens it into a
 * DashboardItemMapper, and each field goes to a target with a different name.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.DashboardItemMapper

class PortfolioTemplateByIdResponse {
    var id: Int = 0
    var userId: Int = 0
    var riskToleranceCol: String? = null
    var investmentHorizonCol: String? = null
    var investment: String? = null
    var horizonScore: Double = 0.0
    var riskScore: Double = 0.0
    var noOfAnsweredQuestion: Int = 0

    fun toEntity(): DashboardItemMapper {
        val get = DashboardItemMapper()

        get.sortOrder = id
        get.quantity = userId
        get.symbol = riskToleranceCol
        get.currency = investmentHorizonCol
        get.exchange = investment
        // The scores cross over: riskScore fills price and horizonScore fills change, which is the
        // opposite of their declaration order.
        get.price = riskScore
        get.change = horizonScore
        get.status = noOfAnsweredQuestion

        return get
    }
}
