package com.quarilia.di.modules.definitions

import com.quarilia.domain.usecase.EventHeadLinesUseCase
import org.koin.core.definition.Definition

/**
 * One argument, supplied by Koin through get() when first needed
 */
internal val eventHeadLinesUseCaseDefinition: Definition<EventHeadLinesUseCase> = { provideEventHeadLinesUseCase(get()) }
