/*
 * Supplies OroPaymentUrlUseCase to Koin, resolving AnalyticsRepository from the scope and wrapping
 * it in the use case.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.AnalyticsRepository
import com.quarilia.usecase.mutualfund.orosip.OroPaymentUrlUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

private object OroPaymentUrlUseCaseFactory : Lambda<OroPaymentUrlUseCase>(2), Function2<Scope, DefinitionParameters, OroPaymentUrlUseCase> {
    /**
     * No qualifier is given, so the AnalyticsRepository registered without a name is used; params
     * are ignored.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        createOroPaymentUrlUseCase(scope.get(AnalyticsRepository::class, null, null))
}

internal fun createOroPaymentUrlUseCase(oroRepository: AnalyticsRepository): OroPaymentUrlUseCase = OroPaymentUrlUseCase(oroRepository)
