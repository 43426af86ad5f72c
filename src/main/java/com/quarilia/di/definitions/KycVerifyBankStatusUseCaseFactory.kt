/*
 * Builds KycVerifyBankStatusUseCase for Koin by resolving AnalyticsRepository from the scope
 * without qualifier or parameters and passing it to the constructor.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.AnalyticsRepository
import com.quarilia.oro.requests.KycVerifyBankStatusUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

private object KycVerifyBankStatusUseCaseFactory : Lambda<KycVerifyBankStatusUseCase>(2),
    Function2<Scope, DefinitionParameters, KycVerifyBankStatusUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        createKycVerifyBankStatusUseCase(scope.get(AnalyticsRepository::class, null, null))
}

/**
 * Construction alone, split from the lookup so any AnalyticsRepository can be supplied directly.
 */
internal fun createKycVerifyBankStatusUseCase(oroRepository: AnalyticsRepository): KycVerifyBankStatusUseCase = KycVerifyBankStatusUseCase(oroRepository)
