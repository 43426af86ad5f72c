/*
 * Data class whose format defaults to json and whose tickerMasterId defaults to empty.
 */
package com.quarilia.data.cloud.request.mutualFund

data class MfRiskCategoryRequest(
    var tickerMasterId: String? = "",

    var format: String? = "json"
)
