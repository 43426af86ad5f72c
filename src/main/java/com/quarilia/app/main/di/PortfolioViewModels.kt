package com.quarilia.app.main.di

import com.quarilia.di.definitions.AllocationSummaryFactory
import com.quarilia.di.definitions.DashboardPortfolioDefinition
import com.quarilia.di.definitions.FourDependencyPortfolioFactory
import com.quarilia.di.definitions.ImportPortfolioFactory
import com.quarilia.di.definitions.MultiflowStateFactory
import com.quarilia.di.definitions.MultiflowViewModelFactory
import com.quarilia.di.definitions.PortfolioAlertsPresenterFactory
import com.quarilia.di.definitions.PortfolioAlertsViewFactory
import com.quarilia.di.definitions.PortfolioDefinition
import com.quarilia.di.definitions.PortfolioDetailsDefinition
import com.quarilia.di.definitions.MutualFundPassbookFactory
import com.quarilia.di.definitions.PortfolioItemFactory
import com.quarilia.di.definitions.PassbookFactory
import com.quarilia.di.definitions.PortfolioListFactory
import com.quarilia.di.definitions.PortfolioMetricsFactory
import com.quarilia.di.definitions.PortfolioMultiflowDefinition
import com.quarilia.di.definitions.PortfolioReportFactory
import com.quarilia.di.definitions.PortfolioReportsFactory
import com.quarilia.di.definitions.LedgerReportFactory
import com.quarilia.di.definitions.PortfolioViewFactory
import com.quarilia.di.definitions.PortfolioSipFactory
import com.quarilia.di.definitions.TenDependencyPortfolioFactory
import com.quarilia.presentation.view.portfolio.netposition.ConvertNetPositionViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/** The view models of the portfolio screens, each by the definition that builds it. */
internal fun Module.portfolioViewModels() {
    viewModel(definition = PortfolioDetailsDefinition) // DashboardPfolioViewModel
    viewModel(definition = DashboardPortfolioDefinition) // PortfolioViewModel
    viewModel(definition = PortfolioViewFactory) // PortfolioViewModel
    viewModel(definition = PassbookFactory) // PassbookViewModel
    viewModel(definition = PortfolioSipFactory) // PortfolioSipViewModel
    viewModel(definition = PortfolioAlertsViewFactory) // HighLowViewModel
    viewModel(definition = PortfolioAlertsPresenterFactory) // ValuePercentViewModel
    viewModel(definition = PortfolioListFactory) // detail.PortfolioViewModel
    viewModel(definition = ImportPortfolioFactory) // ImportPortfolioViewModel
    viewModel(definition = PortfolioMultiflowDefinition) // BuyInLiveViewModel
    viewModel(definition = MultiflowViewModelFactory) // MultiFlowPortfolioViewModel
    viewModel(definition = MultiflowStateFactory) // MultiFlowPortfolioViewModel2
    viewModel(definition = PortfolioDefinition) // NetPositionViewModel
    viewModel(definition = LedgerReportFactory) // LedgerReportViewModel
    viewModel(definition = PortfolioReportsFactory) // ProfitLossReportViewModel
    viewModel(definition = PortfolioReportFactory) // TransactionReportViewModel
    viewModel(definition = FourDependencyPortfolioFactory) // PortfolioSummaryViewModel
    viewModel(definition = MutualFundPassbookFactory) // MutualFundPassbookViewModel
    viewModel(definition = PortfolioMetricsFactory) // PortfolioStockViewModel
    viewModel(definition = PortfolioItemFactory) // MutualFundSummaryViewModel
    viewModel(definition = AllocationSummaryFactory) // BubbleChartViewModel
    viewModel(definition = TenDependencyPortfolioFactory) // PortfolioTransactionViewModel
    // Injected by their screens; no definition file builds them.
    viewModel { ConvertNetPositionViewModel(get()) }
}
