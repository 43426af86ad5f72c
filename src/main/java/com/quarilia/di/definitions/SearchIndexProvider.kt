/*
 * Builds a SquareOffUseCase from the PortfolioApi bound in the Koin scope.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.PortfolioApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.domain.usecase.SquareOffUseCase

/**
 * Injection parameters are ignored, and a fresh use case is built on each invocation.
 */
internal val SearchIndexProvider = { scope: Scope, _: DefinitionParameters ->
    provideSquareOffUseCase(scope.get<PortfolioApi>())
}

internal fun provideSquareOffUseCase(portfolioRepository: PortfolioApi): SquareOffUseCase = SquareOffUseCase(portfolioRepository)
