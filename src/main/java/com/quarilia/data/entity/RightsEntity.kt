/*
 * Holds one rights-issue corporate action, with every field nullable, and copies it field by field
 * into the presentation Rights model.
 */
package com.quarilia.data.entity

/**
 * Dates and ratios stay as raw strings; only rightsPremium and faceValueOfferedInstrument are
 * numeric.
 */
data class RightsEntity(

	var companyName: String? = null,

	var remarks: String? = null,

	var tickerId: String? = null,

	var dateOfAnnouncement: String? = null,

	var offerredInstrumentName: String? = null,

	var xrDate: String? = null,

	var rightsPremium: Double? = null,

	var recordDate: String? = null,

	var ratios: String? = null,

	var faceValueOfferedInstrument: Double? = null

){
	//presentation mapper
	fun toPresentation() : com.quarilia.presentation.view.dashboard.market.corporateactions2.Rights{
		// also returns the filled Rights, so nulls pass through as they are and no field is
		// parsed.
		return com.quarilia.presentation.view.dashboard.market.corporateactions2.Rights().also {
			it.companyName = companyName
			it.remarks = remarks
			it.tickerId = tickerId
			it.dateOfAnnouncement = dateOfAnnouncement
			it.offerredInstrumentName = offerredInstrumentName
			it.xrDate = xrDate
			it.rightsPremium = rightsPremium
			it.recordDate = recordDate
			it.ratios = ratios
			it.faceValueOfferedInstrument = faceValueOfferedInstrument

		}
	}
}
