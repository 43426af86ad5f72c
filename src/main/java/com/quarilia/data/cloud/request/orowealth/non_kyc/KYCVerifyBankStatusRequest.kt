/*
 * Holds an access token and validationRequestId, both mutable and initially empty strings.
 */
package com.quarilia.data.cloud.request.orowealth.non_kyc

class KYCVerifyBankStatusRequest {
    var accessToken = ""
    var validationRequestId = ""
}
