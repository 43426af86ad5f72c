/*
 * Builds a GetArenaSummaryUseCase by resolving a PortfolioRepository from the Koin scope and
 * passing it to createGetArenaSummaryUseCase.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.PortfolioRepository
import com.quarilia.domain.usecase.GetArenaSummaryUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Holds no state; the same object serves every resolution of this definition.
 */
internal object HelperFactory : Function2<Scope, DefinitionParameters, GetArenaSummaryUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): GetArenaSummaryUseCase {
        val portfolioRepo = scope.get<PortfolioRepository>()
        return createGetArenaSummaryUseCase(portfolioRepo)
    }
}

internal fun createGetArenaSummaryUseCase(arenaRepository: PortfolioRepository): GetArenaSummaryUseCase = GetArenaSummaryUseCase(arenaRepository)
