package com.quarilia.di.definitions

import com.quarilia.oro.requests.CheckPanUseCase
import com.quarilia.repository.AnalyticsRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Yields CheckPanUseCase from AnalyticsRepository alone. Whatever arrives in parameters is ignored
 * here.
 */
internal object ProfileRepositoryDefinition : Lambda<CheckPanUseCase>(2), Function2<p.b.c.m.a, p.b.c.j.a, CheckPanUseCase> {
    override fun invoke(scope: p.b.c.m.a, parameters: p.b.c.j.a): CheckPanUseCase {
        return provideCheckPanUseCase(scope.e(AnalyticsRepository::class, null, null))
    }
}
