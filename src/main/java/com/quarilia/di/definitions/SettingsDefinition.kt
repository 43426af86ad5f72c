package com.quarilia.di.definitions

import com.quarilia.oro.requests.FetchHoldingsStatusAltUseCase
import com.quarilia.repository.AnalyticsRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Yields FetchHoldingsStatusAltUseCase, built solely from AnalyticsRepository. Passing values in
 * parameters changes nothing here.
 */
internal object SettingsDefinition : Lambda<FetchHoldingsStatusAltUseCase>(2), Function2<p.b.c.m.a, p.b.c.j.a, FetchHoldingsStatusAltUseCase> {
    override fun invoke(scope: p.b.c.m.a, parameters: p.b.c.j.a): FetchHoldingsStatusAltUseCase {
        return provideFetchHoldingsStatusAltUseCase(scope.e(AnalyticsRepository::class, null, null))
    }
}
