/*
 * Builds AlertListUseCase from the GenieApi found in the Koin scope under no qualifier.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.GenieApi
import com.quarilia.domain.usecase.AlertListUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

private object AlertListUseCaseFactory : Lambda<AlertListUseCase>(2), Function2<Scope, DefinitionParameters, AlertListUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        createAlertListUseCase(scope.get(GenieApi::class, null, null))
}

/**
 * Direct constructor call, so a caller that already holds a GenieApi can use it without going
 * through a scope.
 */
internal fun createAlertListUseCase(userRepository: GenieApi): AlertListUseCase = AlertListUseCase(userRepository)
