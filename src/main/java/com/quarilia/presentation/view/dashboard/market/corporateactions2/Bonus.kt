/*
 * Holds one bonus record with nullable fields; its private corporateType defaults to "Bonus"
 * unless a constructor argument overrides it.
 */
package com.quarilia.presentation.view.dashboard.market.corporateactions2

data class Bonus(
    var companyName: String? = null,
    var dateOfAnnouncement: String? = null,
    var recordDate: String? = null,
    var remarks: String? = null,
    var tickerId: String? = null,
    private val corporateType: String? = "Bonus",
    var xbDate: String? = null,
)
