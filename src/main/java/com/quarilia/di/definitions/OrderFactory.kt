/*
 * Supplies GetLineChartUseCase through a Koin factory in orderModule, building a new instance
 * around the resolved StockRepository on each injection.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.StockRepository
import com.quarilia.domain.usecase.GetLineChartUseCase
import org.koin.dsl.module

internal val orderModule = module {
    factory<GetLineChartUseCase> {
        createGetLineChartUseCase(get<StockRepository>())
    }
}

internal fun createGetLineChartUseCase(marketRepository: StockRepository): GetLineChartUseCase = GetLineChartUseCase(marketRepository)
