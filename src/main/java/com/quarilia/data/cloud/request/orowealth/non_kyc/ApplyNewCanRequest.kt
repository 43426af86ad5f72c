/*
 * Mixes three nullable Booleans, null until set, with string fields that start empty.
 */
package com.quarilia.data.cloud.request.orowealth.non_kyc

class ApplyNewCanRequest {
    var checkExisting: Boolean? = null
    var forBse: Boolean? = null
    var isAjax: Boolean? = null
    var accessToken: String = ""
    var pan: String = ""
    var dob: String = ""
    var Platform: String = ""
    var source: String = ""
}
