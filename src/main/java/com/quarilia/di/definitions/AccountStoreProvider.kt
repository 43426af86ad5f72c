package com.quarilia.di.definitions

import com.quarilia.repository.PortfolioApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.domain.usecase.PortfolioStockPerformanceUseCase2

/**
 * Ignores definition parameters and resolves PortfolioApi from the given scope.
 */
internal val AccountStoreProvider = { scope: Scope, params: DefinitionParameters ->
    providePortfolioStockPerformanceUseCase2(
        scope.get<PortfolioApi>()
    )
}

internal fun providePortfolioStockPerformanceUseCase2(portfolioRepository: PortfolioApi): PortfolioStockPerformanceUseCase2 = PortfolioStockPerformanceUseCase2(portfolioRepository)
