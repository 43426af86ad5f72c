package com.quarilia.di.definitions

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.domain.usecase.MarketDataUseCase
import com.quarilia.repository.StockRepository

/**
 * Parameters are discarded; only the StockRepository binding in the scope is used.
 */
internal val CloudServiceProvider = { scope: Scope, _: DefinitionParameters ->
    provideMarketDataUseCase(scope.get<StockRepository>())
}

internal fun provideMarketDataUseCase(marketRepository: StockRepository): MarketDataUseCase = MarketDataUseCase(marketRepository)
