package com.quarilia.domain.usecase

/**
 * Squares off several positions together: PortfolioDefinition hands NetPositionViewModel a SquareOffUseCase2 here.
 */
typealias BulkSquareOffUseCase = SquareOffUseCase2
