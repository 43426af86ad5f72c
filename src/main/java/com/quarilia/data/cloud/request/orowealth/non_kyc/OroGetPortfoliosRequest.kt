/*
 * Holds access token, email and pan as mutable strings that all start empty.
 */
package com.quarilia.data.cloud.request.orowealth.non_kyc

class OroGetPortfoliosRequest {
    var accessToken = ""
    var email = ""
    var pan = ""
}
