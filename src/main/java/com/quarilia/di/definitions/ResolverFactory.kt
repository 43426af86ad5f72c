/*
 * Supplies a NewsDetailUseCase to Koin from the StockNewsRepository resolved in scope, via
 * createNewsDetailUseCase; definition parameters are not used.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.StockNewsRepository
import com.quarilia.usecase.news.NewsDetailUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ResolverFactory : Function2<Scope, DefinitionParameters, NewsDetailUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): NewsDetailUseCase {
        // The StockNewsRepository must already have a Koin definition reachable from this scope.
        val stockNewsRepo = scope.get<StockNewsRepository>()
        return createNewsDetailUseCase(stockNewsRepo)
    }
}

internal fun createNewsDetailUseCase(newsRepository: StockNewsRepository): NewsDetailUseCase = NewsDetailUseCase(newsRepository)
