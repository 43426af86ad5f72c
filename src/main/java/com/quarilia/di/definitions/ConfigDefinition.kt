package com.quarilia.di.definitions

import com.quarilia.domain.usecase.JwtTokenUseCase
import com.quarilia.repository.GenieApi
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Yields JwtTokenUseCase from GenieApi. This definition does not use parameters.
 */
internal object ConfigDefinition : Lambda<JwtTokenUseCase>(2), Function2<p.b.c.m.a, p.b.c.j.a, JwtTokenUseCase> {
    override fun invoke(scope: p.b.c.m.a, parameters: p.b.c.j.a): JwtTokenUseCase {
        return provideJwtTokenUseCase(scope.e(GenieApi::class, null, null))
    }
}
