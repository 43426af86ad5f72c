package com.quarilia.di.definitions

import com.quarilia.domain.usecase.lms.GetLessonCountUseCase
import com.quarilia.repository.GenieApi
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Produces GetLessonCountUseCase from GenieApi alone. Anything passed in parameters is ignored.
 */
internal object FeedDefinition : Lambda<GetLessonCountUseCase>(2), Function2<p.b.c.m.a, p.b.c.j.a, GetLessonCountUseCase> {
    override fun invoke(scope: p.b.c.m.a, parameters: p.b.c.j.a): GetLessonCountUseCase {
        return provideGetLessonCountUseCase(scope.e(GenieApi::class, null, null))
    }
}
