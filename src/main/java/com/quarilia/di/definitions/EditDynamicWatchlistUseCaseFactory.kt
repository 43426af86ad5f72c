/*
 * Constructs EditDynamicWatchlistUseCase from the scope's unqualified GenieApi, following the same
 * lookup-then-construct path as the other use case definitions beside it.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.GenieApi
import com.quarilia.domain.usecase.EditDynamicWatchlistUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Typed as Function2 of Scope and DefinitionParameters so it matches a two-argument Koin
 * definition.
 */
private object EditDynamicWatchlistUseCaseFactory : Lambda<EditDynamicWatchlistUseCase>(2),
    Function2<Scope, DefinitionParameters, EditDynamicWatchlistUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        createEditDynamicWatchlistUseCase(scope.get(GenieApi::class, null, null))
}

internal fun createEditDynamicWatchlistUseCase(userRepository: GenieApi): EditDynamicWatchlistUseCase = EditDynamicWatchlistUseCase(userRepository)
