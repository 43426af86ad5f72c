/*
 * Binds GetUserPortfolioUseCase as a Koin factory in reviewFactory, giving every consumer a new
 * instance built on the resolved PortfolioApi.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.PortfolioApi
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import org.koin.dsl.module

internal val reviewFactory = module {
    factory<GetUserPortfolioUseCase> {
        createGetUserPortfolioUseCase(get<PortfolioApi>())
    }
}

internal fun createGetUserPortfolioUseCase(portfolioRepository: PortfolioApi): GetUserPortfolioUseCase = GetUserPortfolioUseCase(portfolioRepository)
