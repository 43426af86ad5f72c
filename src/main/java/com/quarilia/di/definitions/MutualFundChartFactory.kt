/*
 * Builds MutualFundSummaryViewModel for Koin from two use cases taken out of the scope: the
 * ticker-detail one and the risk-category one.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.mf.MfRiskCategoryUseCase
import com.quarilia.domain.usecase.mf.MfTickerDetailUseCase
import com.quarilia.presentation.view.mutualfunds.details.summary.MutualFundSummaryViewModel
import kotlin.jvm.internal.Lambda

internal object MutualFundChartFactory : Lambda<MutualFundSummaryViewModel>(2),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, MutualFundSummaryViewModel> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.DefinitionParameters): MutualFundSummaryViewModel {
        // Ticker detail must come first and risk category second to match the constructor. p2 is
        // never read, so parameters supplied at injection time have no effect.
        return MutualFundSummaryViewModel(
            p1.get(MfTickerDetailUseCase::class, null, null), p1.get(MfRiskCategoryUseCase::class, null, null)
        )
    }
}
