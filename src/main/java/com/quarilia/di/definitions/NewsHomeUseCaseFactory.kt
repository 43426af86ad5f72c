/*
 * Supplies NewsHomeUseCase to Koin, resolving StockNewsRepository from the scope without qualifier
 * or parameters.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.StockNewsRepository
import com.quarilia.usecase.news.NewsHomeUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

private object NewsHomeUseCaseFactory : Lambda<NewsHomeUseCase>(2), Function2<Scope, DefinitionParameters, NewsHomeUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        createNewsHomeUseCase(scope.get(StockNewsRepository::class, null, null))
}

/**
 * Direct constructor wrapper; any StockNewsRepository can be passed here outside a scope.
 */
internal fun createNewsHomeUseCase(newsRepository: StockNewsRepository): NewsHomeUseCase = NewsHomeUseCase(newsRepository)
