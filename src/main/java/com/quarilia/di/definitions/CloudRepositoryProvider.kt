package com.quarilia.di.definitions

import com.quarilia.mapping.ResponseMapper
import com.quarilia.data.cloud.network.service.CloudApiService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Resolves both dependencies from the scope; Koin throws if either is unregistered.
 */
internal val CloudRepositoryProvider = { scope: Scope, params: DefinitionParameters ->
    provideGenieApi(
        cloudApiService = scope.get<CloudApiService>(),
        responseMapperImpl = scope.get<ResponseMapper>()
    )
}
