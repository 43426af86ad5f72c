package com.quarilia.domain.model.wealth.onboarding.cart.payment

// The same entity under the package these callers import it from.
typealias PaymentStatusEntity = com.quarilia.domain.entity.orowealth.mutualfunds.results.payments.PaymentStatusEntity
