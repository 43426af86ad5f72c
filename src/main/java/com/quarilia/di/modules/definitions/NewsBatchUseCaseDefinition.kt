/*
 * Tells Koin to create NewsBatchUseCase from the resolved StockNewsRepository.
 */
package com.quarilia.di.modules.definitions

import com.quarilia.usecase.news.NewsBatchUseCase
import org.koin.core.definition.Definition
import com.quarilia.repository.StockNewsRepository

/**
 * get() infers StockNewsRepository from the provider's parameter.
 */
internal val newsBatchUseCaseDefinition: Definition<NewsBatchUseCase> = { provideNewsBatchUseCase(get()) }

internal fun provideNewsBatchUseCase(newsRepository: StockNewsRepository): NewsBatchUseCase = NewsBatchUseCase(newsRepository)
