package com.quarilia.domain.entity.wealth

// The systematic-plan lists the onboarding calls return.
typealias KycRecordEntity = com.quarilia.data.entity2.OroSipListsEntity
