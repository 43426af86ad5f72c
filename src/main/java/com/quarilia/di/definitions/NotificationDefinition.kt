/*
 * Supplies NewsPaginatedUseCase to Koin. It fetches StockNewsRepository from the current scope and
 * hands it to provideNewsPaginatedUseCase, which builds the use case.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.StockNewsRepository
import com.quarilia.usecase.news.NewsPaginatedUseCase
import kotlin.jvm.internal.Lambda

internal object NotificationDefinition : Lambda<NewsPaginatedUseCase>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, NewsPaginatedUseCase> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): NewsPaginatedUseCase {
        // Resolves the same unqualified StockNewsRepository type that MessageDefinition requests.
        // Any parameters passed in are dropped.
        return provideNewsPaginatedUseCase(scope.get(StockNewsRepository::class, null, null))
    }
}

internal fun provideNewsPaginatedUseCase(newsRepository: StockNewsRepository): NewsPaginatedUseCase = NewsPaginatedUseCase(newsRepository)
