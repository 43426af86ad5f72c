/*
 * Pairs a pan value with an access token. Both start as empty strings rather than null.
 */
package com.quarilia.data.cloud.request.orowealth

class CheckPanRequest {

    var pan: String = ""
    var accessToken: String = ""
}
