/*
 * Creates CreateUserUseCase for dependency injection, taking its GenieApi from the Koin scope with
 * neither qualifier nor parameters.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.GenieApi
import com.quarilia.domain.usecase.CreateUserUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

private object CreateUserUseCaseFactory : Lambda<CreateUserUseCase>(2), Function2<Scope, DefinitionParameters, CreateUserUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        createCreateUserUseCase(scope.get(GenieApi::class, null, null))
}

/**
 * Construction is split from lookup, so any GenieApi instance can be passed here directly.
 */
internal fun createCreateUserUseCase(userRepository: GenieApi): CreateUserUseCase = CreateUserUseCase(userRepository)
