package com.quarilia.domain.entity.orowealth

import com.quarilia.data.entity2.OroSetupDetailsEntity
import com.quarilia.data.entity2.OroSetupFormEntity
import com.quarilia.data.entity2.OroSetupStatusEntity
import com.quarilia.data.entity2.OroSetupSummaryEntity
import com.quarilia.data.entity2.OroSetupWrapperEntity
import com.quarilia.data.entity2.OroSipEntity

// The entities the use cases and mappers know under these names, as the responses build them.
typealias KYCBankVerifyEntity = OroSetupWrapperEntity
typealias KYCBankVerifyStatusEntity = OroSetupFormEntity
typealias KYCCheckPanEntity = OroSetupSummaryEntity
typealias KYCStoreDataEntity = OroSetupStatusEntity
typealias KYCVideoOtpEntity = OroSetupDetailsEntity
typealias KycStoreDataEntity = OroSetupStatusEntity
typealias OroPartnerTokenEntity = OroSipEntity
typealias SaveOroWealthUserDetailsEntity = com.quarilia.data.entity2.OroSetupTokenEntity
