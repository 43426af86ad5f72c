package com.quarilia.domain.entity.wealth.onboarding

// The entities the OroWealth onboarding calls return, under the names the repository uses.
typealias KycFormEntity = com.quarilia.data.entity.onboarding.SaveKYCFormEntity
typealias OnboardingTokenEntity = com.quarilia.data.entity.onboarding.KycESignFormEntity
