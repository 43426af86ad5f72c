package com.quarilia.di.definitions

import com.quarilia.domain.usecase.GenerateOtpMobileUseCase
import com.quarilia.repository.GenieApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** 🏭 Definition for [GenerateOtpMobileUseCase]. 🔧 */
val GenerateOtpMobileUseCaseFactory: (Scope, DefinitionParameters) -> GenerateOtpMobileUseCase = { getKoin, _ ->
    createGenerateOtpMobileUseCase(getKoin.get<GenieApi>())
}

internal fun createGenerateOtpMobileUseCase(userRepository: GenieApi): GenerateOtpMobileUseCase = GenerateOtpMobileUseCase(userRepository)
