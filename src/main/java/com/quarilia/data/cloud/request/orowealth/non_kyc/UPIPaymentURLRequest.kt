/*
 * Holds the fields for a UPI payment URL request. Every field is a mutable var, so callers can
 * build the object and fill it in step by step.
 */
package com.quarilia.data.cloud.request.orowealth.non_kyc

import java.util.ArrayList

/**
 * Every parameter has a default, so a no-argument call works. Only accessToken is non-nullable.
 * orderIds keeps the list reference the caller passed in.
 */
data class UPIPaymentURLRequest(var accessToken         : String = "",
                                var bankId              : String? = null,
                                var cartType            : String? = null,
                                var platform            : String? = null,
                                var orderIds            : ArrayList<String>? = null,
                                var paymentType             : String? = null,
                                var vpaId             : String? = null,
)
