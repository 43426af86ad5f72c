/*
 * Holds a mutual fund summary received from the cloud layer and turns it into a
 * MutualFundSummaryEntity. Every property is nullable and defaults to null, so a payload missing
 * any field still builds an instance; toEntity then copies each value into a new entity.
 */
package com.quarilia.data.cloud.response.mutualFund

import com.quarilia.mutualfunds.entity.MutualFundSummaryEntity

data class MutualFundSummaryResponse(
	var id: String? = null,

	var mfMasterId: String? = null,

	var schemeName: String? = null,

	var nav: Double? = null,

	var changeInNav: Double? = null,

	var percChangeInNav: Double? = null,

	var categoryName: String? = null,

	var subCategoryName: String? = null,

	var overAllRatings: String? = null,

	var risk: String? = null,

	var high52Week: Double? = null,

	var low52Week: Double? = null,

	var parentSchemeId: String? = null,

	var aum: String? = null,

	var aboutFund: String? = null,

	var growthDividend: String? = null,

	var regularDirect: String? = null,

	var isDirectFundPresent: Boolean? = null,

	var dayEndNavDate: String? = null,

	var month6Return: String? = null,

	var year1Returns: String? = null,

	var amficode: String? = null,

	var allowTrading: Boolean? = null,

	var returnBar : String ? = null,

	) {
	/**
	 * Copies all 24 properties one for one, with no parsing or defaults. A null here stays null on
	 * the entity, and text values such as aum or year1Returns are passed on as strings, not turned
	 * into numbers.
	 */
	fun toEntity(): MutualFundSummaryEntity {
		val entity = MutualFundSummaryEntity()
		entity.id = id
		entity.mfMasterId = mfMasterId
		entity.schemeName = schemeName
		entity.nav = nav
		entity.changeInNav = changeInNav
		entity.percChangeInNav = percChangeInNav
		entity.categoryName = categoryName
		entity.subCategoryName = subCategoryName
		entity.overAllRatings = overAllRatings
		entity.risk = risk
		entity.high52Week = high52Week
		entity.low52Week = low52Week
		entity.aboutFund = aboutFund
		entity.growthDividend = growthDividend
		entity.dayEndNavDate = dayEndNavDate
		entity.regularDirect = regularDirect
		entity.isDirectFundPresent = isDirectFundPresent
		entity.returnBar = returnBar
		entity.month6Return = month6Return
		entity.year1Returns = year1Returns
		entity.amficode = amficode
		entity.parentSchemeId = parentSchemeId
		entity.aum = aum
		entity.allowTrading = allowTrading
		return entity
	}
}
