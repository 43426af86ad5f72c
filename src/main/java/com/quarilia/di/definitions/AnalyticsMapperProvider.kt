/*
 * Supplies a NewsBookmarkListUseCase to Koin, wired to the StockNewsRepository resolved from the
 * scope.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.StockNewsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.usecase.news.NewsBookmarkListUseCase

/**
 * Parameters are ignored, and a new use case is built each time this lambda runs.
 */
internal val AnalyticsMapperProvider = { scope: Scope, _: DefinitionParameters ->
    provideNewsBookmarkListUseCase(scope.get<StockNewsRepository>())
}

internal fun provideNewsBookmarkListUseCase(newsRepository: StockNewsRepository): NewsBookmarkListUseCase = NewsBookmarkListUseCase(newsRepository)
