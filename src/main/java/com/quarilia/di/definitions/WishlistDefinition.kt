/*
 * Koin definition for UpdateHoldingsUseCase. invoke looks up AnalyticsRepository in the scope, and
 * provideUpdateHoldingsUseCase builds the use case from it.
 */
package com.quarilia.di.definitions

import com.quarilia.oro.requests.UpdateHoldingsUseCase
import com.quarilia.repository.AnalyticsRepository
import kotlin.jvm.internal.Lambda

internal object WishlistDefinition : Lambda<UpdateHoldingsUseCase>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, UpdateHoldingsUseCase> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): UpdateHoldingsUseCase {
        // Reads only the scope and makes the lookup with no qualifier. Any DefinitionParameters
        // passed in are ignored.
        return provideUpdateHoldingsUseCase(scope.get(AnalyticsRepository::class, null, null))
    }
}

internal fun provideUpdateHoldingsUseCase(oroRepository: AnalyticsRepository): UpdateHoldingsUseCase = UpdateHoldingsUseCase(oroRepository)
