/*
 * Koin definition that produces MFUnitPassbookUseCase. invoke fetches GenieApi from the scope, and
 * provideMFUnitPassbookUseCase wraps it in a new use case.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.MFUnitPassbookUseCase
import com.quarilia.repository.GenieApi
import kotlin.jvm.internal.Lambda

internal object TokenDefinition : Lambda<MFUnitPassbookUseCase>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, MFUnitPassbookUseCase> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): MFUnitPassbookUseCase {
        // No qualifier or parameters are given, so a default GenieApi binding is required; if the
        // lookup fails, get throws.
        return provideMFUnitPassbookUseCase(scope.get(GenieApi::class, null, null))
    }
}

internal fun provideMFUnitPassbookUseCase(userRepository: GenieApi): MFUnitPassbookUseCase = MFUnitPassbookUseCase(userRepository)
