package com.quarilia.domain.entity.orowealth.kyc.mutualFunds.sip

// The same entity under the package these callers import it from.
typealias GetDebitListsEntity = com.quarilia.domain.entity.orowealth.mutualfunds.results.sip.DebitListsEntity
