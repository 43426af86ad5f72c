/*
 * Carries four nullable strings; any argument left out stays null.
 */
package com.quarilia.data.cloud.request.orowealth.mandates

data class GetBankMandatesRequest(
    var accessToken: String? = null,
    var mandateType: String? = null,
    var bankId: String? = null,
    var pan: String? = null
)
