/*
 * Carries one peer fund's figures as parsed from JSON by Gson, then maps them onto a
 * PeerListsEntityItem. Every field is nullable with a null default, so keys missing from the
 * payload leave their properties null.
 */
package com.quarilia.data.cloud.response.mutualFund

import com.google.gson.annotations.SerializedName
import com.quarilia.mutualfunds.entity.PeerListsEntityItem

/**
 * Each SerializedName matches its property name, so the JSON keys stay fixed even if a property is
 * renamed.
 */
data class PeerListsItem(
    @SerializedName("year3Returns")
	val year3Returns: Double? = null,
    @SerializedName("nav")
	val nav: Double? = null,
    @SerializedName("year5Returns")
	val year5Returns: Double? = null,
    @SerializedName("year1Returns")
	val year1Returns: Double? = null,
    @SerializedName("month6Returns")
	val month6Returns: Double? = null,
    @SerializedName("percentageChange")
	val percentageChange: Double? = null,
    @SerializedName("month1Returns")
	val month1Returns: Double? = null,
    @SerializedName("month3Returns")
	val month3Returns: Double? = null,
    @SerializedName("changeInNav")
	val changeInNav: Double? = null,
    @SerializedName("aum")
	val aum: Double? = null,
    @SerializedName("mfMasterId")
	val mfMasterId: String? = null,
    @SerializedName("fundName")
	val fundName: String? = null
) {
    /**
     * Copies nine of the twelve fields. The month1Returns, month3Returns and month6Returns values
     * are parsed but are not passed to the entity.
     */
    fun toEntity(): PeerListsEntityItem {
        val returns = PeerListsEntityItem()
        returns.mfMasterId = mfMasterId
        returns.aum = aum
        returns.fundName = fundName
        returns.nav = nav
        returns.changeInNav = changeInNav
        returns.percentageChange = percentageChange
        returns.year1Returns = year1Returns
        returns.year3Returns = year3Returns
        returns.year5Returns = year5Returns
        return returns
    }
}
