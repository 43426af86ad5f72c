/*
 * Pairs an access token with codeAMFI; as a data class, instances compare by field values.
 */
package com.quarilia.data.cloud.request.orowealth.non_kyc

data class KYCGetCodeAmcRequest(
    var accessToken: String = "",
    var codeAMFI: String = ""
)
