package com.quarilia.di.definitions

import com.quarilia.domain.usecase.UpdateTransactionUseCase
import com.quarilia.repository.GenieApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** 🏭 Definition for [UpdateTransactionUseCase]. 🔧 */
val ReportServiceFactory: (Scope, DefinitionParameters) -> UpdateTransactionUseCase = { getKoin, _ ->
    createUpdateTransactionUseCase(getKoin.get<GenieApi>())
}

internal fun createUpdateTransactionUseCase(userRepository: GenieApi): UpdateTransactionUseCase = UpdateTransactionUseCase(userRepository)
