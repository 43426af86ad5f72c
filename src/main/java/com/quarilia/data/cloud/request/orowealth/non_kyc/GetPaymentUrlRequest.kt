/*
 * Carries the inputs of a payment URL request as one mutable data class.
 */
package com.quarilia.data.cloud.request.orowealth.non_kyc

import java.util.ArrayList

/**
 * Only accessToken is non-null, defaulting to an empty string; the other nine properties default
 * to null.
 */
data class GetPaymentUrlRequest(
    var accessToken: String = "",
    var pan: String? = null,
    var bankId: String? = null,
    var platform: String? = null,
    var orderIds: ArrayList<String>? = null,
    var paymentType: String? = null,
    var cartType: String? = null,
    var mandateId: String? = null,
    var redirectionUrl: String? = null,
    var vpaId: String? = null
)
