/*
 * Pairs a symbol with an optional price; only the price may be null.
 */
package com.quarilia.data.entity

class PriceTick(
    val symbol: String,
    val price: Double?
)
