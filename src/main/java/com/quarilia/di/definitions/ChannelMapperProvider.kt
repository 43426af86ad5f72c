/*
 * Supplies an ApplyNewCan2UseCase constructed around the AnalyticsRepository resolved from the
 * Koin scope.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.AnalyticsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.d.f.r6.kyc.ApplyNewCan2UseCase

/**
 * params is named but unused, so callers cannot change the repository through injection
 * parameters.
 */
internal val ChannelMapperProvider = { scope: Scope, params: DefinitionParameters ->
    provideApplyNewCan2UseCase(
        scope.get<AnalyticsRepository>()
    )
}

internal fun provideApplyNewCan2UseCase(oroRepository: AnalyticsRepository): ApplyNewCan2UseCase = ApplyNewCan2UseCase(oroRepository)
