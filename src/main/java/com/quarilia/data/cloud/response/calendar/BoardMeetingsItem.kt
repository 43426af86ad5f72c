/*
 * Carries one board meeting record read from JSON by Gson and converts it to a BoardMeetingEntity
 * through toEntity.
 */
package com.quarilia.data.cloud.response.calendar

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.BoardMeetingEntity

/**
 * All five fields are nullable with null defaults, so missing keys stay null and boardMeetDate is
 * kept as raw text.
 */
data class BoardMeetingsItem(
    @SerializedName("purpose") val purpose: String? = null,
    @SerializedName("companyName") val companyName: String? = null,
    @SerializedName("boardMeetDate") val boardMeetDate: String? = null,
    @SerializedName("tickerId") val tickerId: String? = null,
    @SerializedName("remarks") val remarks: String? = null
) {
    /**
     * Copies each field unchanged into a fresh entity.
     */
    fun toEntity() : BoardMeetingEntity {
        val boardMeetingEntity = BoardMeetingEntity()

        boardMeetingEntity.boardMeetDate = boardMeetDate
        boardMeetingEntity.companyName = companyName
        boardMeetingEntity.purpose = purpose
        boardMeetingEntity.remarks = remarks
        boardMeetingEntity.tickerId = tickerId

        return boardMeetingEntity
    }
}
