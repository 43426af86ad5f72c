/*
 * Declares a Koin factory for DeleteDynamicWatchlistUseCase2. It resolves GenieApi and passes it
 * to createDeleteDynamicWatchlistUseCase2, giving a new instance per request.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.GenieApi
import com.quarilia.domain.usecase.DeleteDynamicWatchlistUseCase2
import org.koin.dsl.module

internal val configModule = module {
    factory<DeleteDynamicWatchlistUseCase2> {
        createDeleteDynamicWatchlistUseCase2(get<GenieApi>())
    }
}

internal fun createDeleteDynamicWatchlistUseCase2(userRepository: GenieApi): DeleteDynamicWatchlistUseCase2 = DeleteDynamicWatchlistUseCase2(userRepository)
