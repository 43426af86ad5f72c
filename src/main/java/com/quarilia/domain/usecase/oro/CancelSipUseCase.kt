package com.quarilia.domain.usecase.oro

/**
 * Cancels an OroWealth SIP.
 */
typealias CancelSipUseCase = com.quarilia.oro.requests.CancelSipUseCase
