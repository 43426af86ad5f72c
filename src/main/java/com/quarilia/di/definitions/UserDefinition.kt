/*
 * Builds PostQAUseCase for Koin from the GenieApi that invoke resolves in the scope.
 * providePostQAUseCase does the construction.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.PostQAUseCase
import com.quarilia.repository.GenieApi
import kotlin.jvm.internal.Lambda

internal object UserDefinition : Lambda<PostQAUseCase>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, PostQAUseCase> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): PostQAUseCase {
        // parameters is ignored; only the unqualified GenieApi matters.
        return providePostQAUseCase(scope.get(GenieApi::class, null, null))
    }
}

internal fun providePostQAUseCase(userRepository: GenieApi): PostQAUseCase = PostQAUseCase(userRepository)
