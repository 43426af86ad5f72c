package com.quarilia.domain.usecase.orowealth

import com.quarilia.oro.requests.CancelSipUseCase

/**
 * Cancels an OroWealth SIP (CancelSipRequest to CancelOroWealthSipEntity).
 */
typealias CancelOroWealthSipUseCase = CancelSipUseCase
