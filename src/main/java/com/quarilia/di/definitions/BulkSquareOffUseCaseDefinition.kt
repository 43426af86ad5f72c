package com.quarilia.di.definitions

import com.quarilia.domain.usecase.SquareOffUseCase2
import com.quarilia.repository.PortfolioApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Produces a SquareOffUseCase2 through createSquareOffUseCase, so the default PortfolioApi is its
 * only dependency.
 */
internal object BulkSquareOffUseCaseDefinition : Function2<Scope, DefinitionParameters, SquareOffUseCase2> {
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): SquareOffUseCase2 {
        return createSquareOffUseCase(
            scope
                .get(PortfolioApi::class, null, null)
        )
    }
}

internal fun createSquareOffUseCase(portfolioRepository: PortfolioApi): SquareOffUseCase2 = SquareOffUseCase2(portfolioRepository)
