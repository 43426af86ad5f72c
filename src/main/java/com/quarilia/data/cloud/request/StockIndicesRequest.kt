/*
 * Carries one required, read-only flag that has no default value.
 */
package com.quarilia.data.cloud.request

class StockIndicesRequest(
    val forMarkets: Boolean
)
