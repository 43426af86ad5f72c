/*
 * Registers MutualFundBuySipUseCase as a Koin factory backed by the GenieApi binding.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.GenieApi
import com.quarilia.domain.usecase.mf.MutualFundBuySipUseCase
import org.koin.dsl.module
import com.quarilia.domain.repository.UserRepository

internal val notificationModule = module {
    factory<MutualFundBuySipUseCase> {
        createMutualFundBuySipUseCase(get<GenieApi>())
    }
}

/**
 * Takes a UserRepository, so the GenieApi resolved above must be assignable to that type.
 */
internal fun createMutualFundBuySipUseCase(userRepository: UserRepository): MutualFundBuySipUseCase = MutualFundBuySipUseCase(userRepository)
