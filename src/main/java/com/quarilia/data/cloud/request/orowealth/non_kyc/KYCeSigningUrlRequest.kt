/*
 * Holds access token, pan and mobile as mutable strings that all start empty.
 */
package com.quarilia.data.cloud.request.orowealth.non_kyc

class KYCeSigningUrlRequest {
    var accessToken = ""
    var pan = ""
    var mobile = ""
}
