package com.quarilia.di.definitions

import com.quarilia.domain.usecase.VerifyOtpUseCase
import com.quarilia.repository.GenieApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** 🏭 Definition for [VerifyOtpUseCase]. 🔧 */
val CatalogFactory: (Scope, DefinitionParameters) -> VerifyOtpUseCase = { getKoin, _ ->
    createVerifyOtpUseCase(getKoin.get<GenieApi>())
}

internal fun createVerifyOtpUseCase(userRepository: GenieApi): VerifyOtpUseCase = VerifyOtpUseCase(userRepository)
