/*
 * Creates NewsLatestUseCase for Koin from the same unqualified StockNewsRepository binding that
 * the NewsHomeUseCase definition also resolves.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.StockNewsRepository
import com.quarilia.usecase.news.NewsLatestUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

private object NewsLatestUseCaseFactory : Lambda<NewsLatestUseCase>(2), Function2<Scope, DefinitionParameters, NewsLatestUseCase> {
    /**
     * Fresh lookup and a new use case per invocation; params are ignored.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        createNewsLatestUseCase(scope.get(StockNewsRepository::class, null, null))
}

internal fun createNewsLatestUseCase(newsRepository: StockNewsRepository): NewsLatestUseCase = NewsLatestUseCase(newsRepository)
