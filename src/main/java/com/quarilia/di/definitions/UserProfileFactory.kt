package com.quarilia.di.definitions

import com.quarilia.repository.GenieApi
import com.quarilia.domain.usecase.UserLookupUseCase2
import org.koin.dsl.module

internal val userProfileModule = module {
    // A factory binding builds a new UserLookupUseCase2 each time it is resolved.
    factory<UserLookupUseCase2>{
        createUserLookupUseCase(get<GenieApi>())
    }
}

internal fun createUserLookupUseCase(userRepository: GenieApi): UserLookupUseCase2 = UserLookupUseCase2(userRepository)
