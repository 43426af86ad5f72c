/*
 * Gives Koin a GetMarkAllReadUseCase built from the scope's CoreApi, which
 * createGetMarkAllReadUseCase accepts as its GenieApi parameter.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.repository.CoreApi
import com.quarilia.domain.usecase.GetMarkAllReadUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.GenieApi

internal object ExecutorFactory : Function2<Scope, DefinitionParameters, GetMarkAllReadUseCase> {
    /**
     * Any DefinitionParameters supplied at injection are ignored; the result depends only on the
     * CoreApi in scope.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): GetMarkAllReadUseCase {
        val coreApi = scope.get<CoreApi>()
        return createGetMarkAllReadUseCase(coreApi)
    }
}

internal fun createGetMarkAllReadUseCase(userRepository: GenieApi): GetMarkAllReadUseCase = GetMarkAllReadUseCase(userRepository)
