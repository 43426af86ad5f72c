/*
 * Turns a pair of dated records into one MoreEntity, after each nested record converts itself into
 * a MoreItemEntity.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.MoreEntity

data class CalcMFResponse(
    val date1: Date1,
    val date2: Date2
) {
    /**
     * date1 fills primary and date2 fills secondary.
     */
    fun toEntity(): MoreEntity {
        val entity = MoreEntity()
        entity.primary = date1.toEntity()
        entity.secondary = date2.toEntity()
        return entity
    }

    data class Date1(
        val date: String,
        val id: Int,
        val message: String,
        val nav: Double,
        val tickerId: String
    ) {
        /**
         * Fields are renamed on the way: date to title, id to count, message to code, nav to
         * ratio, and tickerId to label.
         */
        fun toEntity(): MoreEntity.MoreItemEntity {
            val entity = MoreEntity.MoreItemEntity()
            entity.title = date
            entity.count = id
            entity.code = message
            entity.ratio = nav
            entity.label = tickerId
            return entity
        }
    }

    data class Date2(
        val date: String,
        val id: Int,
        val message: String,
        val nav: Double,
        val tickerId: String
    ) {
        /**
         * Uses the same field mapping as Date1.toEntity, so the two items are built identically.
         */
        fun toEntity(): MoreEntity.MoreItemEntity {
            val entity = MoreEntity.MoreItemEntity()
            entity.title = date
            entity.count = id
            entity.code = message
            entity.ratio = nav
            entity.label = tickerId
            return entity
        }
    }
}
