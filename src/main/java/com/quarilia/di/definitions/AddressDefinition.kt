/*
 * Builds PortfolioStockPerformanceUseCase for Koin from the PortfolioApi in the calling scope.
 * invoke does the lookup and providePortfolioStockPerformanceUseCase does the construction, so the
 * builder can also be called directly with any PortfolioApi.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.PortfolioStockPerformanceUseCase
import com.quarilia.repository.PortfolioApi
import kotlin.jvm.internal.Lambda

internal object AddressDefinition : Lambda<PortfolioStockPerformanceUseCase>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, PortfolioStockPerformanceUseCase> {
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.DefinitionParameters
    ): PortfolioStockPerformanceUseCase {
        // If the scope has no unqualified PortfolioApi, get throws before the use case is built.
        return providePortfolioStockPerformanceUseCase(scope.get(PortfolioApi::class, null, null))
    }
}

internal fun providePortfolioStockPerformanceUseCase(portfolioRepository: PortfolioApi): PortfolioStockPerformanceUseCase = PortfolioStockPerformanceUseCase(portfolioRepository)
