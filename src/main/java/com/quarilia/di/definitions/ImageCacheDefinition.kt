/*
 * Koin factory lambda that returns CancelOrderUseCase. It resolves GenieApi from the given scope
 * and leaves the construction to provideCancelOrderUseCase.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.CancelOrderUseCase
import com.quarilia.repository.GenieApi
import kotlin.jvm.internal.Lambda

internal object ImageCacheDefinition : Lambda<CancelOrderUseCase>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, CancelOrderUseCase> {
    /**
     * parameters is accepted to satisfy Function2 but is never read.
     */
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): CancelOrderUseCase {
        return provideCancelOrderUseCase(scope.get(GenieApi::class, null, null))
    }
}

internal fun provideCancelOrderUseCase(userRepository: GenieApi): CancelOrderUseCase = CancelOrderUseCase(userRepository)
