/*
 * Holds one annual general meeting record; the private corporateType defaults to "Agms" yet still
 * counts in the generated equals and hashCode.
 */
package com.quarilia.presentation.view.dashboard.market.corporateactions2

data class AnnualGeneralMeeting(
    var agmDate: String? = null,
    var companyName: String? = null,
    var dateOfAnnouncement: String? = null,
    var purpose: String? = null,
    var recordDate: String? = null,
    var remarks: String? = null,
    private val corporateType: String? = "Agms",
    var tickerId: String? = null,
)
