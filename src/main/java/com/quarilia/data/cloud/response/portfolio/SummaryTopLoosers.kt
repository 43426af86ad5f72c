/*
 * Holds one summary top-loser row and copies its name, ticker and both change figures unchanged
 * into a new SummaryTopLoosersEntity.
 */
package com.quarilia.data.cloud.response.portfolio

import com.quarilia.data.entity.SummaryTopLoosersEntity

data class SummaryTopLoosers(
	var displayName: String? = null,
	var tickerId: String? = null,
	var netChange: Double =0.0,
	var percentChange: Double=0.0
){
	fun toEntity(): SummaryTopLoosersEntity {
		// A missing name or ticker stays null, and the change figures default to 0.0.
		val entity = SummaryTopLoosersEntity()
		entity.displayName=displayName
		entity.tickerId=tickerId
		entity.netChange=netChange
		entity.percentChange=percentChange
		return entity
	}
}
