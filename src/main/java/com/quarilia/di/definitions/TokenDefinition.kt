package com.quarilia.di.definitions

import com.quarilia.domain.usecase.MFUnitPassbookUseCase
import com.quarilia.repository.GenieApi
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Yields MFUnitPassbookUseCase built from GenieApi. The parameters argument plays no part in the
 * result.
 */
internal object TokenDefinition : Lambda<MFUnitPassbookUseCase>(2), Function2<p.b.c.m.a, p.b.c.j.a, MFUnitPassbookUseCase> {
    override fun invoke(scope: p.b.c.m.a, parameters: p.b.c.j.a): MFUnitPassbookUseCase {
        return provideMFUnitPassbookUseCase(scope.e(GenieApi::class, null, null))
    }
}
