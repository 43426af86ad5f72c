package com.quarilia.di.definitions

import com.quarilia.domain.usecase.CancelOrderUseCase
import com.quarilia.repository.GenieApi
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Yields CancelOrderUseCase from GenieApi. This definition never reads the parameters argument.
 */
internal object ImageCacheDefinition : Lambda<CancelOrderUseCase>(2), Function2<p.b.c.m.a, p.b.c.j.a, CancelOrderUseCase> {
    override fun invoke(scope: p.b.c.m.a, parameters: p.b.c.j.a): CancelOrderUseCase {
        return provideCancelOrderUseCase(scope.e(GenieApi::class, null, null))
    }
}
