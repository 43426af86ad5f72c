/*
 * Carries one portfolio line of ticker, name and value text, which is handed positionally to
 * PortfolioLineModel.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.PortfolioLineModel

class PortfolioEntity {

    var ticker: String? = null

    var name: String? = null

    var value: String? = null

    fun toModel(): PortfolioLineModel {
        return PortfolioLineModel(ticker, name, value)
    }
}
