/*
 * Registers a Koin factory that builds a new AddNewWatchlistUseCase on every request, passing it
 * the GenieApi resolved from the container.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.GenieApi
import com.quarilia.domain.usecase.AddNewWatchlistUseCase
import org.koin.dsl.module

internal val addressModule = module {
    factory<AddNewWatchlistUseCase> {
        createAddNewWatchlistUseCase(get<GenieApi>())
    }
}

internal fun createAddNewWatchlistUseCase(userRepository: GenieApi): AddNewWatchlistUseCase = AddNewWatchlistUseCase(userRepository)
