/*
 * Creates a KycIsESigningDroppedOffUseCase for Koin by resolving AnalyticsRepository with no
 * qualifier and handing it to createKycIsESigningDroppedOffUseCase, a plain constructor call.
 */
package com.quarilia.di.definitions

import com.quarilia.d.f.r6.kyc.KycIsESigningDroppedOffUseCase
import com.quarilia.repository.AnalyticsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object KycIsESigningDroppedOffUseCaseDefinition : Function2<Scope, DefinitionParameters, KycIsESigningDroppedOffUseCase> {
    /**
     * The DefinitionParameters are never consulted, so the use case cannot be varied per injection
     * site.
     */
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): KycIsESigningDroppedOffUseCase {
        return createKycIsESigningDroppedOffUseCase(
            scope
                .get(AnalyticsRepository::class, null, null)
        )
    }
}

internal fun createKycIsESigningDroppedOffUseCase(oroRepository: AnalyticsRepository): KycIsESigningDroppedOffUseCase = KycIsESigningDroppedOffUseCase(oroRepository)
