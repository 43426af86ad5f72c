/*
 * Only bubbleChartType lacks a default; ids default to 0, sectorId to null.
 */
package com.quarilia.data.cloud.request

data class BubbleChartRequest(
    var bubbleChartType: String?,
    var portfolioId: Int? = 0,
    var sectorId: String? = null,
    var userId: Int? = 0
)
