/*
 * Creates FetchHoldingsStatusAltUseCase for Koin. invoke resolves AnalyticsRepository from the
 * scope, and provideFetchHoldingsStatusAltUseCase passes it to the constructor.
 */
package com.quarilia.di.definitions

import com.quarilia.oro.requests.FetchHoldingsStatusAltUseCase
import com.quarilia.repository.AnalyticsRepository
import kotlin.jvm.internal.Lambda

internal object SettingsDefinition : Lambda<FetchHoldingsStatusAltUseCase>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, FetchHoldingsStatusAltUseCase> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): FetchHoldingsStatusAltUseCase {
        // Makes the same unqualified lookup as the other AnalyticsRepository definitions in this
        // package; parameters is ignored.
        return provideFetchHoldingsStatusAltUseCase(scope.get(AnalyticsRepository::class, null, null))
    }
}

internal fun provideFetchHoldingsStatusAltUseCase(oroRepo: AnalyticsRepository): FetchHoldingsStatusAltUseCase = FetchHoldingsStatusAltUseCase(oroRepo)
