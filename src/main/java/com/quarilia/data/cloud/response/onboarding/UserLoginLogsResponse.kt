/*
 * Wraps a message and turns it into a ReferralCodeRequest whose referralCode is that message.
 */
package com.quarilia.data.cloud.response.onboarding

import com.quarilia.data.request.referral.ReferralCodeRequest

class UserLoginLogsResponse(val message: String) {
    fun toEntity(): ReferralCodeRequest {
        val data = ReferralCodeRequest()
        data.referralCode = this.message
        return data
    }
}
