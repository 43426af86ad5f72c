/*
 * Binds AnalyticsRepository in Koin to a QuariLiaRepositoryImpl built from the container's RestApi
 * and ResponseMapper, with a new instance per lookup.
 */
package com.quarilia.di.definitions

import com.quarilia.mapping.ResponseMapper
import com.quarilia.data.cloud.network.service.RestApi
import com.quarilia.repository.AnalyticsRepository
import org.koin.dsl.module
import com.quarilia.mapper.QuariLiaRepositoryImpl

internal val apiClientModule = module {
    factory<AnalyticsRepository> {
        createAnalyticsRepository(get<RestApi>(), get<ResponseMapper>())
    }
}

/**
 * Returns the concrete class typed only as AnalyticsRepository, so consumers depend on the
 * interface.
 */
internal fun createAnalyticsRepository(restApi: RestApi, responseMapper: ResponseMapper): AnalyticsRepository =
    QuariLiaRepositoryImpl(restApi, responseMapper)
