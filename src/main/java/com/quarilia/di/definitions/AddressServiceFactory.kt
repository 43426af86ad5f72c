package com.quarilia.di.definitions

import com.quarilia.domain.usecase.UserSummaryListUseCase
import com.quarilia.repository.GenieApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** 🏭 Definition for [UserSummaryListUseCase]. 🔧 */
val AddressServiceFactory: (Scope, DefinitionParameters) -> UserSummaryListUseCase = { getKoin, _ ->
    createUserSummaryListUseCase(getKoin.get<GenieApi>())
}

internal fun createUserSummaryListUseCase(userRepository: GenieApi): UserSummaryListUseCase = UserSummaryListUseCase(userRepository)
