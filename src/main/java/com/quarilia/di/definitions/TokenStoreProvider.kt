/*
 * Builds an UploadKycDocumentsUseCase from the AnalyticsRepository resolved in the Koin scope.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.AnalyticsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.d.f.r6.kyc.UploadKycDocumentsUseCase

/**
 * Injection parameters are ignored, and a missing AnalyticsRepository binding makes the lookup
 * throw.
 */
internal val TokenStoreProvider = { scope: Scope, _: DefinitionParameters ->
    provideUploadKycDocumentsUseCase(scope.get<AnalyticsRepository>())
}

internal fun provideUploadKycDocumentsUseCase(oroRepository: AnalyticsRepository): UploadKycDocumentsUseCase = UploadKycDocumentsUseCase(oroRepository)
