package com.quarilia.di.definitions

import com.quarilia.domain.usecase.GetAllPortfoliosUseCase
import com.quarilia.repository.GenieApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** 🏭 Definition for [GetAllPortfoliosUseCase]. 🔧 */
val ProfileCacheFactory: (Scope, DefinitionParameters) -> GetAllPortfoliosUseCase = { getKoin, _ ->
    createGetAllPortfoliosUseCase(getKoin.get<GenieApi>())
}

internal fun createGetAllPortfoliosUseCase(userRepository: GenieApi): GetAllPortfoliosUseCase = GetAllPortfoliosUseCase(userRepository)
