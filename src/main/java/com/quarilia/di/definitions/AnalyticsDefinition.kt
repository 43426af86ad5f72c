package com.quarilia.di.definitions

import com.quarilia.domain.usecase.AddProductUseCase
import com.quarilia.repository.GenieApi
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Produces AddProductUseCase from GenieApi alone. Values passed in parameters are ignored.
 */
internal object AnalyticsDefinition : Lambda<AddProductUseCase>(2), Function2<p.b.c.m.a, p.b.c.j.a, AddProductUseCase> {
    override fun invoke(scope: p.b.c.m.a, parameters: p.b.c.j.a): AddProductUseCase {
        return provideAddProductUseCase(scope.e(GenieApi::class, null, null))
    }
}
