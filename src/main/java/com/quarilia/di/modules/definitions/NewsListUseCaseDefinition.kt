/*
 * Registers NewsListUseCase with Koin, built over the StockNewsRepository in the container.
 */
package com.quarilia.di.modules.definitions

import com.quarilia.usecase.news.NewsListUseCase
import org.koin.core.definition.Definition
import com.quarilia.repository.StockNewsRepository

/**
 * StockNewsRepository is resolved by type only.
 */
internal val newsListUseCaseDefinition: Definition<NewsListUseCase> = { provideNewsListUseCase(get()) }

internal fun provideNewsListUseCase(newsRepository: StockNewsRepository): NewsListUseCase = NewsListUseCase(newsRepository)
