package com.quarilia.di.definitions

import com.quarilia.domain.usecase.SipCalcUseCase2
import com.quarilia.repository.GenieApi
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Yields SipCalcUseCase2 from GenieApi. Parameters is not read.
 */
internal object RefundDefinition : Lambda<SipCalcUseCase2>(2), Function2<p.b.c.m.a, p.b.c.j.a, SipCalcUseCase2> {
    override fun invoke(scope: p.b.c.m.a, parameters: p.b.c.j.a): SipCalcUseCase2 {
        return provideSipCalcUseCase2(scope.e(GenieApi::class, null, null))
    }
}
