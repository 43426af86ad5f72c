/*
 * Gives Koin a PortfolioStockSummaryUseCase: invoke fetches a PortfolioApi from the scope and
 * createPortfolioStockSummaryUseCase forwards it to the constructor.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.PortfolioApi
import com.quarilia.domain.usecase.PortfolioStockSummaryUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MapperFactory : Function2<Scope, DefinitionParameters, PortfolioStockSummaryUseCase> {
    /**
     * The DefinitionParameters argument is never read, so the result depends only on the
     * PortfolioApi resolved below.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): PortfolioStockSummaryUseCase {
        val portfolioApi = scope.get<PortfolioApi>()
        return createPortfolioStockSummaryUseCase(portfolioApi)
    }
}

internal fun createPortfolioStockSummaryUseCase(portfolioRepository: PortfolioApi): PortfolioStockSummaryUseCase = PortfolioStockSummaryUseCase(portfolioRepository)
