package com.quarilia.domain.usecase

/**
 * Analyst ratings by ticker: summary.StockDetailsViewModel holds the same class as its analystRatingUC.
 */
typealias AnalystRatingUseCase = StockIbesDataUseCase
