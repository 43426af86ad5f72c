/*
 * Supplies GetGeniePointsHistoryUseCase through a Koin factory, so each resolution builds a new
 * instance from the PortfolioApi held in the container.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.PortfolioApi
import com.quarilia.domain.usecase.geniepoints.GetGeniePointsHistoryUseCase
import org.koin.dsl.module

internal val themeModule = module {
    factory<GetGeniePointsHistoryUseCase> {
        createGeniePointsHistoryUseCase(get<PortfolioApi>())
    }
}

internal fun createGeniePointsHistoryUseCase(portfolioRepository: PortfolioApi): GetGeniePointsHistoryUseCase = GetGeniePointsHistoryUseCase(portfolioRepository)
