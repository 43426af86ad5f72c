package com.quarilia.di.definitions

import com.quarilia.domain.usecase.mf.OroPortfoliosUseCase
import com.quarilia.repository.AnalyticsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** 🏭 Definition for [OroPortfoliosUseCase]. 🔧 */
val OrderServiceFactory: (Scope, DefinitionParameters) -> OroPortfoliosUseCase = { getKoin, _ ->
    createOroPortfoliosUseCase(getKoin.get<AnalyticsRepository>())
}

internal fun createOroPortfoliosUseCase(oroRepository: AnalyticsRepository): OroPortfoliosUseCase = OroPortfoliosUseCase(oroRepository)
