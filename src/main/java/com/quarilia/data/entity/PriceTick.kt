package com.quarilia.data.entity

/**
 * symbol is required non-null, while price may be null.
 */
class PriceTick(
    symbol: String,
    price: Double?
)
