package com.quarilia.di.modules.definitions

import com.quarilia.usecase.news.NewsBatchUseCase
import org.koin.core.definition.Definition

/**
 * The get() argument is resolved by type, not by name
 */
internal val newsBatchUseCaseDefinition: Definition<NewsBatchUseCase> = { provideNewsBatchUseCase(get()) }
