/*
 * Koin definition that produces JwtTokenUseCase from the scope's GenieApi. provideJwtTokenUseCase
 * is a plain function that does the construction.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.JwtTokenUseCase
import com.quarilia.repository.GenieApi
import kotlin.jvm.internal.Lambda

internal object ConfigDefinition : Lambda<JwtTokenUseCase>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, JwtTokenUseCase> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): JwtTokenUseCase {
        // Fails with the scope's lookup exception if GenieApi is not registered without a
        // qualifier.
        return provideJwtTokenUseCase(scope.get(GenieApi::class, null, null))
    }
}

internal fun provideJwtTokenUseCase(userRepository: GenieApi): JwtTokenUseCase = JwtTokenUseCase(userRepository)
