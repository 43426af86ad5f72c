/*
 * Mutable checkout payload with token, PAN, bank, payment type, VPA, platform, mandate and utrn
 * fields.
 */
package com.quarilia.data.cloud.request.orowealth.non_kyc

class CheckoutRequest {

    /**
     * Only accessToken is non-null and starts empty; the rest start null.
     */
    var accessToken: String = ""

    var pan: String? = null

    var bankId: String? = null

    var paymentType: String? = null

    var vpaId: String? = null

    var platform: String? = null

    var mandateId: String? = null

    var utrn: String? = null

}
