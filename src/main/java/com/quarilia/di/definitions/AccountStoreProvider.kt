/*
 * Builds a StockPortfolioHoldingUseCase for Koin from the PortfolioApi bound in the scope, through
 * a plain factory function.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.PortfolioApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.domain.usecase.StockPortfolioHoldingUseCase

/**
 * The definition parameters are accepted but never read, and resolution throws if no PortfolioApi
 * is bound.
 */
internal val AccountStoreProvider = { scope: Scope, params: DefinitionParameters ->
    provideStockPortfolioHoldingUseCase(
        scope.get<PortfolioApi>()
    )
}

internal fun provideStockPortfolioHoldingUseCase(portfolioRepository: PortfolioApi): StockPortfolioHoldingUseCase = StockPortfolioHoldingUseCase(portfolioRepository)
