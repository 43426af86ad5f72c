/*
 * Provides GetLeaderBoardUseCase through a Koin factory in trackingModule, creating one instance
 * per request around the resolved PortfolioApi.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.PortfolioApi
import com.quarilia.domain.usecase.GetLeaderBoardUseCase
import org.koin.dsl.module

internal val trackingModule = module {
    factory<GetLeaderBoardUseCase> {
        createGetLeaderBoardUseCase(get<PortfolioApi>())
    }
}

internal fun createGetLeaderBoardUseCase(portfolioRepository: PortfolioApi): GetLeaderBoardUseCase = GetLeaderBoardUseCase(portfolioRepository)
