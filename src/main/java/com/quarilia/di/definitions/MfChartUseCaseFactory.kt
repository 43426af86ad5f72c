/*
 * Provides MfChartUseCase to Koin, drawing its single dependency, MutualFundRepository, from the
 * scope with an unqualified lookup.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.MutualFundRepository
import com.quarilia.domain.usecase.MfChartUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

private object MfChartUseCaseFactory : Lambda<MfChartUseCase>(2), Function2<Scope, DefinitionParameters, MfChartUseCase> {
    /**
     * Params are unused; without a MutualFundRepository binding the lookup fails and no use case
     * is made.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        createMfChartUseCase(scope.get(MutualFundRepository::class, null, null))
}

internal fun createMfChartUseCase(mutualFundRepository: MutualFundRepository): MfChartUseCase = MfChartUseCase(mutualFundRepository)
