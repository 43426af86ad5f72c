package com.quarilia.di.definitions

import com.quarilia.repository.GenieApi
import com.quarilia.domain.usecase.DeleteWatchListUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

private object DeleteWatchListUseCaseFactory : Lambda<DeleteWatchListUseCase>(2), Function2<Scope, DefinitionParameters, DeleteWatchListUseCase> {
    /**
     * Depends on an unqualified GenieApi in the scope. The definition parameters are never
     * consulted.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        createDeleteWatchListUseCase(scope.get(GenieApi::class, null, null))
}

internal fun createDeleteWatchListUseCase(userRepository: GenieApi): DeleteWatchListUseCase = DeleteWatchListUseCase(userRepository)
