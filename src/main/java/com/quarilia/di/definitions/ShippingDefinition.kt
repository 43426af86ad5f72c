package com.quarilia.di.definitions

import com.quarilia.domain.usecase.MutualFundTickerUseCase
import com.quarilia.repository.MutualFundRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Yields MutualFundTickerUseCase from MutualFundRepository. Values in parameters are never read.
 */
internal object ShippingDefinition : Lambda<MutualFundTickerUseCase>(2), Function2<p.b.c.m.a, p.b.c.j.a, MutualFundTickerUseCase> {
    override fun invoke(scope: p.b.c.m.a, parameters: p.b.c.j.a): MutualFundTickerUseCase {
        return provideMutualFundTickerUseCase(scope.e(MutualFundRepository::class, null, null))
    }
}
