/*
 * Koin definition for BulkSquareOffUseCase, typed as Function2 so it fits where Koin expects a
 * Scope-receiver lambda taking DefinitionParameters; invoke resolves the dependency and the
 * factory function constructs.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.BulkSquareOffUseCase
import com.quarilia.repository.PortfolioApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Produces a BulkSquareOffUseCase through createBulkSquareOffUseCase, so the default PortfolioApi is its
 * only dependency.
 */
internal object BulkSquareOffUseCaseDefinition : Function2<Scope, DefinitionParameters, BulkSquareOffUseCase> {
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): BulkSquareOffUseCase {
        // If no unqualified PortfolioApi is registered, Koin throws during this get and no use
        // case is built.
        return createBulkSquareOffUseCase(
            scope
                .get(PortfolioApi::class, null, null)
        )
    }
}

internal fun createBulkSquareOffUseCase(portfolioRepository: PortfolioApi): BulkSquareOffUseCase = BulkSquareOffUseCase(portfolioRepository)
