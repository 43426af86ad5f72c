package com.quarilia.app.main.di

import com.quarilia.di.definitions.DashboardPortfolioFactory
import com.quarilia.di.definitions.DynamicWatchlistsDefinition
import com.quarilia.di.definitions.PortfolioDashboardFactory
import com.quarilia.di.definitions.PortfolioSummaryDefinition
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/** The view models of the watchlists screens, each by the definition that builds it. */
internal fun Module.watchlistViewModels() {
    viewModel(definition = DashboardPortfolioFactory) // WatchListEditViewModel
    viewModel(definition = PortfolioSummaryDefinition) // WatchListViewModel
    viewModel(definition = PortfolioDashboardFactory) // WatchlistStocksViewModel
    viewModel(definition = DynamicWatchlistsDefinition) // DynamicWatchlistsViewModel
}
