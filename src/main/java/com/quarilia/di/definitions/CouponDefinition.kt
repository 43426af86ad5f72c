package com.quarilia.di.definitions

import com.quarilia.domain.usecase.mf.PaymentUrlUseCase
import com.quarilia.repository.AnalyticsRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Yields PaymentUrlUseCase, built from AnalyticsRepository only. Anything in parameters is
 * ignored.
 */
internal object CouponDefinition : Lambda<PaymentUrlUseCase>(2), Function2<p.b.c.m.a, p.b.c.j.a, PaymentUrlUseCase> {
    override fun invoke(scope: p.b.c.m.a, parameters: p.b.c.j.a): PaymentUrlUseCase {
        return providePaymentUrlUseCase(scope.e(AnalyticsRepository::class, null, null))
    }
}
