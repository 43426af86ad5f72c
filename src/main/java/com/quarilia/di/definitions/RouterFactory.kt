/*
 * Gives Koin a GetNetPositionSummaryUseCase built from the scope's CoreApi, which
 * createGetNetPositionSummaryUseCase receives as a GenieApi and passes to the constructor.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.repository.CoreApi
import com.quarilia.domain.usecase.GetNetPositionSummaryUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.GenieApi

internal object RouterFactory : Function2<Scope, DefinitionParameters, GetNetPositionSummaryUseCase> {
    /**
     * DefinitionParameters are ignored, so arguments supplied at injection never reach the use
     * case.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): GetNetPositionSummaryUseCase {
        val coreApi = scope.get<CoreApi>()
        return createGetNetPositionSummaryUseCase(coreApi)
    }
}

internal fun createGetNetPositionSummaryUseCase(userRepository: GenieApi): GetNetPositionSummaryUseCase = GetNetPositionSummaryUseCase(userRepository)
