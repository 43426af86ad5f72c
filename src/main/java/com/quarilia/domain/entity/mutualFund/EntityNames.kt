package com.quarilia.domain.entity.mutualFund

// What adding a mutual fund alert returns, as the mutual fund alert use case has it.
typealias AddMutualFundAlertEntity = com.quarilia.mutualfunds.entity.PortfolioSelection
