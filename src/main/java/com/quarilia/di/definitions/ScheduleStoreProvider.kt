/*
 * Supplies a PortfolioMfHoldingsUseCase wired to the PortfolioApi resolved from the Koin scope.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.PortfolioApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.domain.usecase.PortfolioMfHoldingsUseCase

/**
 * Parameters are discarded, and the lookup throws when PortfolioApi has no binding in the scope.
 */
internal val ScheduleStoreProvider = { scope: Scope, _: DefinitionParameters ->
    providePortfolioMfHoldingsUseCase(scope.get<PortfolioApi>())
}

internal fun providePortfolioMfHoldingsUseCase(portfolioRepository: PortfolioApi): PortfolioMfHoldingsUseCase = PortfolioMfHoldingsUseCase(portfolioRepository)
