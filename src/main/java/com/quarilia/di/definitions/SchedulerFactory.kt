/*
 * Creates an SnsTokenDeleteUseCase for Koin: invoke resolves a CoreApi and
 * createSnsTokenDeleteUseCase passes it on as the GenieApi parameter.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.repository.CoreApi
import com.quarilia.domain.usecase.SnsTokenDeleteUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.GenieApi

internal object SchedulerFactory : Function2<Scope, DefinitionParameters, SnsTokenDeleteUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SnsTokenDeleteUseCase {
        val coreApi = scope.get<CoreApi>()
        return createSnsTokenDeleteUseCase(coreApi)
    }
}

/**
 * Can be called outside Koin with any GenieApi.
 */
internal fun createSnsTokenDeleteUseCase(userRepository: GenieApi): SnsTokenDeleteUseCase = SnsTokenDeleteUseCase(userRepository)
