package com.quarilia.di.definitions

import com.quarilia.domain.usecase.RflRedirectionUseCase
import com.quarilia.repository.GenieApi
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Yields RflRedirectionUseCase from GenieApi only. Values given through parameters are ignored.
 */
internal object CartDefinition : Lambda<RflRedirectionUseCase>(2), Function2<p.b.c.m.a, p.b.c.j.a, RflRedirectionUseCase> {
    override fun invoke(scope: p.b.c.m.a, parameters: p.b.c.j.a): RflRedirectionUseCase {
        return provideRflRedirectionUseCase(scope.e(GenieApi::class, null, null))
    }
}
