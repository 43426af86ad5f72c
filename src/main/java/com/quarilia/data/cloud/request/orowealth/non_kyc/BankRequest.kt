/*
 * Holds only an access token, which starts as an empty string.
 */
package com.quarilia.data.cloud.request.orowealth.non_kyc

class BankRequest {
    var accessToken: String = ""
}
