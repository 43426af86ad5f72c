/*
 * Builds EventHeadLinesUseCase for Koin from the StockRepository the container holds.
 */
package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.EventHeadLinesUseCase
import org.koin.core.definition.Definition
import com.quarilia.repository.StockRepository

/**
 * get() infers StockRepository from the parameter of provideEventHeadLinesUseCase.
 */
internal val eventHeadLinesUseCaseDefinition: Definition<EventHeadLinesUseCase> = { provideEventHeadLinesUseCase(get()) }

internal fun provideEventHeadLinesUseCase(marketRepository: StockRepository): EventHeadLinesUseCase = EventHeadLinesUseCase(marketRepository)
