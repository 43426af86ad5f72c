/*
 * Wraps one optional referral code and copies it into a ReferralModel; KYCUserProfileEntity maps
 * its referral field through here.
 */
package com.quarilia.entity.bse

import com.quarilia.presentation.view.orowealth_mf.l.ReferralModel

// ─────────────────────────────────────────────────────────────
//  Referral
// ─────────────────────────────────────────────────────────────

data class ReferralEntity(
    var refCode: String? = null
) {
    fun toModel(): ReferralModel = ReferralModel(refCode = refCode)
}
