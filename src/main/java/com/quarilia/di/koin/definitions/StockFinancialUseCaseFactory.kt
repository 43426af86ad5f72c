/*
 * Builds a StockFinancialUseCase for Koin around the MarketApi resolved from the scope, discarding
 * the definition parameters.
 */
package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.StockFinancialUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.MarketApi

internal val StockFinancialUseCaseFactory: (Scope, DefinitionParameters) -> StockFinancialUseCase = { scope, _ ->
    createStockFinancialUseCase(
        marketApi = scope.get()
    )
}

/**
 * Callable directly with any MarketApi.
 */
internal fun createStockFinancialUseCase(marketApi: MarketApi): StockFinancialUseCase = StockFinancialUseCase(marketApi)
