/*
 * Carries one annual general meeting record read from JSON by Gson; toEntity is the single step
 * that hands its values to an AnnualGeneralMeetingEntity.
 */
package com.quarilia.data.cloud.response.calendar

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.AnnualGeneralMeetingEntity

/**
 * Every field is a nullable String that defaults to null, so a key missing from the JSON leaves
 * that field null; dates stay as unparsed text.
 */
data class AnnualGeneralMeetingItem(
    @SerializedName("dateOfAnnouncement") val dateOfAnnouncement: String? = null,
    @SerializedName("agmDate") val agmDate: String? = null,
    @SerializedName("purpose") val purpose: String? = null,
    @SerializedName("companyName") val companyName: String? = null,
    @SerializedName("recordDate") val recordDate: String? = null,
    @SerializedName("tickerId") val tickerId: String? = null,
    @SerializedName("remarks") val remarks: String? = null
) {
    /**
     * Copies all seven fields one-to-one into a new entity on each call, nulls included.
     */
    fun toEntity() : AnnualGeneralMeetingEntity {
        val annualGeneralMeetingEntity = AnnualGeneralMeetingEntity()

        annualGeneralMeetingEntity.agmDate = agmDate
        annualGeneralMeetingEntity.companyName = companyName
        annualGeneralMeetingEntity.dateOfAnnouncement = dateOfAnnouncement
        annualGeneralMeetingEntity.purpose = purpose
        annualGeneralMeetingEntity.recordDate = recordDate
        annualGeneralMeetingEntity.remarks = remarks
        annualGeneralMeetingEntity.tickerId = tickerId

        return annualGeneralMeetingEntity
    }
}
