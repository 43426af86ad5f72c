/*
 * Koin factory that returns SignUpUseCase, which provideSignUpUseCase builds from the GenieApi
 * resolved in the scope.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.SignUpUseCase
import com.quarilia.repository.GenieApi
import kotlin.jvm.internal.Lambda

internal object OrderDefinition : Lambda<SignUpUseCase>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, SignUpUseCase> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): SignUpUseCase {
        // The lookup throws if GenieApi has no unqualified definition, and parameters is never
        // read.
        return provideSignUpUseCase(scope.get(GenieApi::class, null, null))
    }
}

internal fun provideSignUpUseCase(userRepository: GenieApi): SignUpUseCase = SignUpUseCase(userRepository)
