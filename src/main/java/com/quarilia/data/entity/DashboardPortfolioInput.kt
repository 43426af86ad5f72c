/*
 * Wraps a single nullable name and passes it unchanged to the ErrorResponse2 constructor.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.portfolio.watchlist.ErrorResponse2

class DashboardPortfolioInput {
    var name: String? = null

    fun toUiModel(): ErrorResponse2 {
        return ErrorResponse2(name)
    }
}
