package com.quarilia.di.definitions

import com.quarilia.domain.usecase.MarketsDataViewAllUseCase
import com.quarilia.repository.StockRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** 🏭 Definition for [MarketsDataViewAllUseCase]. 🔧 */
val AnalyticsFactory: (Scope, DefinitionParameters) -> MarketsDataViewAllUseCase = { getKoin, _ ->
    createMarketsDataViewAllUseCase(getKoin.get<StockRepository>())
}

internal fun createMarketsDataViewAllUseCase(marketRepo: StockRepository): MarketsDataViewAllUseCase = MarketsDataViewAllUseCase(marketRepo)
