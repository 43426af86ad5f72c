/*
 * Resolves the unqualified PortfolioRepository from the Koin scope and builds a
 * GetArenaPortfolioUseCase around it through createGetArenaPortfolioUseCase.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.GetArenaPortfolioUseCase
import com.quarilia.repository.PortfolioRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetArenaPortfolioUseCaseDefinition : Function2<Scope, DefinitionParameters, GetArenaPortfolioUseCase> {
    /**
     * The parameters argument is unused; the result depends only on what the scope holds for
     * PortfolioRepository.
     */
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): GetArenaPortfolioUseCase {
        return createGetArenaPortfolioUseCase(
            scope
                .get(PortfolioRepository::class, null, null)
        )
    }
}

internal fun createGetArenaPortfolioUseCase(arenaRepository: PortfolioRepository): GetArenaPortfolioUseCase = GetArenaPortfolioUseCase(arenaRepository)
