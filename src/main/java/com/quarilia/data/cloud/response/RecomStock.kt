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

        get.setPosition(id)
        get.setTitle(bseRic)
        get.setFlag(tickerMasterId)
        get.setOwner(scriptName)
        get.setSubtitle(lotSize)
        // allocation lands in createdAt and price in status; every value stays a string, so
        // nothing numeric is parsed here.
        get.setCreatedAt(allocation)
        get.setStatus(price)
        get.setType(netChange)
        get.setCategory(percentageChange)

        return get
    }

}
