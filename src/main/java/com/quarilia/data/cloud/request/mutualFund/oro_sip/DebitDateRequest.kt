/*
 * Holds inputs for a debit-date lookup; codeAMC and accessToken start as empty strings, and the
 * other fields start as null.
 */
package com.quarilia.data.cloud.request.mutualFund.oro_sip

class DebitDateRequest {
    var frequency: String? = null
    var codeFUND: String? = null
    var codeAMC: String? = ""
    var isAjax: Boolean? = null
    var accessToken :String = ""
}
