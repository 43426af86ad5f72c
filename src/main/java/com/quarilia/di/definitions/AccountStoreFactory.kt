package com.quarilia.di.definitions

import com.quarilia.domain.usecase.MarketListUseCase
import com.quarilia.repository.StockRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** 🏭 Definition for [MarketListUseCase]. 🔧 */
val AccountStoreFactory: (Scope, DefinitionParameters) -> MarketListUseCase = { getKoin, _ ->
    createMarketListUseCase(getKoin.get<StockRepository>())
}

internal fun createMarketListUseCase(marketRepository: StockRepository): MarketListUseCase = MarketListUseCase(marketRepository)
