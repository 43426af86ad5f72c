/*
 * Binds TrendingStocksUseCase in faqModule as a Koin factory, giving each consumer its own
 * instance wired to the resolved PortfolioApi.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.PortfolioApi
import com.quarilia.domain.usecase.TrendingStocksUseCase
import org.koin.dsl.module

internal val faqModule = module {
    factory<TrendingStocksUseCase> {
        createTrendingStocksUseCase(get<PortfolioApi>())
    }
}

internal fun createTrendingStocksUseCase(portfolioRepository: PortfolioApi): TrendingStocksUseCase = TrendingStocksUseCase(portfolioRepository)
