/*
 * Supplies a NewsBookmarkUpdateUseCase built on the StockNewsRepository resolved from the Koin
 * scope.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.StockNewsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.usecase.news.NewsBookmarkUpdateUseCase

/**
 * params is named but unread, so the result depends only on the scope's StockNewsRepository
 * binding.
 */
internal val LocalCacheProvider = { scope: Scope, params: DefinitionParameters ->
    provideNewsBookmarkUpdateUseCase(
        scope.get<StockNewsRepository>()
    )
}

internal fun provideNewsBookmarkUpdateUseCase(newsRepository: StockNewsRepository): NewsBookmarkUpdateUseCase = NewsBookmarkUpdateUseCase(newsRepository)
