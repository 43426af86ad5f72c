package com.quarilia.di.definitions

import com.quarilia.domain.usecase.GetNewsUseCase
import com.quarilia.repository.StockNewsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** 🏭 Definition for [GetNewsUseCase]. 🔧 */
val DiscountServiceFactory: (Scope, DefinitionParameters) -> GetNewsUseCase = { getKoin, _ ->
    createGetNewsUseCase(getKoin.get<StockNewsRepository>())
}

internal fun createGetNewsUseCase(newsRepository: StockNewsRepository): GetNewsUseCase = GetNewsUseCase(newsRepository)
