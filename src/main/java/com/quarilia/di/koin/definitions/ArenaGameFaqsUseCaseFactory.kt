/*
 * Builds an ArenaGameFaqsUseCase for Koin from the PortfolioApi resolved in the scope, ignoring
 * any definition parameters passed at lookup.
 */
package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.ArenaGameFaqsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.PortfolioApi

internal val ArenaGameFaqsUseCaseFactory: (Scope, DefinitionParameters) -> ArenaGameFaqsUseCase = { scope, _ ->
    createArenaGameFaqsUseCase(
        portfolioApi = scope.get()
    )
}

/**
 * Can be called directly with any PortfolioApi, with no Koin scope involved.
 */
internal fun createArenaGameFaqsUseCase(portfolioApi: PortfolioApi): ArenaGameFaqsUseCase = ArenaGameFaqsUseCase(portfolioApi)
