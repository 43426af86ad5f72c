/*
 * Binds RflAuthUseCase as a Koin factory, passing the resolved GenieApi into a newly built
 * instance on each lookup.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.GenieApi
import com.quarilia.domain.usecase.RflAuthUseCase
import org.koin.dsl.module

internal val messageModule = module{
    factory<RflAuthUseCase> {
        createRflAuthUseCase(get<GenieApi>())
    }
}

internal fun createRflAuthUseCase(userRepository: GenieApi): RflAuthUseCase = RflAuthUseCase(userRepository)
