/*
 * Carries market-closing status and copies its four nullable fields, unchanged, onto a new
 * MarketCloseEntity in toEntity.
 */
package com.quarilia.data.cloud.response.market

import com.quarilia.data.entity.MarketCloseEntity

data class MarketCloseResponse (
  val isHoliday: Boolean? = null,
  val isSpecialTimingPresent: Boolean? = null,
  val fromTime: String? = null,
  val toTime: String? = null,
){
  /**
   * The Boolean flags are nullable, so a missing value reaches the entity as null rather than
   * false.
   */
  fun toEntity(): MarketCloseEntity {
    val entity = MarketCloseEntity()
    entity.isHoliday = this.isHoliday
    entity.isSpecialTimingPresent = this.isSpecialTimingPresent
    entity.fromTime = this.fromTime
    entity.toTime = this.toTime
    return entity
  }
}
