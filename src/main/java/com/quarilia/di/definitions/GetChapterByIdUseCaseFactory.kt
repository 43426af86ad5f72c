/*
 * Builds the lms GetChapterByIdUseCase for Koin, resolving GenieApi from the scope with no
 * qualifier or parameters.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.GenieApi
import com.quarilia.domain.usecase.lms.GetChapterByIdUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

private object GetChapterByIdUseCaseFactory : Lambda<GetChapterByIdUseCase>(2), Function2<Scope, DefinitionParameters, GetChapterByIdUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        createGetChapterByIdUseCase(scope.get(GenieApi::class, null, null))
}

/**
 * Plain constructor wrapper callable with any GenieApi; the invoke above adds just the scope
 * lookup.
 */
internal fun createGetChapterByIdUseCase(userRepository: GenieApi): GetChapterByIdUseCase = GetChapterByIdUseCase(userRepository)
