package com.quarilia.di.definitions

import com.quarilia.domain.usecase.AddToWatchListUseCase
import com.quarilia.domain.usecase.AddToWatchListUseCase2
import com.quarilia.presentation.view.dashboard.portfolio.watchlist.WatchListEditViewModel
import org.koin.core.definition.Definition

/**
 * AddToWatchListUseCase and AddToWatchListUseCase2 are distinct types, so each needs its own
 * registration for this lookup to succeed.
 */
val DashboardPortfolioFactory: Definition<WatchListEditViewModel> =
{ _ ->
    val addToWatchListUseCase = get<AddToWatchListUseCase>()
    val addToWatchListUseCase2 = get<AddToWatchListUseCase2>()
    WatchListEditViewModel(
        addToWatchListUC = addToWatchListUseCase,
        deleteWatchListUC = addToWatchListUseCase2
    )
}
