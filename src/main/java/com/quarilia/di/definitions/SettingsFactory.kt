/*
 * Provides PasswordLoginUseCase through a Koin factory. Each lookup resolves GenieApi and wraps it
 * in a new use case.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.GenieApi
import com.quarilia.domain.usecase.PasswordLoginUseCase
import org.koin.dsl.module

internal val settingsModule = module {
    factory<PasswordLoginUseCase> {
        createPasswordLoginUseCase(get<GenieApi>())
    }
}

internal fun createPasswordLoginUseCase(userRepository: GenieApi): PasswordLoginUseCase = PasswordLoginUseCase(userRepository)
