/*
 * Provides CategoryNewsUseCase through a Koin factory, building a new instance for each request
 * from the container's StockNewsRepository.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.StockNewsRepository
import com.quarilia.domain.usecase.CategoryNewsUseCase
import org.koin.dsl.module

internal val localeModule = module{
    factory<CategoryNewsUseCase>{
        createCategoryNewsUseCase(get<StockNewsRepository>())
    }
}

internal fun createCategoryNewsUseCase(newsRepository: StockNewsRepository): CategoryNewsUseCase = CategoryNewsUseCase(newsRepository)
