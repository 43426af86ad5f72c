package com.quarilia.domain.entity.orowealth.kyc.mutualFunds.payments

// The same entity under the package these callers import it from.
typealias PaymentStatusEntity = com.quarilia.domain.entity.orowealth.mutualfunds.results.payments.PaymentStatusEntity
