/*
 * Turns a Koin scope into an AddCashInHandUseCase: invoke pulls one dependency out of the scope
 * and hands it to createAddCashInHandUseCase, which only calls the constructor.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.AddCashInHandUseCase
import com.quarilia.repository.PortfolioApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * AddCashInHandUseCase is wired to the unqualified PortfolioApi, the same binding
 * BulkSquareOffUseCaseDefinition resolves.
 */
internal object AddCashInHandUseCaseDefinition : Function2<Scope, DefinitionParameters, AddCashInHandUseCase> {
    /**
     * The definition parameters are ignored, so values passed at injection time have no effect on
     * the result.
     */
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): AddCashInHandUseCase {
        return createAddCashInHandUseCase(
            scope
                .get(PortfolioApi::class, null, null)
        )
    }
}

internal fun createAddCashInHandUseCase(portfolioRepository: PortfolioApi): AddCashInHandUseCase = AddCashInHandUseCase(portfolioRepository)
