package com.quarilia.domain.entity.orowealth.account.mutualFunds.sip

// The same entity under the package these callers import it from.
typealias DebitListsEntity = com.quarilia.domain.entity.orowealth.mutualfunds.results.sip.DebitListsEntity
