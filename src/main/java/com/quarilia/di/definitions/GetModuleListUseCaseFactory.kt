/*
 * Creates the lms GetModuleListUseCase for Koin from the unqualified GenieApi found in the scope.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.GenieApi
import com.quarilia.domain.usecase.lms.GetModuleListUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

private object GetModuleListUseCaseFactory : Lambda<GetModuleListUseCase>(2), Function2<Scope, DefinitionParameters, GetModuleListUseCase> {
    /**
     * Looks up and constructs anew each time it runs; any DefinitionParameters given are ignored.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        createGetModuleListUseCase(scope.get(GenieApi::class, null, null))
}

internal fun createGetModuleListUseCase(userRepository: GenieApi): GetModuleListUseCase = GetModuleListUseCase(userRepository)
