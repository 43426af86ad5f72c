/*
 * Carries a single order id, empty by default, for cancelling.
 */
package com.quarilia.data.cloud.request

class CancelOrderRequest(
    var orderId: String = ""
)
