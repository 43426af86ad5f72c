/*
 * Provides PortfolioMutualFundPerformanceUseCase to Koin, taking PortfolioApi from the scope with
 * no qualifier and constructing the use case with it.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.PortfolioApi
import com.quarilia.domain.usecase.PortfolioMutualFundPerformanceUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

private object PortfolioMutualFundPerformanceUseCaseFactory : Lambda<PortfolioMutualFundPerformanceUseCase>(2), Function2<Scope, DefinitionParameters, PortfolioMutualFundPerformanceUseCase> {
    /**
     * The lookup runs each time this definition is invoked; DefinitionParameters are not read, and
     * a missing PortfolioApi binding fails here.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        createPortfolioMutualFundPerformanceUseCase(scope.get(PortfolioApi::class, null, null))
}

internal fun createPortfolioMutualFundPerformanceUseCase(portfolioRepository: PortfolioApi): PortfolioMutualFundPerformanceUseCase = PortfolioMutualFundPerformanceUseCase(portfolioRepository)
