/*
 * Immutable chart query pairing a tickerId with a timeSlot, both empty by default.
 */
package com.quarilia.data.cloud.request

data class MfChartRequest(
    val tickerId: String="",
    val timeSlot: String=""
)
