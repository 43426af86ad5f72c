/*
 * Koin definition for NewsPageUseCase. invoke resolves StockNewsRepository from the scope, and
 * provideNewsPageUseCase constructs the use case with it.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.StockNewsRepository
import com.quarilia.usecase.news.NewsPageUseCase
import kotlin.jvm.internal.Lambda

internal object MessageDefinition : Lambda<NewsPageUseCase>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, NewsPageUseCase> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): NewsPageUseCase {
        // No qualifier is passed, so the scope's default StockNewsRepository is used; parameters
        // is ignored.
        return provideNewsPageUseCase(scope.get(StockNewsRepository::class, null, null))
    }
}

internal fun provideNewsPageUseCase(newsRepository: StockNewsRepository): NewsPageUseCase = NewsPageUseCase(newsRepository)
