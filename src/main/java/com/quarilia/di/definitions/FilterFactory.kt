/*
 * Builds a StockSummaryValueUseCase for Koin by resolving a PortfolioApi and handing it to
 * createStockSummaryValueUseCase, a thin wrapper over the constructor.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.PortfolioApi
import com.quarilia.domain.usecase.StockSummaryValueUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FilterFactory : Function2<Scope, DefinitionParameters, StockSummaryValueUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): StockSummaryValueUseCase {
        // If PortfolioApi cannot be resolved here, Koin throws and no use case is created.
        val portfolioApi = scope.get<PortfolioApi>()
        return createStockSummaryValueUseCase(portfolioApi)
    }
}

internal fun createStockSummaryValueUseCase(portfolioRepository: PortfolioApi): StockSummaryValueUseCase = StockSummaryValueUseCase(portfolioRepository)
