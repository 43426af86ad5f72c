/*
 * Koin definition that builds SipCalcUseCase2 from the scope's GenieApi through
 * provideSipCalcUseCase2.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.SipCalcUseCase2
import com.quarilia.repository.GenieApi
import kotlin.jvm.internal.Lambda

internal object RefundDefinition : Lambda<SipCalcUseCase2>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, SipCalcUseCase2> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): SipCalcUseCase2 {
        // Only GenieApi is resolved and parameters is ignored. A missing binding makes get throw
        // before the use case is constructed.
        return provideSipCalcUseCase2(scope.get(GenieApi::class, null, null))
    }
}

internal fun provideSipCalcUseCase2(userRepository: GenieApi): SipCalcUseCase2 = SipCalcUseCase2(userRepository)
