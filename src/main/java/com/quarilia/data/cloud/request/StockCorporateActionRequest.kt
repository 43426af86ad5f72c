/*
 * Pairs a purpose flag with a ticker id, both defaulting to empty text.
 */
package com.quarilia.data.cloud.request

class StockCorporateActionRequest(
    var purposeFlag: String = "",
    var tickerId: String = "",
)
