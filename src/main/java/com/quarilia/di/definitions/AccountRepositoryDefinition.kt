/*
 * Supplies OroBankUseCase to Koin. The object is the two-argument definition lambda: it resolves
 * an AnalyticsRepository from the scope and hands it to provideOroBankUseCase, which builds the
 * use case.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.mf.OroBankUseCase
import com.quarilia.repository.AnalyticsRepository
import kotlin.jvm.internal.Lambda

internal object AccountRepositoryDefinition : Lambda<OroBankUseCase>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, OroBankUseCase> {
    /**
     * DefinitionParameters is ignored. The null qualifier and null parameters ask the scope for
     * its unqualified AnalyticsRepository.
     */
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): OroBankUseCase {
        return provideOroBankUseCase(scope.get(AnalyticsRepository::class, null, null))
    }
}

internal fun provideOroBankUseCase(oroRepository: AnalyticsRepository): OroBankUseCase = OroBankUseCase(oroRepository)
