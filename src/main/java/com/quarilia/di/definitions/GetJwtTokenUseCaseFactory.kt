/*
 * Supplies GetJwtTokenUseCase to Koin, which, unlike the GenieApi-based definitions, resolves
 * AnalyticsRepository from the scope.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.AnalyticsRepository
import com.quarilia.oro.requests.GetJwtTokenUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

private object GetJwtTokenUseCaseFactory : Lambda<GetJwtTokenUseCase>(2), Function2<Scope, DefinitionParameters, GetJwtTokenUseCase> {
    /**
     * Unqualified AnalyticsRepository lookup; params are ignored and a missing binding fails here.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        createGetJwtTokenUseCase(scope.get(AnalyticsRepository::class, null, null))
}

internal fun createGetJwtTokenUseCase(oroRepository: AnalyticsRepository): GetJwtTokenUseCase = GetJwtTokenUseCase(oroRepository)
