package com.quarilia.di.definitions

import com.quarilia.domain.usecase.UserIdUseCase
import com.quarilia.repository.GenieApi
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Builds UserIdUseCase from GenieApi. The parameters argument goes unused.
 */
internal object SearchDefinition : Lambda<UserIdUseCase>(2), Function2<p.b.c.m.a, p.b.c.j.a, UserIdUseCase> {
    override fun invoke(scope: p.b.c.m.a, parameters: p.b.c.j.a): UserIdUseCase {
        return provideUserIdUseCase(scope.e(GenieApi::class, null, null))
    }
}
