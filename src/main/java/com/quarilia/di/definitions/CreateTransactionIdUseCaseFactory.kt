/*
 * Resolves GenieApi from the Koin scope and wraps it in a new CreateTransactionIdUseCase.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.GenieApi
import com.quarilia.domain.usecase.CreateTransactionIdUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Lambda arity 2 together with Function2 of Scope and DefinitionParameters gives this object the
 * shape of a Koin definition.
 */
private object CreateTransactionIdUseCaseFactory : Lambda<CreateTransactionIdUseCase>(2),
    Function2<Scope, DefinitionParameters, CreateTransactionIdUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        createCreateTransactionIdUseCase(scope.get(GenieApi::class, null, null))
}

internal fun createCreateTransactionIdUseCase(userRepository: GenieApi): CreateTransactionIdUseCase = CreateTransactionIdUseCase(userRepository)
