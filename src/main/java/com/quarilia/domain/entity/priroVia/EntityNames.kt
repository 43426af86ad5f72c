package com.quarilia.domain.entity.priroVia

import com.quarilia.data.request.common.TokenRequest

// The entities the use cases and mappers know under these names, as ResponseMapper builds them.
typealias UpdatePriroViaTransactionIdEntity = TokenRequest
typealias GetJWTTokenEntity = com.quarilia.data.request.common.OnboardingStepRequest
