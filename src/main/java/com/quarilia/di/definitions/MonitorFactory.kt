/*
 * Builds a LoginEmailPasswordUseCase for Koin from the scope's CoreApi, which
 * createLoginEmailPasswordUseCase receives as its GenieApi parameter.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.repository.CoreApi
import com.quarilia.domain.usecase.LoginEmailPasswordUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.GenieApi

internal object MonitorFactory : Function2<Scope, DefinitionParameters, LoginEmailPasswordUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): LoginEmailPasswordUseCase {
        val coreApi = scope.get<CoreApi>()
        return createLoginEmailPasswordUseCase(coreApi)
    }
}

/**
 * Takes the repository as a plain argument, so it can be called outside Koin with any GenieApi.
 */
internal fun createLoginEmailPasswordUseCase(userRepository: GenieApi): LoginEmailPasswordUseCase = LoginEmailPasswordUseCase(userRepository)
