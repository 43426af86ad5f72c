/*
 * Turns a KYC profile response into a KYCUserProfileModel, copying success and msg and handing
 * each nested part to its own mapper.
 */
package com.quarilia.entity.bse

import com.quarilia.presentation.view.orowealth_mf.l.KYCUserProfileModel

// ─────────────────────────────────────────────────────────────
//  KYCUserProfileEntity  →  KYCUserProfileModel
// ─────────────────────────────────────────────────────────────

data class KYCUserProfileEntity(
    var success: Boolean = false,
    var msg: String? = null,
    var bseUser: BseUserEntity? = null,
    var info: InfoEntity? = null,
    var referral: ReferralEntity? = null,
    var cpd: List<CpdEntity>? = null,
    var can: List<CanEntity>? = null
) {
    /**
     * Missing parts and lists stay null rather than becoming empty, and an empty list maps to an
     * empty list.
     */
    fun toModel(): KYCUserProfileModel = KYCUserProfileModel(
        success  = success,
        msg      = msg,
        bseUser  = bseUser?.toViewModel(),
        info     = info?.toModel(),
        referral = referral?.toModel(),
        cpd      = cpd?.map { it.toModel() },
        can      = can?.map { it.toViewModel() }
    )
}

/**
 * Same class under the Kyc spelling.
 */
typealias KycUserProfileEntity = KYCUserProfileEntity
