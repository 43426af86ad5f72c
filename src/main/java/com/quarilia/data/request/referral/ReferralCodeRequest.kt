/*
 * Holds an optional referral code and copies it, null included, into the value property of a new
 * StringHolder in toEntity.
 */
package com.quarilia.data.request.referral

import com.quarilia.presentation.view.onboarding.registration.StringHolder

class ReferralCodeRequest {
    var referralCode:String? = null

    fun toEntity():StringHolder{
        return StringHolder().apply {
            value = referralCode
        }
    }
}
