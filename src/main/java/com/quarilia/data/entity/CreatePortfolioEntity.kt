/*
 * Holds a portfolio name and holding count and passes both, in that order, to the
 * CreatePortfolioResponse2 constructor.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.createportfolio.CreatePortfolioResponse2

class CreatePortfolioEntity {
    var portfolioName: String = ""
    var holdingCount: Int? = 0


    fun toCreatePortfolio(): CreatePortfolioResponse2 {
        return CreatePortfolioResponse2(
            portfolioName, holdingCount
        )
    }
}
