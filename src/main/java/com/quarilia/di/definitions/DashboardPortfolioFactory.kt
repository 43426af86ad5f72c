package com.quarilia.di.definitions

import com.quarilia.domain.usecase.AddToWatchListUseCase
import com.quarilia.domain.usecase.DeleteWatchListUseCase
import com.quarilia.presentation.view.dashboard.portfolio.watchlist.WatchListEditViewModel
import org.koin.core.definition.Definition

/**
 * AddToWatchListUseCase and DeleteWatchListUseCase are distinct types, so each needs its own
 * registration for this lookup to succeed.
 */
val DashboardPortfolioFactory: Definition<WatchListEditViewModel> =
{ _ ->
    val addToWatchListUseCase = get<AddToWatchListUseCase>()
    val deleteWatchListUseCase = get<DeleteWatchListUseCase>()
    WatchListEditViewModel(
        addToWatchListUC = addToWatchListUseCase,
        deleteWatchListUC = deleteWatchListUseCase
    )
}
