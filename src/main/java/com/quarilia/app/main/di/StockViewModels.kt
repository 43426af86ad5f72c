package com.quarilia.app.main.di

import com.quarilia.di.definitions.BuySellFactory
import com.quarilia.di.definitions.OrderEntryFactory
import com.quarilia.di.definitions.StockAlertFactory
import com.quarilia.di.definitions.VolumeExceedFactory
import com.quarilia.di.definitions.StockBuySellFactory
import com.quarilia.di.definitions.StockChartFactory
import com.quarilia.di.definitions.StockDetailsFactory
import com.quarilia.di.definitions.StockDetailFactory
import com.quarilia.di.definitions.StockDetailsViewModelFactory
import com.quarilia.di.definitions.StockDetailsLedgerFactory
import com.quarilia.di.definitions.StocksAlertDefinition
import com.quarilia.di.definitions.StocksAlertDialogDefinition
import com.quarilia.di.definitions.StocksDetailsFactory
import com.quarilia.di.definitions.TradeFormFactory
import com.quarilia.presentation.view.stocks.graph.GraphDetailViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/** The view models of the stocks screens, each by the definition that builds it. */
internal fun Module.stockViewModels() {
    viewModel(definition = OrderEntryFactory) // HoldingDetailsViewModel
    viewModel(definition = StocksAlertDialogDefinition) // HighLowAlertViewModel
    viewModel(definition = StocksAlertDefinition) // PricePercentageViewModel
    viewModel(definition = StockAlertFactory) // StockAlertViewModel
    viewModel(definition = VolumeExceedFactory) // VolumeExceedViewModel
    viewModel(definition = StockBuySellFactory) // BuySellOrderViewModel
    viewModel(definition = BuySellFactory) // BuySellStockViewModel
    viewModel(definition = StockDetailFactory) // StockDetailViewModel
    viewModel(definition = StockChartFactory) // charts.StockDetailsViewModel
    viewModel(definition = StockDetailsViewModelFactory) // StockDetailsViewModel
    viewModel(definition = StockDetailsLedgerFactory) // KeyMetricRatioViewModel
    viewModel(definition = StocksDetailsFactory) // StockDetailsViewModel
    viewModel(definition = StockDetailsFactory) // WatchlistViewModel
    viewModel(definition = TradeFormFactory) // SellStockViewModel
    // Injected by their screens; no definition file builds them.
    viewModel { GraphDetailViewModel() }
}
