package com.quarilia.di.definitions

import com.quarilia.repository.GenieApi
import com.quarilia.domain.usecase.CreateHoldingsTransactionIdUseCase
import org.koin.dsl.module

internal val searchModule = module {
    // A GenieApi must be resolvable whenever this use case is requested.
    factory<CreateHoldingsTransactionIdUseCase> {
        createHoldingsTransactionIdUseCase(get<GenieApi>())
    }
}

internal fun createHoldingsTransactionIdUseCase(userRepository: GenieApi): CreateHoldingsTransactionIdUseCase = CreateHoldingsTransactionIdUseCase(userRepository)
