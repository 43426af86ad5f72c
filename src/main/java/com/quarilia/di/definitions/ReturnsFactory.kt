/*
 * Builds ReturnsViewModel for Koin by resolving the mutual fund ticker summary and ticker list use
 * cases from the scope.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.mf.MutualFundTickerListUseCase
import com.quarilia.domain.usecase.mf.MutualFundTickerSummaryUseCase
import com.quarilia.presentation.view.mutualfunds.details.models.ReturnsViewModel
import kotlin.jvm.internal.Lambda

internal object ReturnsFactory : Lambda<ReturnsViewModel>(2),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, ReturnsViewModel> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.DefinitionParameters): ReturnsViewModel {
        // Summary comes before list, following the constructor. p2 is left unused, and both
        // lookups take the default, unqualified binding.
        return ReturnsViewModel(  p1.get(MutualFundTickerSummaryUseCase::class, null, null), p1.get(MutualFundTickerListUseCase::class, null, null))
    }
}
