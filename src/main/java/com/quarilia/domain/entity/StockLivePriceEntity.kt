package com.quarilia.domain.entity

// The entity the repository returns under this name, as its response builds it.
typealias StockLivePriceEntity = com.quarilia.data.entity.StockLivePriceEntity
