/*
 * Carries one dividend record read from JSON by Gson and converts it to a DividendEntity through
 * toEntity.
 */
package com.quarilia.data.cloud.response.calendar

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.DividendEntity

/**
 * instrumentType is a nullable Int and value a nullable Double, so a JSON number fills them
 * directly and a missing key leaves null rather than zero.
 */
data class DividendItem(
    @SerializedName("dateOfAnnouncement") val dateOfAnnouncement: String? = null,
    @SerializedName("instrumentType") val instrumentType: Int? = null,
    @SerializedName("companyName") val companyName: String? = null,
    @SerializedName("interimOrFinal") val interimOrFinal: String? = null,
    @SerializedName("recordDate") val recordDate: String? = null,
    @SerializedName("tickerId") val tickerId: String? = null,
    @SerializedName("xdDate") val xdDate: String? = null,
    @SerializedName("value") val value: Double? = null,
    @SerializedName("remarks") val remarks: String? = null
) {
    /**
     * Copies all nine fields unchanged, keeping the Int and Double types and any nulls.
     */
    fun toEntity() : DividendEntity {
        val dividendEntity = DividendEntity()
        dividendEntity.companyName = companyName
        dividendEntity.dateOfAnnouncement = dateOfAnnouncement
        dividendEntity.instrumentType = instrumentType
        dividendEntity.interimOrFinal = interimOrFinal
        dividendEntity.recordDate = recordDate
        dividendEntity.remarks = remarks
        dividendEntity.tickerId = tickerId
        dividendEntity.value = value
        dividendEntity.xdDate = xdDate
        return dividendEntity
    }
}
