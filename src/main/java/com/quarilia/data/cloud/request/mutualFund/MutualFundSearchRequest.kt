/*
 * Carries a nullable search query that defaults to an empty string.
 */
package com.quarilia.data.cloud.request.mutualFund

class MutualFundSearchRequest  (
    var query: String? = ""
)
