/*
 * Creates a CreateClientUseCase for Koin by resolving an AnalyticsRepository and handing it to
 * createCreateClientUseCase.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.AnalyticsRepository
import com.quarilia.d.f.r6.kyc.CreateClientUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ValidatorFactory : Function2<Scope, DefinitionParameters, CreateClientUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): CreateClientUseCase {
        val analyticsRepository = scope.get<AnalyticsRepository>()
        return createCreateClientUseCase(analyticsRepository)
    }
}

/**
 * Takes the repository as a plain argument, so it can be called directly without a Koin scope.
 */
internal fun createCreateClientUseCase(oroRepository: AnalyticsRepository): CreateClientUseCase = CreateClientUseCase(oroRepository)
