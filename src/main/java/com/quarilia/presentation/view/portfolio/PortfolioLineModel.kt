/*
 * One point of portfolio line data: three nullable strings, each null by default.
 */
package com.quarilia.presentation.view.portfolio

data class PortfolioLineModel(
    var indexValue: String? = null,
    var comparisonIndex: String? = null,
    var created: String? = null
)
