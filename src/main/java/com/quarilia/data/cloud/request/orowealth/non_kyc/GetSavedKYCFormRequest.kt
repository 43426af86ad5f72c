/*
 * Holds an access token and pan as mutable strings that both start empty.
 */
package com.quarilia.data.cloud.request.orowealth.non_kyc

class GetSavedKYCFormRequest {
    var accessToken = ""
    var pan = ""
}
