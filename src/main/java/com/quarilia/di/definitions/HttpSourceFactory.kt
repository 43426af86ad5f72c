/*
 * Offers PortfolioAlertUseCase through a Koin factory. Each lookup resolves PortfolioApi and
 * builds a separate use case around it.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.PortfolioApi
import com.quarilia.domain.usecase.PortfolioAlertUseCase
import org.koin.dsl.module

internal val httpSourceModule = module{
    factory<PortfolioAlertUseCase>{
        createPortfolioAlertUseCase(get<PortfolioApi>())
    }
}

internal fun createPortfolioAlertUseCase(mfRepo: PortfolioApi): PortfolioAlertUseCase = PortfolioAlertUseCase(mfRepo)
