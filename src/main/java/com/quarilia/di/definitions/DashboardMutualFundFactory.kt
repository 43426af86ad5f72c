/*
 * Builds the mutual fund holdings view model from two scope lookups and ignores the parameters it
 * is given.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.mf.MfMarketAllUseCase
import com.quarilia.presentation.view.dashboard.market.mutualfunds.marketdata.MutualFundHoldingsViewModel
import org.koin.core.definition.Definition

/**
 * GetUserPortfolioUseCase goes to the portfolioMfHoldingsUC argument, and a missing binding for
 * either type makes creation throw.
 */
val DashboardMutualFundFactory: Definition<MutualFundHoldingsViewModel> =
{ _ ->
    val mfMarketAllUseCase = get<MfMarketAllUseCase>()
    val getUserPortfolioUseCase = get<GetUserPortfolioUseCase>()
    MutualFundHoldingsViewModel(
        marketmfTypeAllUC = mfMarketAllUseCase,
        portfolioMfHoldingsUC = getUserPortfolioUseCase
    )
}
