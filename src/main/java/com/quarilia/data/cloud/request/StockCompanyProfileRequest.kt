/*
 * Wraps one mutable id string, which is empty when no argument is passed.
 */
package com.quarilia.data.cloud.request

class StockCompanyProfileRequest(
    var id: String = ""
)
