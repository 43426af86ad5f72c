/*
 * Constructs GetPortfolioByIdUseCase for Koin from the PortfolioApi it resolves.
 */
package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.GetPortfolioByIdUseCase
import org.koin.core.definition.Definition
import com.quarilia.repository.PortfolioApi

/**
 * get() infers PortfolioApi from the provider's parameter and fails if none is registered.
 */
internal val getPortfolioByIdUseCaseDefinition: Definition<GetPortfolioByIdUseCase> = { provideGetPortfolioByIdUseCase(get()) }

internal fun provideGetPortfolioByIdUseCase(portfolioRepository: PortfolioApi): GetPortfolioByIdUseCase = GetPortfolioByIdUseCase(portfolioRepository)
