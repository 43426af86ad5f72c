/*
 * Builds GetArenaLeaderBoardUseCase for Koin from the PortfolioRepository it resolves.
 */
package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.GetArenaLeaderBoardUseCase
import org.koin.core.definition.Definition
import com.quarilia.repository.PortfolioRepository

/**
 * If portfolioRepositoryDefinition is the one registered for PortfolioRepository, get() yields its
 * ArenaRepositoryImpl.
 */
internal val getArenaLeaderBoardUseCaseDefinition: Definition<GetArenaLeaderBoardUseCase> = { provideGetArenaLeaderBoardUseCase(get()) }

internal fun provideGetArenaLeaderBoardUseCase(arenaRepository: PortfolioRepository): GetArenaLeaderBoardUseCase = GetArenaLeaderBoardUseCase(arenaRepository)
