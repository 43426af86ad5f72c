package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.MarketsDataViewAllUseCase3
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.StockRepository

/**
 * The stock repository is resolved from the scope; any injection parameters are discarded.
 */
internal val MarketsDataViewAllUseCase3Factory: (Scope, DefinitionParameters) -> MarketsDataViewAllUseCase3 = { scope, _ ->
    createMarketsDataViewAllUseCase3(
        stockRepository = scope.get()
    )
}

internal fun createMarketsDataViewAllUseCase3(stockRepository: StockRepository): MarketsDataViewAllUseCase3 = MarketsDataViewAllUseCase3(stockRepository)
