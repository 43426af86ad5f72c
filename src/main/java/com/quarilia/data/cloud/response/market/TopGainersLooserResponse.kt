/*
 * Converts the gainer and loser lists into one TopGainerLooserEntity.
 */
package com.quarilia.data.cloud.response.market

import com.quarilia.data.entity.TopGainerLooserEntity

data class TopGainersLooserResponse(

	var topGainers: List<MarketTopGainerResponse>? = null,
	var topLooser: List<MarketTopLooserResponse>? = null
) {

	fun toEntity(): TopGainerLooserEntity {
		val entity = TopGainerLooserEntity()
		// A null list stays null, not empty; elements map in order through their own toEntity.
		entity.mTopGainerEntity = topGainers?.map { it.toEntity() }
		entity.mTopLooserEntity = topLooser?.map { it.toEntity() }
		return entity
	}
}
