package com.quarilia.presentation.view.portfolio.pfolioReco

/**
 * The genie recommendation the recommendation sheet hands on (key "1"); the same class the
 * portfolio view model publishes.
 */
typealias RecommendationModel = com.quarilia.presentation.view.portfolio.detail.RecommendationModel
