package com.quarilia.domain.entity.watchlist

// What adding a stock to several dynamic watchlists returns.
typealias AddToWatchlistsResponse = com.quarilia.data.entity.watchlist.WatchlistGroupRequest
