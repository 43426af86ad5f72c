/*
 * Holds the corporate-action calendar payload that Gson reads from JSON and turns it into one
 * MarketDraft, mapping each category list item by item through that item's own toEntity.
 */
package com.quarilia.data.cloud.response.calendar

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.MarketDraft

data class NewCorporateActionResponse(
    @SerializedName("splits") val splits: List<SplitsItem>? = null,
    @SerializedName("bonus") val bonus: List<BonusItem>? = null,
    @SerializedName("annualGeneralMeeting") val annualGeneralMeeting: List<AnnualGeneralMeetingItem>? = null,
    @SerializedName("rights") val rights: List<RightsItem>? = null,
    @SerializedName("dividend") val dividend: List<DividendItem>? = null,
    @SerializedName("boardMeetings") val boardMeetings: List<BoardMeetingsItem>? = null,
) {
    /**
     * A null category stays null on the draft instead of becoming an empty list; dividend fills
     * currentDividends and bonus fills bonuses.
     */
    fun toEntity(): MarketDraft {
        return MarketDraft().apply {
            annualGeneralMeetings = annualGeneralMeeting?.map { it.toEntity() }
            // The this@ label is needed because MarketDraft has its own boardMeetings, rights and
            // splits properties, so unqualified names inside apply would read the draft's fields.
            boardMeetings = this@NewCorporateActionResponse.boardMeetings?.map { it.toEntity() }
            bonuses = bonus?.map { it.toEntity() }
            currentDividends = dividend?.map { it.toEntity() }
            rights = this@NewCorporateActionResponse.rights?.map { it.toEntity() }
            splits = this@NewCorporateActionResponse.splits?.map { it.toEntity() }
        }
    }
}
