/*
 * Builds an ApplyNewCanUseCase by resolving an AnalyticsRepository from the Koin scope and passing
 * it to createApplyNewCanUseCase.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.AnalyticsRepository
import com.quarilia.d.f.r6.kyc.ApplyNewCanUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StateFactory : Function2<Scope, DefinitionParameters, ApplyNewCanUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ApplyNewCanUseCase {
        // Resolution fails with a Koin error when AnalyticsRepository has no definition for this
        // scope.
        val analyticsRepository = scope.get<AnalyticsRepository>()
        return createApplyNewCanUseCase(analyticsRepository)
    }
}

internal fun createApplyNewCanUseCase(oroRepository: AnalyticsRepository): ApplyNewCanUseCase = ApplyNewCanUseCase(oroRepository)
