package com.quarilia.di.definitions

import com.quarilia.domain.usecase.StockAlertUseCase
import com.quarilia.repository.MarketApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** 🏭 Definition for [StockAlertUseCase]. 🔧 */
val ConfigProviderFactory: (Scope, DefinitionParameters) -> StockAlertUseCase = { getKoin, _ ->
    createStockAlertUseCase(getKoin.get<MarketApi>())
}

internal fun createStockAlertUseCase(stockRepository: MarketApi): StockAlertUseCase = StockAlertUseCase(stockRepository)
