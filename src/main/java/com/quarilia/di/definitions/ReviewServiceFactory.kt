package com.quarilia.di.definitions

import com.quarilia.domain.usecase.StockDetailUseCase
import com.quarilia.repository.MarketApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** 🏭 Definition for [StockDetailUseCase]. 🔧 */
val ReviewServiceFactory: (Scope, DefinitionParameters) -> StockDetailUseCase = { getKoin, _ ->
    createStockDetailUseCase(getKoin.get<MarketApi>())
}

internal fun createStockDetailUseCase(stockRepository: MarketApi): StockDetailUseCase = StockDetailUseCase(stockRepository)
