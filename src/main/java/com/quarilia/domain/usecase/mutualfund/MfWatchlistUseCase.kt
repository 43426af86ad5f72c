package com.quarilia.domain.usecase.mutualfund

import com.quarilia.domain.usecase.mf.WatchlistsUseCase

/**
 * Mutual fund watchlists: MutualFundDashboardViewModel holds the same class as its getMFWatchListUC.
 */
typealias MfWatchlistUseCase = WatchlistsUseCase
