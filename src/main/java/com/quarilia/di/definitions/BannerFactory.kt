/*
 * Provides GetPortfolioDetailUseCase through a Koin factory in ticketModule, building a new use
 * case from the container's PortfolioApi on every resolution.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.PortfolioApi
import com.quarilia.domain.usecase.geniepoints.GetPortfolioDetailUseCase
import org.koin.dsl.module

internal val ticketModule = module {
    factory<GetPortfolioDetailUseCase> {
        createGetPortfolioDetailUseCase(get<PortfolioApi>())
    }
}

internal fun createGetPortfolioDetailUseCase(portfolioRepository: PortfolioApi): GetPortfolioDetailUseCase = GetPortfolioDetailUseCase(portfolioRepository)
