package com.quarilia.domain.entity.wealth

// The KYC document record the onboarding calls return.
typealias KycRecordEntity = com.quarilia.data.entity.onboarding.KycDocumentEntity
