/*
 * Supplies DeleteDynamicWatchlistUseCase to Koin, fetching the unqualified GenieApi from the scope
 * and forwarding it to the use case constructor.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.GenieApi
import com.quarilia.domain.usecase.DeleteDynamicWatchlistUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

private object DeleteDynamicWatchlistUseCaseFactory : Lambda<DeleteDynamicWatchlistUseCase>(2), Function2<Scope, DefinitionParameters, DeleteDynamicWatchlistUseCase> {
    /**
     * Only the scope argument is used; a missing GenieApi binding makes this call fail.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        createDeleteDynamicWatchlistUseCase(scope.get(GenieApi::class, null, null))
}

internal fun createDeleteDynamicWatchlistUseCase(userRepository: GenieApi): DeleteDynamicWatchlistUseCase = DeleteDynamicWatchlistUseCase(userRepository)
