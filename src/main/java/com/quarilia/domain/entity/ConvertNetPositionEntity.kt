package com.quarilia.domain.entity

// The reply to converting a net position: the server's message, as the item's name.
typealias ConvertNetPositionEntity = com.quarilia.data.entity.PortfolioItemMapper
