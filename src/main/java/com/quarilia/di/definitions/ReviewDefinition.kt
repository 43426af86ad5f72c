package com.quarilia.di.definitions

import com.quarilia.oro.requests.KycBankVerifyUseCase
import com.quarilia.repository.AnalyticsRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Produces KycBankVerifyUseCase from AnalyticsRepository alone. Parameters is never read here.
 */
internal object ReviewDefinition : Lambda<KycBankVerifyUseCase>(2), Function2<p.b.c.m.a, p.b.c.j.a, KycBankVerifyUseCase> {
    override fun invoke(scope: p.b.c.m.a, parameters: p.b.c.j.a): KycBankVerifyUseCase {
        return provideKycBankVerifyUseCase(scope.e(AnalyticsRepository::class, null, null))
    }
}
