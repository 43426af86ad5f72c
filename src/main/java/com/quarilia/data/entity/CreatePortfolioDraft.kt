/*
 * Wraps a newly created portfolio's name and id into a CreatePortfolioResponse2, passing nulls
 * through.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.createportfolio.CreatePortfolioResponse2

class CreatePortfolioDraft {
    var portfolioId: Int? = null

    var portfolioName: String? = null

    fun toCreatePortfolio(): CreatePortfolioResponse2 {
        // Arguments go by position, so the name comes first and then the id.
        return CreatePortfolioResponse2(
            portfolioName,
            portfolioId
        )
    }
}
