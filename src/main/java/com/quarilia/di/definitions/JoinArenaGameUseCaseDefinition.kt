/*
 * Supplies JoinArenaGameUseCase to Koin, built from the unqualified PortfolioRepository that
 * GetArenaPortfolioUseCase also receives.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.JoinArenaGameUseCase
import com.quarilia.repository.PortfolioRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object JoinArenaGameUseCaseDefinition : Function2<Scope, DefinitionParameters, JoinArenaGameUseCase> {
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): JoinArenaGameUseCase {
        // A missing PortfolioRepository definition makes the get call throw, so no
        // JoinArenaGameUseCase is created.
        return createJoinArenaGameUseCase(
            scope
                .get(PortfolioRepository::class, null, null)
        )
    }
}

internal fun createJoinArenaGameUseCase(arenaRepository: PortfolioRepository): JoinArenaGameUseCase = JoinArenaGameUseCase(arenaRepository)
