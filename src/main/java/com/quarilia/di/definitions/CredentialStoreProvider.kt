/*
 * Builds a SaveOrderTransactionUseCase from the AnalyticsRepository that the Koin scope resolves.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.AnalyticsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.oro.requests.SaveOrderTransactionUseCase

/**
 * Injection parameters play no part, so the result depends only on what the scope binds for
 * AnalyticsRepository.
 */
internal val CredentialStoreProvider = { scope: Scope, _: DefinitionParameters ->
    provideSaveOrderTransactionUseCase(scope.get<AnalyticsRepository>())
}

internal fun provideSaveOrderTransactionUseCase(oroRepository: AnalyticsRepository): SaveOrderTransactionUseCase = SaveOrderTransactionUseCase(oroRepository)
