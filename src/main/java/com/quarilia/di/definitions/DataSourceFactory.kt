/*
 * Creates a MobileLoginUseCase for Koin: the CoreApi found in the scope is passed to
 * createMobileLoginUseCase as its GenieApi argument.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.repository.CoreApi
import com.quarilia.domain.usecase.MobileLoginUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.GenieApi

internal object DataSourceFactory : Function2<Scope, DefinitionParameters, MobileLoginUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): MobileLoginUseCase {
        val coreApi = scope.get<CoreApi>()
        return createMobileLoginUseCase(coreApi)
    }
}

/**
 * Can be called directly with a GenieApi, bypassing the scope lookup.
 */
internal fun createMobileLoginUseCase(userRepository: GenieApi): MobileLoginUseCase = MobileLoginUseCase(userRepository)
