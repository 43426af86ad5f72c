/*
 * Collects OTP request details in mutable fields, and build passes all eight of them by position
 * into a MobileOtpUserInfo constructor.
 */
package com.quarilia.data.entity

import com.quarilia.data.cloud.response.HtErrorResponse
import com.quarilia.presentation.view.onboarding.login.email.sendOtp.MobileOtpUserInfo

class OtpRequestBuilder {
    var userId: String ?=null
    var deviceId:String?=null
    var sessionId:String?=null
    var email:String?=null
    var phoneNumber:String?=null
    var otp:String?=null
    var retry:Boolean = false
    var error: HtErrorResponse?=null

    /**
     * The arguments are positional, so their order must match the MobileOtpUserInfo constructor;
     * reordering either side silently swaps same-typed strings.
     */
    fun build(): MobileOtpUserInfo {
        return MobileOtpUserInfo(
            userId,deviceId,sessionId,email,phoneNumber,otp,retry,error
        )
    }
}
