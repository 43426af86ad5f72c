/*
 * Holds a gainer's name and ticker, and both change values default to 0.0.
 */
package com.quarilia.data.entity

data class TopGainerEntity(
    var displayName: String? = null,
    var tickerId: String? = null,
    var netChange: Double = 0.0,
    var percentChange: Double = 0.0,
)
