/*
 * Creates a GetArenaDetailUseCase for Koin from the PortfolioRepository resolved in the current
 * scope, via createArenaDetailUseCase; parameters passed at injection are not read.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.PortfolioRepository
import com.quarilia.domain.usecase.GetArenaDetailUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetArenaDetailUseCaseFactory : Function2<Scope, DefinitionParameters, GetArenaDetailUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): GetArenaDetailUseCase {
        // Koin raises an error here when PortfolioRepository has no definition visible from this
        // scope.
        val portfolioRepo = scope.get<PortfolioRepository>()
        return createArenaDetailUseCase(portfolioRepo)
    }
}

internal fun createArenaDetailUseCase(arenaRepository: PortfolioRepository): GetArenaDetailUseCase = GetArenaDetailUseCase(arenaRepository)
