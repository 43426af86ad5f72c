/*
 * Makes GenieQaUseCase available to Koin by resolving GenieApi without a qualifier in the current
 * scope.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.GenieApi
import com.quarilia.domain.usecase.GenieQaUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

private object GenieQaUseCaseFactory : Lambda<GenieQaUseCase>(2), Function2<Scope, DefinitionParameters, GenieQaUseCase> {
    /**
     * Wraps the resolved GenieApi in a fresh GenieQaUseCase per invocation; caller params are
     * discarded.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        createGenieQaUseCase(scope.get(GenieApi::class, null, null))
}

internal fun createGenieQaUseCase(userRepository: GenieApi): GenieQaUseCase = GenieQaUseCase(userRepository)
