/*
 * Gives Koin a StockSummaryUseCase built from the scope's MarketApi, ignoring the definition
 * parameters.
 */
package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.StockSummaryUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.MarketApi

internal val StockSummaryUseCaseFactory: (Scope, DefinitionParameters) -> StockSummaryUseCase = { scope, _ ->
    createStockSummaryUseCase(
        api = scope.get()
    )
}

/**
 * A direct constructor path that takes a MarketApi.
 */
internal fun createStockSummaryUseCase(api: MarketApi): StockSummaryUseCase = StockSummaryUseCase(api)
