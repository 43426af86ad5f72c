package com.quarilia.domain.entity.oro.remote.order.cart

// The same entity under the package these callers import it from.
typealias PaymentStatusEntity = com.quarilia.domain.entity.orowealth.mutualfunds.results.payments.PaymentStatusEntity
