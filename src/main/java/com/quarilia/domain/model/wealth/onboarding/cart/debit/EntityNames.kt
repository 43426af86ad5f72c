package com.quarilia.domain.model.wealth.onboarding.cart.debit

// The same entity under the package these callers import it from.
typealias DebitListsEntity = com.quarilia.domain.entity.orowealth.mutualfunds.results.sip.DebitListsEntity
