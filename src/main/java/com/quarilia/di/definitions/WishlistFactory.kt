/*
 * Declares a Koin factory that returns a newly built SaveUserUseCase, wired to the resolved
 * GenieApi, on every resolution.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.GenieApi
import com.quarilia.domain.usecase.SaveUserUseCase
import org.koin.dsl.module

internal val wishlistModule = module {
    factory<SaveUserUseCase> {
        createSaveUserUseCase(get<GenieApi>())
    }
}

internal fun createSaveUserUseCase(userRepository: GenieApi): SaveUserUseCase = SaveUserUseCase(userRepository)
