package com.quarilia.di.definitions

import com.quarilia.domain.usecase.AddDynamicWatchlistDataUseCase
import com.quarilia.repository.GenieApi
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Builds AddDynamicWatchlistDataUseCase from GenieApi. The parameters argument is accepted only to
 * fit Function2 and is ignored.
 */
internal object LoggerDefinition : Lambda<AddDynamicWatchlistDataUseCase>(2), Function2<p.b.c.m.a, p.b.c.j.a, AddDynamicWatchlistDataUseCase> {
    override fun invoke(
        scope: p.b.c.m.a,
        parameters: p.b.c.j.a
    ): AddDynamicWatchlistDataUseCase {
        return provideAddDynamicWatchlistDataUseCase(scope.e(GenieApi::class, null, null))
    }
}
