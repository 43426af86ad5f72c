/*
 * Wraps DataX items and converts them into one DataEntity.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.DataEntity

data class DataResponse(
    val data: List<DataX>
){
    fun toEntity(): DataEntity {
        val dataEntity = DataEntity()
        // An empty list gives an empty mutable list.
        dataEntity.dataEntity = data.map { it.toEntity() }.toMutableList()
        return dataEntity
    }
}
