/*
 * Registers a Koin factory that creates FetchHoldingsStatusUseCase from the AnalyticsRepository
 * binding, such as the QuariLiaRepositoryImpl that apiClientModule declares.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.AnalyticsRepository
import com.quarilia.oro.requests.FetchHoldingsStatusUseCase
import org.koin.dsl.module

internal val deviceInfoModule = module{
    factory<FetchHoldingsStatusUseCase> {
        createFetchHoldingsStatusUseCase(get<AnalyticsRepository>())
    }
}

internal fun createFetchHoldingsStatusUseCase(oroRepo: AnalyticsRepository): FetchHoldingsStatusUseCase = FetchHoldingsStatusUseCase(oroRepo)
