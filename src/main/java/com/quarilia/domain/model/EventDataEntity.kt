package com.quarilia.domain.model

// The event a portfolio or mutual-fund screen posts, as PortfolioApi.getEventData maps it.
typealias EventDataEntity = com.quarilia.data.entity.ValueHolder
