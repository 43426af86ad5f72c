/*
 * Holds an access token and pan, both mutable and initially empty strings.
 */
package com.quarilia.data.cloud.request.orowealth.non_kyc

class KYCIsESigningDroppedOffRequest {
    var accessToken = ""
    var pan = ""
}
