package com.quarilia.app.main.di

import com.quarilia.di.definitions.MutualFundBuysFactory
import com.quarilia.di.definitions.MutualFundChartFactory
import com.quarilia.di.definitions.MutualFundDetailsDefinition
import com.quarilia.di.definitions.MutualFundDetailsFactory
import com.quarilia.di.definitions.MfUnitsFactory
import com.quarilia.di.definitions.ReturnsFactory
import com.quarilia.di.definitions.MutualFundDetailsSectionDefinition
import com.quarilia.di.definitions.MutualFundPortfolioTabDefinition
import com.quarilia.di.definitions.MutualFundPortfolioTabFactory
import com.quarilia.di.definitions.MutualFundSellFactory
import com.quarilia.di.definitions.PortfolioSummaryFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/** The view models of the mutual funds screens, each by the definition that builds it. */
internal fun Module.mutualFundViewModels() {
    viewModel(definition = PortfolioSummaryFactory) // BuyMutualFundViewModel
    viewModel(definition = MfUnitsFactory) // MfUnitsViewModel
    viewModel(definition = MutualFundBuysFactory) // MutualFundBuyViewModel
    viewModel(definition = MutualFundDetailsFactory) // MutualFundsDetailViewModel
    viewModel(definition = MutualFundDetailsDefinition) // MutualFundsSummaryViewModel
    viewModel(definition = MutualFundDetailsSectionDefinition) // FactSheetViewModel
    viewModel(definition = ReturnsFactory) // ReturnsViewModel
    viewModel(definition = MutualFundChartFactory) // MutualFundSummaryViewModel
    viewModel(definition = MutualFundPortfolioTabFactory) // PortfolioViewModel
    viewModel(definition = MutualFundPortfolioTabDefinition) // TopHoldingsViewModel
    viewModel(definition = MutualFundSellFactory) // MFSellViewModel
}
