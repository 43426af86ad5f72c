/*
 * Registers StockIndicesUseCase as a Koin factory that builds a separate instance from the
 * container's MarketApi on each resolution.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.MarketApi
import com.quarilia.domain.usecase.StockIndicesUseCase
import org.koin.dsl.module

internal val paymentModule = module {
    factory<StockIndicesUseCase> {
        createStockIndicesUseCase(get<MarketApi>())
    }
}

internal fun createStockIndicesUseCase(stockRepository: MarketApi): StockIndicesUseCase = StockIndicesUseCase(stockRepository)
