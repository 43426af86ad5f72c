package com.quarilia.di.definitions

import com.quarilia.domain.usecase.GenieRecommendationUseCase
import com.quarilia.repository.PortfolioApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** 🏭 Definition for [GenieRecommendationUseCase]. 🔧 */
val GenieRecommendationUseCaseFactory: (Scope, DefinitionParameters) -> GenieRecommendationUseCase = { getKoin, _ ->
    createGenieRecommendationUseCase(getKoin.get<PortfolioApi>())
}

internal fun createGenieRecommendationUseCase(portfolioRepository: PortfolioApi): GenieRecommendationUseCase = GenieRecommendationUseCase(portfolioRepository)
