package com.quarilia.domain.entity.mutualfunds

// The same entity under the package these callers import it from.
typealias MutualFundFactsheetEntity = com.quarilia.mutualfunds.entity.MutualFundFactSheetEntity
