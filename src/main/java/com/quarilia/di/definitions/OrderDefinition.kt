package com.quarilia.di.definitions

import com.quarilia.domain.usecase.SignUpUseCase
import com.quarilia.repository.GenieApi
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Builds SignUpUseCase from GenieApi. The parameters argument is not consulted.
 */
internal object OrderDefinition : Lambda<SignUpUseCase>(2), Function2<p.b.c.m.a, p.b.c.j.a, SignUpUseCase> {
    override fun invoke(scope: p.b.c.m.a, parameters: p.b.c.j.a): SignUpUseCase {
        return provideSignUpUseCase(scope.e(GenieApi::class, null, null))
    }
}
