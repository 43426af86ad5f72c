/*
 * Provides an UpdatePortfolioUseCase constructed around the PortfolioApi taken from the Koin
 * scope.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.PortfolioApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.domain.usecase.UpdatePortfolioUseCase

/**
 * Parameters are unused, and resolution throws if PortfolioApi is not registered.
 */
internal val SessionStoreProvider = { scope: Scope, _: DefinitionParameters ->
    provideUpdatePortfolioUseCase(scope.get<PortfolioApi>())
}

internal fun provideUpdatePortfolioUseCase(portfolioRepository: PortfolioApi): UpdatePortfolioUseCase = UpdatePortfolioUseCase(portfolioRepository)
