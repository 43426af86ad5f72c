/*
 * Gives Koin a way to create BrokerOrderUseCase, wiring in the unqualified GenieApi the scope
 * holds.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.GenieApi
import com.quarilia.domain.usecase.BrokerOrderUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

private object BrokerOrderUseCaseFactory : Lambda<BrokerOrderUseCase>(2), Function2<Scope, DefinitionParameters, BrokerOrderUseCase> {
    /**
     * Each invocation does a fresh lookup and constructs a new use case; params stay unused.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        createBrokerOrderUseCase(scope.get(GenieApi::class, null, null))
}

internal fun createBrokerOrderUseCase(userRepository: GenieApi): BrokerOrderUseCase = BrokerOrderUseCase(userRepository)
