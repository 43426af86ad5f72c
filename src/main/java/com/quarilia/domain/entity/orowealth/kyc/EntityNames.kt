package com.quarilia.domain.entity.orowealth.kyc

import com.quarilia.data.entity.onboarding.KycDocumentEntity

// The entities the use cases and mappers know under these names, as the responses build them.
typealias KYCeSigningUrlEntity = KycDocumentEntity
typealias KYCIsESigningDroppedOffEntity = com.quarilia.data.entity.onboarding.KycESignFormEntity
