/*
 * Koin factory for AddProductUseCase: invoke resolves a GenieApi from the scope and passes it to
 * provideAddProductUseCase, which wraps it in a new use case.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.AddProductUseCase
import com.quarilia.repository.GenieApi
import kotlin.jvm.internal.Lambda

internal object AnalyticsDefinition : Lambda<AddProductUseCase>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, AddProductUseCase> {
    /**
     * The parameters argument is not read, so callers cannot pass values through to the use case.
     */
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): AddProductUseCase {
        return provideAddProductUseCase(scope.get(GenieApi::class, null, null))
    }
}

internal fun provideAddProductUseCase(userRepository: GenieApi): AddProductUseCase = AddProductUseCase(userRepository)
