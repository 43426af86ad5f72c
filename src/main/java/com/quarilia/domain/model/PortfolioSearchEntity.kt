package com.quarilia.domain.model

// One entry of the Genie points history, as PortfolioApi.searchPortfolios returns them.
typealias PortfolioSearchEntity = com.quarilia.data.entity.GeniePointsEntity
