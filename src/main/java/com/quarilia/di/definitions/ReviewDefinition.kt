/*
 * Builds KycBankVerifyUseCase for Koin: it resolves AnalyticsRepository from the scope, and
 * provideKycBankVerifyUseCase constructs the use case.
 */
package com.quarilia.di.definitions

import com.quarilia.oro.requests.KycBankVerifyUseCase
import com.quarilia.repository.AnalyticsRepository
import kotlin.jvm.internal.Lambda

internal object ReviewDefinition : Lambda<KycBankVerifyUseCase>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, KycBankVerifyUseCase> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): KycBankVerifyUseCase {
        // The scope alone decides the dependency and parameters is unused. The lookup fails if
        // AnalyticsRepository is not bound without a qualifier.
        return provideKycBankVerifyUseCase(scope.get(AnalyticsRepository::class, null, null))
    }
}

internal fun provideKycBankVerifyUseCase(oroRepository: AnalyticsRepository): KycBankVerifyUseCase = KycBankVerifyUseCase(oroRepository)
