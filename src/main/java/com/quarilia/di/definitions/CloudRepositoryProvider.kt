/*
 * Creates the GenieApi implementation, a RestRepository that combines the RestApi service and the
 * ResponseMapper taken from the Koin scope.
 */
package com.quarilia.di.definitions

import com.quarilia.mapping.ResponseMapper
import com.quarilia.data.cloud.network.service.RestApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.core.repository.RestRepository
import com.quarilia.repository.GenieApi

/**
 * Both dependencies are resolved before construction, so if either has no binding the lookup
 * throws and nothing is built.
 */
internal val CloudRepositoryProvider = { scope: Scope, params: DefinitionParameters ->
    provideGenieApi(
        cloudApiService = scope.get<RestApi>(),
        responseMapperImpl = scope.get<ResponseMapper>()
    )
}

/**
 * The declared return type exposes the RestRepository only as GenieApi to its consumers.
 */
internal fun provideGenieApi(cloudApiService: RestApi, responseMapperImpl: ResponseMapper): GenieApi =
    RestRepository(cloudApiService, responseMapperImpl)
