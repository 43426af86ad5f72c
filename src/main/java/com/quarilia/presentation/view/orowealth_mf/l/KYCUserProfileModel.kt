/*
 * Top-level KYC profile holder with a success flag, a message, and nested BSE, info, CPD, CAN and
 * referral data.
 */
package com.quarilia.presentation.view.orowealth_mf.l

data class KYCUserProfileModel(
    var success: Boolean=false,
    var msg: String?=null,
    var bseUser: BseUserModel?=null,
    var info: InfoModel?=null,
    var cpd: List<CpdModel>?=null,
    var can: List<CanModel>?=null,
    var referral: ReferralModel?=null
)
