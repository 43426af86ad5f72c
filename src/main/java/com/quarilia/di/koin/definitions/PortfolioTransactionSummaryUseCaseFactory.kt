/*
 * Gives Koin a PortfolioTransactionSummaryUseCase built from the GenieApi resolved in the scope,
 * ignoring any definition parameters passed at lookup.
 */
package com.quarilia.di.koin.definitions

import com.quarilia.report.usecase.PortfolioTransactionSummaryUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.GenieApi

internal val PortfolioTransactionSummaryUseCaseFactory: (Scope, DefinitionParameters) -> PortfolioTransactionSummaryUseCase =
    { scope, _ ->
        createPortfolioTransactionSummaryUseCase(
            genieApi = scope.get()
        )
    }

/**
 * Callable directly with any GenieApi, bypassing the Koin scope.
 */
internal fun createPortfolioTransactionSummaryUseCase(genieApi: GenieApi): PortfolioTransactionSummaryUseCase = PortfolioTransactionSummaryUseCase(genieApi)
