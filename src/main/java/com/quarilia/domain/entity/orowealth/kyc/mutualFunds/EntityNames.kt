package com.quarilia.domain.entity.orowealth.kyc.mutualFunds

import com.quarilia.data.remote.order.cart.KycAmcCodeEntity
import com.quarilia.data.remote.order.cart.PortfoliosEntity

// The entities the use cases and mappers know under these names, as the responses build them.
typealias KYCGetAMCCodeEntity = KycAmcCodeEntity
typealias OroGetPortfoliosEntity = PortfoliosEntity
