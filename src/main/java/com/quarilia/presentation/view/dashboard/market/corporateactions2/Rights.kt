/*
 * Holds one rights-issue record; ratios stays a raw String, the premium and offered face value are
 * Doubles, and the private corporateType defaults to "Rights".
 */
package com.quarilia.presentation.view.dashboard.market.corporateactions2

data class Rights(
    var companyName: String? = null,
    var remarks: String? = null,
    var tickerId: String? = null,
    var dateOfAnnouncement: String? = null,
    var offerredInstrumentName: String? = null,
    var xrDate: String? = null,
    var rightsPremium: Double? = null,
    var recordDate: String? = null,
    var ratios: String? = null,
    private val corporateType: String? = "Rights",
    var faceValueOfferedInstrument: Double? = null,
)
