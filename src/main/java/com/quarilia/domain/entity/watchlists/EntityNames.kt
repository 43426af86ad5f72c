package com.quarilia.domain.entity.watchlists

import com.quarilia.data.entity.watchlist.NewWatchlistEntity

// The entities the use cases and mappers know under these names, as the responses build them.
typealias NewWatchlistRequestPlaceholder = NewWatchlistEntity
