package com.quarilia.di.definitions

import com.quarilia.oro.requests.GetBankMandatesLegacyUseCase
import com.quarilia.repository.AnalyticsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** 🏭 Definition for [GetBankMandatesLegacyUseCase]. 🔧 */
internal val PaymentServiceFactory: (Scope, DefinitionParameters) -> GetBankMandatesLegacyUseCase = { getKoin, _ ->
    createGetBankMandatesLegacyUseCase(getKoin.get<AnalyticsRepository>())
}

internal fun createGetBankMandatesLegacyUseCase(oroRepository: AnalyticsRepository): GetBankMandatesLegacyUseCase = GetBankMandatesLegacyUseCase(oroRepository)
