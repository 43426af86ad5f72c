/*
 * Holds a referral code, which KYCUserProfileModel nests as its referral field.
 */
package com.quarilia.presentation.view.orowealth_mf.l

data class ReferralModel(
    var refCode: String?=null
)
