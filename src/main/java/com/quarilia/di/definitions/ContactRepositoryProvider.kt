/*
 * Supplies a KycESigningUrlUseCase built on the AnalyticsRepository resolved from the Koin scope.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.AnalyticsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.d.f.r6.kyc.KycESigningUrlUseCase

/**
 * Parameters are ignored, and the lookup throws when no AnalyticsRepository is registered.
 */
internal val ContactRepositoryProvider = { scope: Scope, _: DefinitionParameters ->
    provideKycESigningUrlUseCase(scope.get<AnalyticsRepository>())
}

internal fun provideKycESigningUrlUseCase(oroRepository: AnalyticsRepository): KycESigningUrlUseCase = KycESigningUrlUseCase(oroRepository)
