/*
 * Supplies SaveKycUseCase to Koin by resolving AnalyticsRepository from the scope and passing it
 * to the constructor.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.AnalyticsRepository
import com.quarilia.d.f.r6.kyc.SaveKycUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

private object SaveKycUseCaseFactory : Lambda<SaveKycUseCase>(2), Function2<Scope, DefinitionParameters, SaveKycUseCase> {
    /**
     * Unqualified lookup with params ignored; a missing binding fails here.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        createSaveKycUseCase(scope.get(AnalyticsRepository::class, null, null))
}

internal fun createSaveKycUseCase(oroRepository: AnalyticsRepository): SaveKycUseCase = SaveKycUseCase(oroRepository)
