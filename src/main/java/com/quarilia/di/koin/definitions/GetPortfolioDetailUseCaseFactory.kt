/*
 * Creates a GetPortfolioDetailUseCase for Koin by resolving the PortfolioApi binding from the
 * scope, which elsewhere in these files is a PortfolioRepositoryImpl.
 */
package com.quarilia.di.koin.definitions

import com.quarilia.domain.usecase.GetPortfolioDetailUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.PortfolioApi

internal val GetPortfolioDetailUseCaseFactory: (Scope, DefinitionParameters) -> GetPortfolioDetailUseCase = { scope, _ ->
    createGetPortfolioDetailUseCase(
        portfolioApi = scope.get()
    )
}

/**
 * A plain constructor call that takes a PortfolioApi.
 */
internal fun createGetPortfolioDetailUseCase(portfolioApi: PortfolioApi): GetPortfolioDetailUseCase = GetPortfolioDetailUseCase(portfolioApi)
