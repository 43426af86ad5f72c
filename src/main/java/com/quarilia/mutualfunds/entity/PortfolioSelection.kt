/*
 * Keeps a selected portfolio id as a string and wraps it in a SummaryMessage on request.
 */
package com.quarilia.mutualfunds.entity

import com.quarilia.presentation.view.portfolio.summary.SummaryMessage

class PortfolioSelection {

    var portfolioId = ""


    fun toUiModel(): SummaryMessage {
        return SummaryMessage(portfolioId)
    }
}
