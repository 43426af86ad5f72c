/*
 * Creates CheckPanUseCase for Koin. invoke looks up AnalyticsRepository in the scope, and
 * provideCheckPanUseCase constructs the use case from it.
 */
package com.quarilia.di.definitions

import com.quarilia.oro.requests.CheckPanUseCase
import com.quarilia.repository.AnalyticsRepository
import kotlin.jvm.internal.Lambda

internal object ProfileRepositoryDefinition : Lambda<CheckPanUseCase>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, CheckPanUseCase> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): CheckPanUseCase {
        // Uses the default AnalyticsRepository binding with no qualifier and no parameters. The
        // incoming parameters are not forwarded.
        return provideCheckPanUseCase(scope.get(AnalyticsRepository::class, null, null))
    }
}

internal fun provideCheckPanUseCase(oroRepository: AnalyticsRepository): CheckPanUseCase = CheckPanUseCase(oroRepository)
