/*
 * Holds one board meeting record, every field nullable; the private corporateType defaults to
 * "Bom".
 */
package com.quarilia.presentation.view.dashboard.market.corporateactions2

data class BoardMeeting(
    var boardMeetDate: String? = null,
    var companyName: String? = null,
    var purpose: String? = null,
    var remarks: String? = null,
    private val corporateType: String? = "Bom",
    var tickerId: String? = null,
)
