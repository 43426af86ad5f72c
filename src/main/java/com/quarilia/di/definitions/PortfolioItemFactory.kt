/*
 * Builds the mutual fund summary view model from two scope lookups and ignores its parameters.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.mf.MfAlertUseCase
import com.quarilia.domain.usecase.mf.MfTickerDetailUseCase
import com.quarilia.presentation.view.portfolio.summary.MutualFundSummaryViewModel
import org.koin.core.definition.Definition

/**
 * MfTickerDetailUseCase goes to mutualFundSummaryUC and MfAlertUseCase to addStockAlertUC, so the
 * constructor takes those types there.
 */
val PortfolioItemFactory: Definition<MutualFundSummaryViewModel> =
{ _ ->
    val mfTickerDetailUseCase = get<MfTickerDetailUseCase>()
    val mfAlertUseCase = get<MfAlertUseCase>()
    MutualFundSummaryViewModel(
        mutualFundSummaryUC = mfTickerDetailUseCase,
        addStockAlertUC = mfAlertUseCase,
    )
}
