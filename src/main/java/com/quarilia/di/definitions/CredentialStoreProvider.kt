package com.quarilia.di.definitions

import com.quarilia.repository.AnalyticsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Needs AnalyticsRepository bound in the scope; params are discarded.
 */
internal val CredentialStoreProvider = { scope: Scope, _: DefinitionParameters ->
    provideSaveOrderTransactionUseCase(scope.get<AnalyticsRepository>())
}
