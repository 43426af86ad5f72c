package com.quarilia.domain.model

// The analyst ratings of a stock, as MarketApi.getStockInfo returns them.
typealias StockInfoEntity = com.quarilia.data.entity.AnalystRatingsEntity
