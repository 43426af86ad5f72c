package com.quarilia.domain.usecase

/**
 * WatchListViewModel and WatchListEditViewModel hold the same class as their deleteWatchListUC.
 */
typealias DeleteWatchListUseCase = AddToWatchListUseCase2
