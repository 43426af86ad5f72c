package com.quarilia.di.definitions

import com.quarilia.domain.usecase.mf.CartInsertUseCase
import com.quarilia.repository.AnalyticsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** 🏭 Definition for [CartInsertUseCase]. 🔧 */
val CartServiceFactory: (Scope, DefinitionParameters) -> CartInsertUseCase = { getKoin, _ ->
    createCartInsertUseCase(getKoin.get<AnalyticsRepository>())
}

internal fun createCartInsertUseCase(oroRepository: AnalyticsRepository): CartInsertUseCase = CartInsertUseCase(oroRepository)
