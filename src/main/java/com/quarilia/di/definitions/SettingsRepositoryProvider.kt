/*
 * Supplies a GetArenaLeaderBoardForPlayUseCase backed by the PortfolioRepository, not
 * PortfolioApi, resolved from the Koin scope.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.PortfolioRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.domain.usecase.GetArenaLeaderBoardForPlayUseCase

/**
 * Parameters are discarded; the lambda builds a new use case on each run and throws if
 * PortfolioRepository has no binding.
 */
internal val SettingsRepositoryProvider = { scope: Scope, _: DefinitionParameters ->
    provideGetArenaLeaderBoardForPlayUseCase(scope.get<PortfolioRepository>())
}

internal fun provideGetArenaLeaderBoardForPlayUseCase(arenaRepository: PortfolioRepository): GetArenaLeaderBoardForPlayUseCase = GetArenaLeaderBoardForPlayUseCase(arenaRepository)
