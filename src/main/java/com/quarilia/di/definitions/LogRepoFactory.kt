/*
 * Declares logRepoFactory, a Koin module whose factory builds a new GetMarketUseCase from the
 * resolved StockRepository each time.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.StockRepository
import com.quarilia.domain.usecase.GetMarketUseCase
import org.koin.dsl.module

internal val logRepoFactory = module {
    factory<GetMarketUseCase>{
        createGetMarketUseCase(get<StockRepository>())
    }
}

internal fun createGetMarketUseCase(marketRepo: StockRepository): GetMarketUseCase = GetMarketUseCase(marketRepo)
