/*
 * Binds StockListUseCase as a Koin factory, building a new instance from the MarketApi binding
 * each time it is injected.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.MarketApi
import com.quarilia.domain.usecase.StockListUseCase
import org.koin.dsl.module

internal val uploadModule = module{
    factory<StockListUseCase> {
        createStockListUseCase(get<MarketApi>())
    }
}

internal fun createStockListUseCase(stockRepository: MarketApi): StockListUseCase = StockListUseCase(stockRepository)
