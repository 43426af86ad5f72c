package com.quarilia.mutualfunds.entity

// The mutual fund entities under the names the responses, use cases and view models know them by.
typealias HoldingEntity = HoldingListEntity
typealias MutualFundMarketEntity = MFMarketAllEntity
typealias MutualFundPassbook = MFUnitPassbookEntity
typealias SipListing = GetSIPListingsEntity
typealias WatchlistMutualFund = GetWatchlistMutualFundEntity
