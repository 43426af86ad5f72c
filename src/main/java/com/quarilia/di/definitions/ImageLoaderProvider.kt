/*
 * Builds a GetArenaRewardPointsUseCase from the PortfolioRepository bound in the Koin scope, not
 * from PortfolioApi.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.PortfolioRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.domain.usecase.GetArenaRewardPointsUseCase

/**
 * Injection parameters are ignored, and the lookup fails if PortfolioRepository has no binding.
 */
internal val ImageLoaderProvider = { scope: Scope, _: DefinitionParameters ->
    provideGetArenaRewardPointsUseCase(scope.get<PortfolioRepository>())
}

internal fun provideGetArenaRewardPointsUseCase(arenaRepository: PortfolioRepository): GetArenaRewardPointsUseCase = GetArenaRewardPointsUseCase(arenaRepository)
