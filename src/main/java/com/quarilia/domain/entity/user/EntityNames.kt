package com.quarilia.domain.entity.user

import com.quarilia.data.request.referral.ReferralCodeRequest

// The entities the use cases and mappers know under these names, as the responses build them.
typealias UserLoginLogsEntity = ReferralCodeRequest
