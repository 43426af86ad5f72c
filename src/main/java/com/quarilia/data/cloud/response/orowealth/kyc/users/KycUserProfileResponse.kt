/*
 * Top level of the KYC user profile response: keeps the success flag and message next to the
 * bseUser, info, referral, cpd and can sections, and builds a KycUserProfileEntity from them.
 */
package com.quarilia.data.cloud.response.orowealth.kyc.users

import com.quarilia.entity.bse.KycUserProfileEntity

data class KycUserProfileResponse(
    val success: Boolean = false,
    val msg: String? = null,
    val bseUser: BseUser? = null,
    val info: Info? = null,
    val referral: Referral? = null,
    val cpd: List<Cpd>? = null,
    val can: List<Can>? = null
) {
    /**
     * Each non-null section is converted by its own toEntity, and each list element by element.
     * Missing sections stay null.
     */
    fun toEntity(): KycUserProfileEntity {
        val e = KycUserProfileEntity()
        e.success = success
        e.msg = msg
        e.bseUser = bseUser?.toEntity()
        e.info = info?.toEntity()
        e.referral = referral?.toEntity()
        e.cpd = cpd?.map { it.toEntity() }
        e.can = can?.map { it.toEntity() }
        return e
    }
}
