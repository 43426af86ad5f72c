package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.GetArenaLeaderBoardUseCase
import org.koin.core.definition.Definition

/**
 * The lambda runs only when Koin needs to create the instance
 */
internal val getArenaLeaderBoardUseCaseDefinition: Definition<GetArenaLeaderBoardUseCase> = { provideGetArenaLeaderBoardUseCase(get()) }
