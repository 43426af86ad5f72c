/*
 * Declares a Koin factory for PortfolioTemplateUseCase that builds a new instance from the
 * MarketApi binding whenever it is requested.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.MarketApi
import com.quarilia.domain.usecase.PortfolioTemplateUseCase
import org.koin.dsl.module

internal val sessionModule = module {
    factory<PortfolioTemplateUseCase> {
        createPortfolioTemplateUseCase(get<MarketApi>())
    }
}

internal fun createPortfolioTemplateUseCase(stockRepo: MarketApi): PortfolioTemplateUseCase = PortfolioTemplateUseCase(stockRepo)
