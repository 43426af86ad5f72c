/*
 * Builds a PortfolioDeleteResult from the name field, whose default is non-null, unlike the other
 * entities here.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.PortfolioDeleteResult

class PortfolioNameInput {
    var name: String? = ""

    fun toUiModel(): PortfolioDeleteResult {
        return PortfolioDeleteResult(name)
    }
}
