package com.quarilia.di.koin.definitions

import com.quarilia.report.usecase.PortfolioTransactionSummaryUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Any parameters passed at injection are discarded; only the scope supplies the API dependency.
 */
internal val PortfolioTransactionSummaryUseCaseFactory: (Scope, ParametersHolder) -> PortfolioTransactionSummaryUseCase =
    { scope, _ ->
        createPortfolioTransactionSummaryUseCase(
            genieApi = scope.get()
        )
    }
