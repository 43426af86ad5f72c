/*
 * Produces an ArenaUseCase for Koin from the scope's PortfolioRepository through
 * createArenaUseCase, a one-line constructor wrapper.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.PortfolioRepository
import com.quarilia.domain.usecase.ArenaUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoggerFactory : Function2<Scope, DefinitionParameters, ArenaUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ArenaUseCase {
        val portfolioRepo = scope.get<PortfolioRepository>()
        return createArenaUseCase(portfolioRepo)
    }
}

/**
 * Can be called directly with a PortfolioRepository, bypassing Koin.
 */
internal fun createArenaUseCase(arenaRepository: PortfolioRepository): ArenaUseCase = ArenaUseCase(arenaRepository)
