/*
 * Carries one rights record from the calendar JSON and copies it field for field into a
 * RightsEntity; NewCorporateActionResponse.toEntity calls this for each element of its rights
 * list.
 */
package com.quarilia.data.cloud.response.calendar

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.RightsEntity

data class RightsItem(

    @SerializedName("dateOfAnnouncement") val dateOfAnnouncement: String? = null,
    @SerializedName("offerredInstrumentName") val offerredInstrumentName: String? = null,
    @SerializedName("xrDate") val xrDate: String? = null,
    @SerializedName("rightsPremium") val rightsPremium: Double? = null,
    @SerializedName("companyName") val companyName: String? = null,
    @SerializedName("recordDate") val recordDate: String? = null,
    @SerializedName("tickerId") val tickerId: String? = null,
    @SerializedName("ratios") val ratios: String? = null,
    @SerializedName("remarks") val remarks: String? = null,
    @SerializedName("faceValueOfferedInstrument") val faceValueOfferedInstrument: Double? = null,
) {
    /**
     * Each value passes through unchanged, so nulls stay null and dateOfAnnouncement, xrDate and
     * recordDate remain unparsed JSON strings.
     */
    fun toEntity(): RightsEntity {
        return RightsEntity().apply {
            // Every line needs the this@RightsItem label because RightsEntity declares properties
            // with the same names; without it each value would be read from the entity itself.
            companyName = this@RightsItem.companyName
            remarks = this@RightsItem.remarks
            tickerId = this@RightsItem.tickerId
            dateOfAnnouncement = this@RightsItem.dateOfAnnouncement
            offerredInstrumentName = this@RightsItem.offerredInstrumentName
            xrDate = this@RightsItem.xrDate
            rightsPremium = this@RightsItem.rightsPremium
            recordDate = this@RightsItem.recordDate
            ratios = this@RightsItem.ratios
            faceValueOfferedInstrument = this@RightsItem.faceValueOfferedInstrument
        }
    }
}
