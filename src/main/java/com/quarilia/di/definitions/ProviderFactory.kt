/*
 * Creates an OtpLoginUseCase for Koin from the scope's CoreApi, which createOtpLoginUseCase takes
 * as its GenieApi argument.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.repository.CoreApi
import com.quarilia.domain.usecase.OtpLoginUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.quarilia.repository.GenieApi

internal object ProviderFactory : Function2<Scope, DefinitionParameters, OtpLoginUseCase> {
    /**
     * Parameters given at injection are ignored; only the CoreApi resolved from the scope shapes
     * the result.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): OtpLoginUseCase {
        val coreApi = scope.get<CoreApi>()
        return createOtpLoginUseCase(coreApi)
    }
}

internal fun createOtpLoginUseCase(userRepository: GenieApi): OtpLoginUseCase = OtpLoginUseCase(userRepository)
