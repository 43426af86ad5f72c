/*
 * Constructs PortfolioPrivateAllUseCase for Koin from the PortfolioApi the container resolves.
 */
package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.PortfolioPrivateAllUseCase
import org.koin.core.definition.Definition
import com.quarilia.repository.PortfolioApi

/**
 * PortfolioApi is looked up by type; Koin throws if none is registered.
 */
internal val portfolioPrivateAllUseCaseDefinition: Definition<PortfolioPrivateAllUseCase> = { providePortfolioPrivateAllUseCase(get()) }

internal fun providePortfolioPrivateAllUseCase(portfolioRepository: PortfolioApi): PortfolioPrivateAllUseCase = PortfolioPrivateAllUseCase(portfolioRepository)
