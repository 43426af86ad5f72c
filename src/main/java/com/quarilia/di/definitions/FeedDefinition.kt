/*
 * Supplies GetLessonCountUseCase. invoke takes GenieApi from the Koin scope, and
 * provideGetLessonCountUseCase wraps it in a new use case.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.lms.GetLessonCountUseCase
import com.quarilia.repository.GenieApi
import kotlin.jvm.internal.Lambda

internal object FeedDefinition : Lambda<GetLessonCountUseCase>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, GetLessonCountUseCase> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): GetLessonCountUseCase {
        return provideGetLessonCountUseCase(scope.get(GenieApi::class, null, null))
    }
}

/**
 * Can be called without a scope, since it only forwards its argument to the GetLessonCountUseCase
 * constructor.
 */
internal fun provideGetLessonCountUseCase(userRepository: GenieApi): GetLessonCountUseCase = GetLessonCountUseCase(userRepository)
