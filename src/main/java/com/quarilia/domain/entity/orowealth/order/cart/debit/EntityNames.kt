package com.quarilia.domain.entity.orowealth.order.cart.debit

// The same entity under the package these callers import it from.
typealias DebitListsEntity = com.quarilia.domain.entity.orowealth.mutualfunds.results.sip.DebitListsEntity
