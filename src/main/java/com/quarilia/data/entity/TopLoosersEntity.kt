/*
 * Describes one losing ticker; both change values default to 0.0 and the other fields default to
 * null.
 */
package com.quarilia.data.entity

data class TopLoosersEntity (
    var displayName: String? = null,
    var tickerId: String? = null,
    var netChange: Double = 0.0,
    var percentChange: Double = 0.0
)
