package com.quarilia.domain.usecase

/**
 * The alert update use case: PracticeViewModel holds the same class as its updateAlertUC.
 */
typealias UpdateAlertUseCase = UserLookupUseCase3
