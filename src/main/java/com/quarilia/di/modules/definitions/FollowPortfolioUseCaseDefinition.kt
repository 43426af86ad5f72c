/*
 * Registers how Koin constructs FollowPortfolioUseCase, passing it the PortfolioApi it resolves.
 */
package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.FollowPortfolioUseCase
import org.koin.core.definition.Definition
import com.quarilia.repository.PortfolioApi

/**
 * PortfolioApi is looked up here, not PortfolioRepository; the two are distinct types in the
 * graph.
 */
internal val followPortfolioUseCaseDefinition: Definition<FollowPortfolioUseCase> = { provideFollowPortfolioUseCase(get()) }

internal fun provideFollowPortfolioUseCase(portfolioRepository: PortfolioApi): FollowPortfolioUseCase = FollowPortfolioUseCase(portfolioRepository)
