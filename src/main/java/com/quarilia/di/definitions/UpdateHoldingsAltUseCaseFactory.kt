/*
 * Supplies UpdateHoldingsAltUseCase to Koin, resolving the unqualified AnalyticsRepository from
 * the scope and handing it to the use case constructor.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.AnalyticsRepository
import com.quarilia.oro.requests.UpdateHoldingsAltUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

private object UpdateHoldingsAltUseCaseFactory : Lambda<UpdateHoldingsAltUseCase>(2), Function2<Scope, DefinitionParameters, UpdateHoldingsAltUseCase> {
    /**
     * Reads only the scope; DefinitionParameters never reach the use case, and a missing binding
     * fails the lookup.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        createUpdateHoldingsAltUseCase(scope.get(AnalyticsRepository::class, null, null))
}

internal fun createUpdateHoldingsAltUseCase(oroRepository: AnalyticsRepository): UpdateHoldingsAltUseCase = UpdateHoldingsAltUseCase(oroRepository)
