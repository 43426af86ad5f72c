/*
 * Supplies a GetNetPositionUseCase to Koin: the CoreApi from the scope goes to
 * createGetNetPositionUseCase, which takes it as a GenieApi and calls the constructor.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.repository.CoreApi
import com.quarilia.domain.usecase.GetNetPositionUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.GenieApi

internal object ListenerFactory : Function2<Scope, DefinitionParameters, GetNetPositionUseCase> {
    /**
     * DefinitionParameters are ignored, so injection-time arguments do not reach the use case.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): GetNetPositionUseCase {
        val coreApi = scope.get<CoreApi>()
        return createGetNetPositionUseCase(coreApi)
    }
}

internal fun createGetNetPositionUseCase(userRepository: GenieApi): GetNetPositionUseCase = GetNetPositionUseCase(userRepository)
