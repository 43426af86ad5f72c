/*
 * Maps a success flag, a message and a one-time code onto a new OroSetupDetailsEntity.
 */
package com.quarilia.data.cloud.response.orowealth

import com.quarilia.data.entity2.OroSetupDetailsEntity

data class KYCVideoOtpResponse(
    val success: Boolean = false,
    val msg: String? = null,
    val otp: String? = null
) {

    fun toEntity(): OroSetupDetailsEntity {
        val kycVideoOtp = OroSetupDetailsEntity()
        kycVideoOtp.active = success
        // The otp goes into code and msg into name.
        kycVideoOtp.code = otp
        kycVideoOtp.name = msg

        return kycVideoOtp
    }
}
