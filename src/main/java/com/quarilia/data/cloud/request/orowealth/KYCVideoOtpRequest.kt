/*
 * Carries a token plus a value and its type, all empty strings initially.
 */
package com.quarilia.data.cloud.request.orowealth

class KYCVideoOtpRequest{
    var accessToken = ""
    var value = ""
    var type = ""
}
