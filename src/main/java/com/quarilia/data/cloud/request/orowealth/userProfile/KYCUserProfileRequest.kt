/*
 * Holds only an access token, which is an empty string until a caller sets it.
 */
package com.quarilia.data.cloud.request.orowealth.userProfile

class KYCUserProfileRequest {
    var accessToken: String = ""


}
