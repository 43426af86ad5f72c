/*
 * Makes SipCalcUseCase available to Koin, with the GenieApi it needs resolved from the scope
 * without a qualifier.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.GenieApi
import com.quarilia.domain.usecase.SipCalcUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

private object SipCalcUseCaseFactory : Lambda<SipCalcUseCase>(2), Function2<Scope, DefinitionParameters, SipCalcUseCase> {
    /**
     * Params are ignored; each call looks up GenieApi and constructs a new use case.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        createSipCalcUseCase(scope.get(GenieApi::class, null, null))
}

internal fun createSipCalcUseCase(userRepository: GenieApi): SipCalcUseCase = SipCalcUseCase(userRepository)
