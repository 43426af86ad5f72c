package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.GetPortfolioDetailUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Only the portfolio API is needed; injection parameters are ignored here.
 */
internal val GetPortfolioDetailUseCaseFactory: (Scope, ParametersHolder) -> GetPortfolioDetailUseCase = { scope, _ ->
    createGetPortfolioDetailUseCase(
        portfolioApi = scope.get()
    )
}
