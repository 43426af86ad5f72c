package com.quarilia.di.definitions

import com.quarilia.domain.usecase.StockNewsUseCase
import com.quarilia.repository.StockNewsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** 🏭 Definition for [StockNewsUseCase]. 🔧 */
val ImageLoaderFactory: (Scope, DefinitionParameters) -> StockNewsUseCase = { getKoin, _ ->
    createStockNewsUseCase(getKoin.get<StockNewsRepository>())
}

internal fun createStockNewsUseCase(newsRepository: StockNewsRepository): StockNewsUseCase = StockNewsUseCase(newsRepository)
