/*
 * Supplies Koin with a GetMarketsDataUseCase backed by the StockRepository resolved from the
 * scope; the definition parameters go unused.
 */
package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.GetMarketsDataUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.StockRepository

internal val GetMarketsDataUseCaseFactory: (Scope, DefinitionParameters) -> GetMarketsDataUseCase = { scope, _ ->
    createGetMarketsDataUseCase(
        stockRepository = scope.get()
    )
}

/**
 * Builds the use case from any StockRepository, with no scope needed.
 */
internal fun createGetMarketsDataUseCase(stockRepository: StockRepository): GetMarketsDataUseCase = GetMarketsDataUseCase(stockRepository)
