package com.quarilia.di.definitions

import com.quarilia.domain.usecase.PostQAUseCase
import com.quarilia.repository.GenieApi
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Yields PostQAUseCase from GenieApi. Parameters plays no part here.
 */
internal object UserDefinition : Lambda<PostQAUseCase>(2), Function2<p.b.c.m.a, p.b.c.j.a, PostQAUseCase> {
    override fun invoke(scope: p.b.c.m.a, parameters: p.b.c.j.a): PostQAUseCase {
        return providePostQAUseCase(scope.e(GenieApi::class, null, null))
    }
}
