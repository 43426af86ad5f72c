/*
 * Maps a response carrying an optional refCode onto a new ReferralEntity.
 */
package com.quarilia.data.cloud.response.orowealth.kyc.users

import com.quarilia.entity.bse.ReferralEntity

data class Referral(
    val refCode: String? = null
) {
    fun toEntity() : ReferralEntity {
        val referralEntity = ReferralEntity()
        // Null stays null.
        referralEntity.refCode = refCode
        return referralEntity
    }
}
