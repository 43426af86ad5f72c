package com.quarilia.app.main.di

import com.quarilia.di.definitions.CalendarFactory
import com.quarilia.di.definitions.CorporateDataViewAllDefinition
import com.quarilia.di.definitions.DashboardMutualFundFactory
import com.quarilia.di.definitions.IndicesFactory
import com.quarilia.di.definitions.IndicesStateFactory
import com.quarilia.di.definitions.MarketFactory
import com.quarilia.di.definitions.StockDetailOverlayFactory
import com.quarilia.di.definitions.MarketMutualFundsDefinition
import com.quarilia.di.definitions.MutualFundsFactory
import com.quarilia.di.definitions.MutualFundSummaryFactory
import com.quarilia.di.definitions.SearchFactory
import com.quarilia.di.definitions.SearchNewsFactory
import com.quarilia.di.definitions.SearchResultFactory
import com.quarilia.di.definitions.SearchResultsFactory
import com.quarilia.di.definitions.ViewAllIndicesFactory
import com.quarilia.di.definitions.ViewAllStocksDefinition
import com.quarilia.di.definitions.ViewAllStocksFactory
import com.quarilia.di.definitions.ViewAllStocksViewModelFactory
import com.quarilia.di.definitions.ViewAllStocksItemDefinition
import com.quarilia.di.definitions.ViewAllStocksListFactory
import com.quarilia.di.definitions.ViewAllStocksPresenterFactory
import com.quarilia.presentation.view.dashboard.market.MarketViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/** The view models of the markets and search screens, each by the definition that builds it. */
internal fun Module.marketViewModels() {
    viewModel(definition = StockDetailOverlayFactory) // StockDetailOverlayViewModel
    viewModel(definition = MarketFactory) // MarketViewModel
    viewModel(definition = CalendarFactory) // CalendarHeadlinesViewModel
    viewModel(definition = CorporateDataViewAllDefinition) // CorporateActionsViewModel
    viewModel(definition = IndicesStateFactory) // IndicesDetailViewModel
    viewModel(definition = IndicesFactory) // IndicesViewModel
    viewModel(definition = ViewAllIndicesFactory) // ViewAllIndicesViewModel
    viewModel(definition = MarketMutualFundsDefinition) // MutualFundDashboardViewModel
    viewModel(definition = DashboardMutualFundFactory) // MutualFundHoldingsViewModel
    viewModel(definition = MutualFundsFactory) // MutualFundMarketViewModel
    viewModel(definition = MutualFundSummaryFactory) // MutualFundSummaryViewModel
    viewModel(definition = ViewAllStocksFactory) // StockListViewModel
    viewModel(definition = ViewAllStocksDefinition) // ActiveStocksViewModel
    viewModel(definition = ViewAllStocksPresenterFactory) // GainersLosersViewModel
    viewModel(definition = ViewAllStocksItemDefinition) // StockListViewModel
    viewModel(definition = ViewAllStocksListFactory) // TopStocksViewModel
    viewModel(definition = ViewAllStocksViewModelFactory) // ViewAllStocksViewModel
    viewModel(definition = SearchResultFactory) // SearchIndicesViewModel
    viewModel(definition = SearchResultsFactory) // SearchMutualFundVM
    viewModel(definition = SearchNewsFactory) // SearchNewsViewModel
    viewModel(definition = SearchFactory) // SearchStocksVM
    // Injected by their screens; no definition file builds them.
    viewModel { MarketViewModel() }
}
