/*
 * Tells Koin how to create GetPortfolioLinesUseCase, injecting the PortfolioApi from the
 * container.
 */
package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.GetPortfolioLinesUseCase
import org.koin.core.definition.Definition
import com.quarilia.repository.PortfolioApi

/**
 * PortfolioApi is looked up by type only; PortfolioRepository is a separate binding.
 */
internal val getPortfolioLinesUseCaseDefinition: Definition<GetPortfolioLinesUseCase> = { provideGetPortfolioLinesUseCase(get()) }

internal fun provideGetPortfolioLinesUseCase(portfolioRepository: PortfolioApi): GetPortfolioLinesUseCase = GetPortfolioLinesUseCase(portfolioRepository)
