/*
 * Carries one bonus announcement read from JSON by Gson and converts it to a BonusEntity through
 * toEntity.
 */
package com.quarilia.data.cloud.response.calendar

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.BonusEntity

/**
 * All six fields are nullable Strings defaulting to null; xbDate and the other dates remain
 * unparsed text.
 */
data class BonusItem(
    @SerializedName("dateOfAnnouncement") val dateOfAnnouncement: String? = null,
    @SerializedName("xbDate") val xbDate: String? = null,
    @SerializedName("companyName") val companyName: String? = null,
    @SerializedName("recordDate") val recordDate: String? = null,
    @SerializedName("tickerId") val tickerId: String? = null,
    @SerializedName("remarks") val remarks: String? = null
) {
    /**
     * Copies all six fields unchanged into a new entity, nulls included.
     */
    fun toEntity() : BonusEntity {
        val bonusEntity = BonusEntity()

        bonusEntity.companyName = companyName
        bonusEntity.dateOfAnnouncement = dateOfAnnouncement
        bonusEntity.recordDate = recordDate
        bonusEntity.remarks = remarks
        bonusEntity.tickerId = tickerId
        bonusEntity.xbDate = xbDate

        return bonusEntity
    }
}
