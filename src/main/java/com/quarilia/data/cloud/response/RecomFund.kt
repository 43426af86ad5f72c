/*
 * Response model for a recommended fund. Its toEntity copies each field through a setter into a
 * PortfolioDetailEntity.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.PortfolioDetailEntity

class RecomFund {
    var id: Int = 0
    var fundName: String? = null
    var fundType: String? = null
    var minimumInvestmentAmount: String? = null
    var allocation: String? = null
    var amficode: String? = null

    fun toEntity(): PortfolioDetailEntity {
        val get = PortfolioDetailEntity()

        get.setCount(id)

        get.setName(fundName)
        get.setCategory(fundType)
        get.setNotes(minimumInvestmentAmount)
        // allocation goes to code and amficode goes to status, so readers of the entity must look
        // there.
        get.setCode(allocation)
        get.setStatus(amficode)
        return get
    }

}
