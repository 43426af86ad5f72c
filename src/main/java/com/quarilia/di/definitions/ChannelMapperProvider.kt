package com.quarilia.di.definitions

import com.quarilia.repository.AnalyticsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Needs an AnalyticsRepository in the scope; params passed here have no effect.
 */
internal val ChannelMapperProvider = { scope: Scope, params: DefinitionParameters ->
    provideApplyNewCan2UseCase(
        scope.get<AnalyticsRepository>()
    )
}
