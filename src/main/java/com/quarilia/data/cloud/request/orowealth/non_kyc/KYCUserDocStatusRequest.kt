/*
 * Holds access token, pan and email as mutable strings, each starting empty, with identity-based
 * equality.
 */
package com.quarilia.data.cloud.request.orowealth.non_kyc

class KYCUserDocStatusRequest {
    var accessToken = ""
    var pan = ""
    var email = ""
}
