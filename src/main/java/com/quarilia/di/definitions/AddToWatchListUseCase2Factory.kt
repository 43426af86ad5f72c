package com.quarilia.di.definitions

import com.quarilia.repository.GenieApi
import com.quarilia.domain.usecase.AddToWatchListUseCase2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

private object AddToWatchListUseCase2Factory : Lambda<AddToWatchListUseCase2>(2), Function2<Scope, DefinitionParameters, AddToWatchListUseCase2> {
    /**
     * Depends on an unqualified GenieApi in the scope. The definition parameters are never
     * consulted.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        createAddToWatchListUseCase2(scope.get(GenieApi::class, null, null))
}

internal fun createAddToWatchListUseCase2(userRepository: GenieApi): AddToWatchListUseCase2 = AddToWatchListUseCase2(userRepository)
