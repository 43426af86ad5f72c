package com.quarilia.di.definitions

import com.quarilia.domain.usecase.mf.MfCategoryUseCase
import com.quarilia.repository.MutualFundRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** 🏭 Definition for [MfCategoryUseCase]. 🔧 */
val FeedServiceFactory: (Scope, DefinitionParameters) -> MfCategoryUseCase = { getKoin, _ ->
    createMfCategoryUseCase(getKoin.get<MutualFundRepository>())
}

internal fun createMfCategoryUseCase(mutualFundRepository: MutualFundRepository): MfCategoryUseCase = MfCategoryUseCase(mutualFundRepository)
