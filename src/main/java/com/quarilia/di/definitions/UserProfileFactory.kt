package com.quarilia.di.definitions

import com.quarilia.repository.GenieApi
import com.quarilia.domain.usecase.GenieAllocationUseCase
import org.koin.dsl.module

internal val userProfileModule = module {
    // A factory binding builds a new GenieAllocationUseCase each time it is resolved.
    factory<GenieAllocationUseCase>{
        createGenieAllocationUseCase(get<GenieApi>())
    }
}

internal fun createGenieAllocationUseCase(userRepository: GenieApi): GenieAllocationUseCase = GenieAllocationUseCase(userRepository)
