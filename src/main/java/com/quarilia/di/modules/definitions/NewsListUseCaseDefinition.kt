package com.quarilia.di.modules.definitions

import com.quarilia.usecase.news.NewsListUseCase
import org.koin.core.definition.Definition

/**
 * The single get() is resolved by type when Koin builds this
 */
internal val newsListUseCaseDefinition: Definition<NewsListUseCase> = { provideNewsListUseCase(get()) }
