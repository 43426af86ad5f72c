/*
 * Mutable holder for a payment-status query. Every field starts null, and the orderIds list may
 * itself contain null entries.
 */
package com.quarilia.data.cloud.request.orowealth.payment

import java.util.ArrayList

class PaymentStatusRequest {
    var accessToken: String?=null
    var pan: String?=null
    var orderIds: ArrayList<String?>?=null
    var cartType: String?=null
    var platform: String?=null
}
