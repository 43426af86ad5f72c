package com.quarilia.data.cloud.response

import com.quarilia.data.entity.PortfolioDetailsDraft

class RecomStock {
    var id: Int = 0

    var allocation: String? = null
    var bseRic: String? = null
    var tickerMasterId: String? = null
    var scriptName: String? = null
    var lotSize: String? = null
    var netChange: String? = null
    var percentageChange: String? = null
    var price: String? = null

    fun toEntity(): PortfolioDetailsDraft {
        val get = PortfolioDetailsDraft()

        get.position = id
        get.title = bseRic
        get.flag = tickerMasterId
        get.owner = scriptName
        get.subtitle = lotSize
        // allocation lands in createdAt and price in status; every value stays a string, so
        // nothing numeric is parsed here.
        get.createdAt = allocation
        get.status = price
        get.type = netChange
        get.category = percentageChange

        return get
    }

}
