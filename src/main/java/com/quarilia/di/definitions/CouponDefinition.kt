/*
 * Creates PaymentUrlUseCase for Koin. invoke resolves AnalyticsRepository from the scope and
 * passes it to providePaymentUrlUseCase, which calls the constructor.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.mf.PaymentUrlUseCase
import com.quarilia.repository.AnalyticsRepository
import kotlin.jvm.internal.Lambda

internal object CouponDefinition : Lambda<PaymentUrlUseCase>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, PaymentUrlUseCase> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): PaymentUrlUseCase {
        // Only the scope is used; the two nulls mean no qualifier and no injection parameters.
        return providePaymentUrlUseCase(scope.get(AnalyticsRepository::class, null, null))
    }
}

internal fun providePaymentUrlUseCase(oroRepository: AnalyticsRepository): PaymentUrlUseCase = PaymentUrlUseCase(oroRepository)
