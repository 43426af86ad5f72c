/*
 * Supplies a GetScreenDataUseCase backed by the PortfolioApi resolved from the Koin scope.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.PortfolioApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.domain.usecase.GetScreenDataUseCase

/**
 * params is declared but never read, and a new use case is constructed each time the lambda runs.
 */
internal val ProfileStoreProvider = { scope: Scope, params: DefinitionParameters ->
    provideGetScreenDataUseCase(
        scope.get<PortfolioApi>()
    )
}

internal fun provideGetScreenDataUseCase(portfolioRepository: PortfolioApi): GetScreenDataUseCase = GetScreenDataUseCase(portfolioRepository)
