package com.quarilia.domain.entity.dynamicWatchlists

import com.quarilia.data.entity.watchlist.WatchlistGroupRequest
import com.quarilia.data.entity.watchlist.WatchlistNameRequest

// The entities the use cases and mappers know under these names, as ResponseMapper builds them.
typealias MessageResponseEntity = WatchlistGroupRequest
typealias AddNewDynamicWatchListEntity = WatchlistNameRequest
