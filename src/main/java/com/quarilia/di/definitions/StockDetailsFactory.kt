/*
 * Builds the watchlist view model from a single AddToWatchListUseCase lookup and ignores its
 * parameters; a missing binding throws.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.AddToWatchListUseCase
import com.quarilia.presentation.view.stocks.details.watchlist.WatchlistViewModel
import org.koin.core.definition.Definition

val StockDetailsFactory: Definition<WatchlistViewModel> =
{ _ ->
    val addToWatchListUseCase =get<AddToWatchListUseCase>()
    WatchlistViewModel(addToWatchListUC = addToWatchListUseCase)
}
