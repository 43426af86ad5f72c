/*
 * Builds a HighLow52WeekEntity from two optional response lists, converting each element with its
 * own toEntity.
 */
package com.quarilia.data.cloud.response.market

import com.quarilia.data.entity.High52WeekEntity
import com.quarilia.data.entity.HighLow52WeekEntity
import com.quarilia.data.entity.Low52WeekEntity

data class HighLow52WeekResponse(
        var high52Week: List<High52WeekResponse>? = null,
        var low52Week: List<Low52WeekResponse>? = null
) {
    fun toEntity(): HighLow52WeekEntity {
        val entity = HighLow52WeekEntity()
        // Copied to a local because the property is a var, which lets the null check smart-cast
        // it.
        val high52Week = this.high52Week
        // A null list stays null on the entity rather than becoming empty; otherwise the ArrayList
        // is presized and element order is kept.
        val h: ArrayList<High52WeekEntity>?
        if (high52Week != null) {
            h = ArrayList(high52Week.size)
            high52Week.mapTo(h) { it.toEntity() }
        } else {
            h = null
        }
        entity.high52WeekEntity = h
        val low52Week = this.low52Week
        val l: ArrayList<Low52WeekEntity>?
        if (low52Week != null) {
            l = ArrayList(low52Week.size)
            low52Week.mapTo(l) { it.toEntity() }
        } else {
            l = null
        }
        entity.low52WeekEntity = l
        return entity
    }
}
