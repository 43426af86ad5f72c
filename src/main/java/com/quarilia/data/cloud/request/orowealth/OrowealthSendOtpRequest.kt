/*
 * Data class of four nullable strings, each null unless set; generateEmailOtp is a String.
 */
package com.quarilia.data.cloud.request.orowealth

data class OrowealthSendOtpRequest (
    var client_id: String? = null,
    var email: String? = null,
    var generateEmailOtp: String? = null,
    var partner: String? = null
)
