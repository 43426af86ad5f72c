package com.quarilia.di.definitions

import com.quarilia.domain.usecase.mf.OroBankUseCase
import com.quarilia.repository.AnalyticsRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Produces OroBankUseCase using only the AnalyticsRepository from scope. This definition never
 * reads parameters.
 */
internal object AccountRepositoryDefinition : Lambda<OroBankUseCase>(2), Function2<p.b.c.m.a, p.b.c.j.a, OroBankUseCase> {
    override fun invoke(scope: p.b.c.m.a, parameters: p.b.c.j.a): OroBankUseCase {
        return provideOroBankUseCase(scope.e(AnalyticsRepository::class, null, null))
    }
}
